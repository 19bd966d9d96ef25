/*
 * Presents a TvShow in a Leanback detail row: onCreateViewHolder inflates the activity_detail
 * layout into a TvDetailViewHolder, and onBindViewHolder hands each item to that holder's bind
 * method.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.TvShow;

public class TvDetailDescriptionPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_detail, parent, false);
        return new TvDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items bound here must be TvShow instances; any other type throws a ClassCastException at
        // this cast.
        TvShow tvShow = (TvShow) item;
        ((TvDetailViewHolder) viewHolder).bind(tvShow);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {}
}
