package com.dalralio.ozel.movieparadise.ui.main;

import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * One movie row of the home screen: its header id and title, its cards and the next page to ask.
 */
public class MovieRow {
    private int id;
    private ArrayObjectAdapter adapter;
    private String title;
    private int page;

    public int getId() {
        return id;
    }

    public MovieRow setId(int id) {
        this.id = id;
        return this;
    }

    public ArrayObjectAdapter getAdapter() {
        return adapter;
    }

    public MovieRow setAdapter(ArrayObjectAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MovieRow setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getPage() {
        return page;
    }

    public MovieRow setPage(int page) {
        this.page = page;
        return this;
    }
}
