/*
 * Lets a Leanback row show TvShow items as TvShowCardView cards: a new card is built for each view
 * holder, and each bound item is passed to that card's bind.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.data.models.TvShow;

/**
 * Presenter cho TV Shows.
 * Dùng card layout card_movie.
 */
public class TvShowPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TvShowCardView cv = new TvShowCardView(parent.getContext());
        return new ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TvShowCardView) viewHolder.view).bind((TvShow) item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
