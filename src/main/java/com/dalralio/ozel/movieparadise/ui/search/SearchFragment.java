/*
 * Injects RapPhimAPI and registers itself as its own result provider, so leanback shows
 * rowsAdapter as the results. Only a submit, or clearing the text, calls search. Each search
 * cancels the earlier request, runs the new one on the io scheduler and replaces the results on
 * the main thread with one ListRow of movie cards. Clicking a Movie opens DetailActivity with that
 * Movie in the "Movie" extra.
 */
package com.dalralio.ozel.movieparadise.ui.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;
import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.ui.detail.DetailActivity;
import com.dalralio.ozel.movieparadise.ui.movie.MoviePresenter;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tìm kiếm: a submitted keyword shows its results as one row of movie cards.
 */
public class SearchFragment extends androidx.leanback.app.SearchFragment
        implements androidx.leanback.app.SearchFragment.SearchResultProvider {

    /**
     * Each search asks for page 1 with at most 24 movies.
     */
    private static final int SEARCH_LIMIT = 24;

    /**
     * Not private, because SearchFragment_MembersInjector assigns this field directly.
     */
    @Inject
    RapPhimAPI rapPhimAPI;

    /**
     * Created once and returned on every getResultsAdapter call, so leanback keeps watching the
     * same adapter while searches change its contents.
     */
    private final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    private Subscription searchSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.instance().appComponent().inject(this);
        setSearchResultProvider(this);
        // Clicks on anything other than a Movie are ignored.
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (item instanceof Movie) {
                startActivity(new Intent(getActivity(), DetailActivity.class)
                        .putExtra("Movie", (Movie) item));
            }
        });
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Typing sends nothing; only clearing the keyword clears the results.
        if (newQuery == null || newQuery.trim().isEmpty()) search(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        return true;
    }

    private void search(String keyword) {
        // Cancelling first means a slow reply to an older keyword cannot overwrite results for a
        // newer one.
        if (searchSubscription != null) searchSubscription.unsubscribe();
        // An empty or blank keyword sends no request.
        if (keyword == null || keyword.trim().isEmpty()) {
            rowsAdapter.clear();
            return;
        }
        // The keyword is sent exactly as typed, untrimmed. Only the blank check above uses the
        // trimmed form.
        searchSubscription = rapPhimAPI.searchMovies(keyword, 1, SEARCH_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Old results stay visible until the new reply arrives, then the row is
                    // replaced.
                    rowsAdapter.clear();
                    ArrayObjectAdapter results = new ArrayObjectAdapter(new MoviePresenter());
                    // A reply without items still adds the header row, with no cards under it.
                    if (response.getItems() != null) results.addAll(0, response.getItems());
                    // The header quotes the keyword: searching for Batman titles the row Kết quả
                    // cho "Batman".
                    rowsAdapter.add(new ListRow(new HeaderItem("Kết quả cho \"" + keyword + "\""), results));
                }, err -> System.out.println("search: " + err.getMessage()));
    }
}
