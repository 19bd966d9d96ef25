/*
 * One MovieCardView per view holder, with the item cast to Movie on each bind. Any other item type
 * throws ClassCastException.
 */
package com.dalralio.ozel.movieparadise.ui.movie;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.data.models.Movie;

/**
 * Presenter of movie cards; items must be Movie instances.
 */
public class MoviePresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(new MovieCardView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((MovieCardView) viewHolder.view).bind((Movie) item);
    }

    /**
     * Nothing is released, so a recycled card keeps its last poster and title until the next bind
     * replaces them.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
