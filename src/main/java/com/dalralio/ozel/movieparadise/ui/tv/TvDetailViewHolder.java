/*
 * Copies the TvShow fields that the Movie binding shows into a new Movie, then reuses the
 * inherited bind(Movie). Movie fields without a TvShow counterpart here keep their defaults.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import android.view.View;

import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.data.models.TvShow;
import com.dalralio.ozel.movieparadise.ui.detail.DetailViewHolder;

/**
 * Binds a TvShow into activity_detail through DetailViewHolder, which binds the same views for a
 * Movie.
 */
public class TvDetailViewHolder extends DetailViewHolder {

    public TvDetailViewHolder(View view) {
        super(view);
    }

    public void bind(TvShow tvShow) {
        // A null TvShow leaves whatever the views showed before.
        if (tvShow == null) return;
        bind(new Movie()
                .setName(tvShow.getName())
                .setYear(tvShow.getYear())
                .setTime(tvShow.getTime())
                .setEpisodeCurrent(tvShow.getEpisodeCurrent())
                .setEpisodeTotal(tvShow.getEpisodeTotal())
                .setQuality(tvShow.getQuality())
                .setLang(tvShow.getLang())
                .setView(tvShow.getView())
                .setContent(tvShow.getContent())
                .setCategory(tvShow.getCategory()));
    }
}
