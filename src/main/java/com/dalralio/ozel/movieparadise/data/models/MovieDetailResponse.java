/*
 * Holds a movie detail response: a status flag, msg, one Movie and its episodes. Each Episode is a
 * server with its own list of ServerData links. Field names match the JSON keys directly, and the
 * fluent setters return this.
 */
package com.dalralio.ozel.movieparadise.data.models;

import java.util.List;

public class MovieDetailResponse {
    private boolean status;
    private String msg;
    private Movie movie;

    private List<Episode> episodes;

    public boolean isStatus() {
        return status;
    }

    public MovieDetailResponse setStatus(boolean status) {
        this.status = status;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public MovieDetailResponse setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Movie getMovie() {
        return movie;
    }

    public MovieDetailResponse setMovie(Movie movie) {
        this.movie = movie;
        return this;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public MovieDetailResponse setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
        return this;
    }
}
