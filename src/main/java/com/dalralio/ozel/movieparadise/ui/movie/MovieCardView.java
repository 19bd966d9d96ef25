/*
 * Leanback card showing a Movie's poster and title. bind runs each time a card view is reused for
 * another movie.
 */
package com.dalralio.ozel.movieparadise.ui.movie;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.ui.base.BindableCardView;

/**
 * Poster card of a movie, on the same layout as TvShowCardView.
 */
public class MovieCardView extends BindableCardView<Movie> {

    ImageView mPosterIV = findViewById(R.id.poster_iv);
    TextView mTitleTV = findViewById(R.id.title_tv);

    public MovieCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.card_movie;
    }

    @Override
    protected void bind(Movie movie) {
        String posterUrl = movie.getPosterUrl();
        // Without a poster the placeholder itself is loaded, replacing a recycled card's poster.
        Object poster = posterUrl != null && !posterUrl.isEmpty() ? posterUrl : R.drawable.popcorn;
        // The request is tied to the card's context, and Glide cancels it when that context is
        // destroyed.
        Glide.with(getContext())
                .load(poster)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.popcorn)
                .into(mPosterIV);
        mTitleTV.setText(movie.getName());
    }

    /**
     * Exposes the poster view to code outside the card.
     */
    public ImageView getPosterIV() {
        return mPosterIV;
    }
}
