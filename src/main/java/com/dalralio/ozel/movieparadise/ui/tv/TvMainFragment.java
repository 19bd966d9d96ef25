/*
 * Shows one browse row of TV shows fetched from the API and swaps in a detail fragment when a show
 * is clicked. onActivityCreated injects the API client, wraps the field-level showsAdapter in a
 * single ListRow, and installs the click listener. It then requests page 1 on the IO scheduler and
 * adds the reply to showsAdapter on the main thread. The row exists, empty, before the reply
 * arrives, so the reply only has to add items to the adapter the row already holds.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import android.os.Bundle;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;
import com.dalralio.ozel.movieparadise.data.models.TvShow;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Browse screen of the TV shows; a click shows the show's detail in the same activity.
 */
public class TvMainFragment extends BrowseFragment {

    /**
     * Item count sent with the single request for page 1; no later page is ever requested here.
     */
    private static final int PAGE_LIMIT = 24;

    /**
     * Not private, because TvMainFragment_MembersInjector assigns this field directly.
     */
    @Inject
    RapPhimAPI rapPhimAPI;

    private final ArrayObjectAdapter showsAdapter = new ArrayObjectAdapter(new TvShowPresenter());

    public static TvMainFragment newInstance() {
        return new TvMainFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to run before the request below, because rapPhimAPI stays null until it
        // does.
        App.instance().appComponent().inject(this);
        setTitle("TV Shows");

        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        rowsAdapter.add(new ListRow(new HeaderItem("TV Shows"), showsAdapter));
        setAdapter(rowsAdapter);
        // Clicks on anything other than a TvShow are ignored. addToBackStack lets Back pop the
        // detail fragment and return to this row.
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (item instanceof TvShow) {
                getFragmentManager().beginTransaction()
                        .replace(android.R.id.content, TvDetailFragment.newInstance((TvShow) item))
                        .addToBackStack(null)
                        .commit();
            }
        });

        // The call runs on an IO thread, but the adapter is changed only on the main thread. A
        // reply with null items leaves the row empty, and an error is only printed.
        rapPhimAPI.getTvByType("tv-shows", 1, PAGE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Inserting at index 0 puts the reply ahead of anything already in the
                    // adapter.
                    if (response.getItems() != null) showsAdapter.addAll(0, response.getItems());
                }, err -> System.out.println(err.getMessage()));
    }
}
