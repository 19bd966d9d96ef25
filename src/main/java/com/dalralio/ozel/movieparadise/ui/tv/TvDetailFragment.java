/*
 * newInstance stores the TvShow in the fragment arguments. onCreate injects dependencies and
 * builds a single DetailsOverviewRow, drawn by CustomDetailPresenter from a description presenter
 * and a logo presenter. The poster then loads asynchronously through Glide, and its callback puts
 * the image into that row later.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.DetailsOverviewRow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.TvShow;
import com.dalralio.ozel.movieparadise.ui.detail.CustomDetailPresenter;

/**
 * A TV show's detail: its overview and poster.
 */
public class TvDetailFragment extends DetailsFragment {

    /**
     * A field because the Glide callback sets the image after onCreate has returned.
     */
    private DetailsOverviewRow detailsOverviewRow;

    public static TvDetailFragment newInstance(TvShow tvShow) {
        Bundle args = new Bundle();
        args.putParcelable("TvShow", tvShow);
        TvDetailFragment fragment = new TvDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.instance().appComponent().inject(this);
        // Only set when the fragment was made through newInstance, and the key must match.
        TvShow tvShow = getArguments().getParcelable("TvShow");

        detailsOverviewRow = new DetailsOverviewRow(tvShow);
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new CustomDetailPresenter(
                new TvDetailDescriptionPresenter(), new DetailsOverviewLogoPresenter()));
        adapter.add(detailsOverviewRow);
        setAdapter(adapter);

        String posterUrl = tvShow.getPosterUrl();
        // Tied to the activity's lifecycle, so the load stops when the activity is destroyed.
        Glide.with(getActivity())
                .load(posterUrl != null && !posterUrl.isEmpty() ? posterUrl : R.drawable.popcorn)
                .placeholder(R.drawable.popcorn)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        detailsOverviewRow.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                });
    }
}
