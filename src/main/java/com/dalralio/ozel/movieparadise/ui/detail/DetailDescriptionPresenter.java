/*
 * Supplies the description area of the details row by inflating R.layout.activity_detail into a
 * DetailViewHolder and handing each bound Movie to that holder's bind method.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.Movie;

public class DetailDescriptionPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The last argument is false, so the view is not attached to the parent here; Leanback
        // adds it to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_detail,
                parent,
                false
        );
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be Movie instances; any other type fails this cast.
        Movie movie = (Movie) item;
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        holder.bind(movie);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
