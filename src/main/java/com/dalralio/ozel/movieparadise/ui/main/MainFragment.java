/*
 * Builds the TV home browse screen. It shows movie rows filled from the RapPhim API; a signed-in
 * user also gets history and favorites rows from local storage and a profile card, while a guest
 * gets a sign-in card. Row state lives in a SparseArray of MovieRow keyed by row id, and its
 * adapters are the ones the on-screen ListRows display, so filling an adapter updates the screen.
 * After injection and row setup, the newest row is fetched at once and the others 300 ms later;
 * the first newest-movies result starts the entrance transition.
 */
package com.dalralio.ozel.movieparadise.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;
import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.data.models.MovieResponse;
import com.dalralio.ozel.movieparadise.ui.auth.LoginActivity;
import com.dalralio.ozel.movieparadise.ui.auth.UserManager;
import com.dalralio.ozel.movieparadise.ui.base.GlideBackgroundManager;
import com.dalralio.ozel.movieparadise.ui.detail.DetailActivity;
import com.dalralio.ozel.movieparadise.ui.detail.DetailFragment;
import com.dalralio.ozel.movieparadise.ui.favorites.FavoritesManager;
import com.dalralio.ozel.movieparadise.ui.history.WatchHistoryManager;
import com.dalralio.ozel.movieparadise.ui.movie.MovieCardView;
import com.dalralio.ozel.movieparadise.ui.movie.MoviePresenter;
import com.dalralio.ozel.movieparadise.ui.profile.ProfileActivity;
import com.dalralio.ozel.movieparadise.ui.search.SearchActivity;

import java.util.Calendar;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainFragment extends BrowseFragment implements
        OnItemViewSelectedListener,
        OnItemViewClickedListener {

    // Row IDs
    private static final int PHIM_MOI   = 0;
    /**
     * Each id is both the SparseArray key of its MovieRow and the HeaderItem id of its ListRow;
     * onItemClicked reads the header id back to tell the profile card from the sign-in card.
     */
    private static final int PHIM_LE    = 1;
    private static final int PHIM_BO    = 2;
    private static final int HOAT_HINH  = 3;
    private static final int TV_SHOWS   = 4;
    private static final int HAN_QUOC   = 5;
    private static final int TRUNG_QUOC = 6;
    private static final int NAM_NAY    = 7;
    private static final int DA_XEM     = 8;
    private static final int YEU_THICH  = 9;
    private static final int TU_VI_ROW  = 10; // Hàng Tu Vi
    private static final int LOGIN_ROW  = 11; // Hàng "Đăng nhập" cho guest

    // Các hàng luôn hiện cho mọi người
    private static final int[] PUBLIC_ROWS = {PHIM_MOI, PHIM_LE, PHIM_BO, HOAT_HINH, TV_SHOWS, HAN_QUOC, TRUNG_QUOC, NAM_NAY};

    /**
     * Changes the backdrop as focus moves; released in onStop.
     */
    GlideBackgroundManager glideBackgroundManager;
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Built in createDataRows before createRows reads it; it stays null until onActivityCreated,
     * which onResume checks for.
     */
    SparseArray<MovieRow> movieRowSparseArray;
    /**
     * Last focused item, kept so onResume can redraw its background when the user comes back.
     */
    private Object selectedItem;
    /** The delayed fetches and the requests in flight, both dropped in onDestroy. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set by the App component's inject call in onActivityCreated, so every fetch method must run
     * after that call.
     */
    @Inject
    RapPhimAPI rapPhimAPI;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes sure only the first successful newest-movies response starts the entrance transition.
     */
    private boolean mEntranceTransitionStarted = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Inject dependencies
        App.instance().appComponent().inject(this);

        glideBackgroundManager = new GlideBackgroundManager(this.getActivity());
        // Set UI
        int brandColor = ContextCompat.getColor(getActivity(), R.color.primary_transparent);
        setBrandColor(brandColor);
        setHeadersState(BrowseFragment.HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setSearchAffordanceColor(getResources().getColor(R.color.black));

        // Search
        setOnSearchClickedListener(view -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        });

        // Logo badge
        Drawable logoDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.logo_rapphim);
        // Falls back to a text title when the logo drawable cannot be loaded.
        if (logoDrawable != null) {
            setBadgeDrawable(logoDrawable);
        } else {
            setTitle("RapPhim TV");
        }

        // Hiện tên user nếu đã đăng nhập
        UserManager userManager = UserManager.getInstance(getActivity());
        if (userManager.isLoggedIn()) {
            setTitle(userManager.getName());
        }

        // createDataRows must run first, because createRows looks up each row in
        // movieRowSparseArray.
        createDataRows();
        createRows();

        // The entrance animation waits until startEntranceTransition, which is called only from
        // the success path of fetchNewMovies.
        prepareEntranceTransition();

        // Fetch movies
        fetchNewMovies();

        // Posted on the main looper and removed in onDestroy, so this batch does not run after the
        // fragment is destroyed; it also fills the history and favorites rows for the first time.
        handler.postDelayed(() -> {
            fetchMoviesByType("phim-le", PHIM_LE);
            fetchMoviesByType("phim-bo", PHIM_BO);
            fetchMoviesByType("hoat-hinh", HOAT_HINH);
            fetchMoviesByType("tv-shows", TV_SHOWS);
            fetchMoviesByCountry("han-quoc", HAN_QUOC);
            fetchMoviesByCountry("trung-quoc", TRUNG_QUOC);
            // Read again here; it matches the year in the row title when both reads fall in the
            // same year.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            fetchMoviesByYear(currentYear, NAM_NAY);
            loadLocalRows();
        }, 300);
    }

    /**
     * Creates a MovieRow for every id except TU_VI_ROW and LOGIN_ROW. Each row gets its own
     * adapter but all share one MoviePresenter, and each starts at page 1. History and favorites
     * rows are built even for guests but never put on screen for them.
     */
    private void createDataRows() {
        movieRowSparseArray = new SparseArray<>();
        MoviePresenter moviePresenter = new MoviePresenter();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        movieRowSparseArray.put(PHIM_MOI,   new MovieRow().setId(PHIM_MOI).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("Phim Mới").setPage(1));
        movieRowSparseArray.put(PHIM_LE,    new MovieRow().setId(PHIM_LE).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("Phim Lẻ").setPage(1));
        movieRowSparseArray.put(PHIM_BO,    new MovieRow().setId(PHIM_BO).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("Phim Bộ").setPage(1));
        movieRowSparseArray.put(HOAT_HINH,  new MovieRow().setId(HOAT_HINH).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("Hoạt Hình").setPage(1));
        movieRowSparseArray.put(TV_SHOWS,   new MovieRow().setId(TV_SHOWS).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("TV Shows").setPage(1));
        movieRowSparseArray.put(HAN_QUOC,   new MovieRow().setId(HAN_QUOC).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("🇰🇷 Hàn Quốc").setPage(1));
        movieRowSparseArray.put(TRUNG_QUOC, new MovieRow().setId(TRUNG_QUOC).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("🇨🇳 Trung Quốc").setPage(1));
        movieRowSparseArray.put(NAM_NAY,    new MovieRow().setId(NAM_NAY).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("📅 Phim " + currentYear).setPage(1));
        movieRowSparseArray.put(DA_XEM,     new MovieRow().setId(DA_XEM).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("🕓 Đã Xem").setPage(1));
        movieRowSparseArray.put(YEU_THICH,  new MovieRow().setId(YEU_THICH).setAdapter(new ArrayObjectAdapter(moviePresenter)).setTitle("❤ Yêu Thích").setPage(1));
    }

    private void createRows() {
        // Rows appear in the order they are added: the eight public rows, then either history,
        // favorites and the profile card, or the single sign-in card.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        UserManager userManager = UserManager.getInstance(getActivity());

        for (int rowId : PUBLIC_ROWS) {
            MovieRow row = movieRowSparseArray.get(rowId);
            rowsAdapter.add(new ListRow(new HeaderItem(row.getId(), row.getTitle()), row.getAdapter()));
        }

        // createRows is called only from onActivityCreated, so the set of rows reflects the login
        // state at that time; onResume refreshes only the contents of history and favorites.
        if (userManager.isLoggedIn()) {
            MovieRow dxRow = movieRowSparseArray.get(DA_XEM);
            rowsAdapter.add(new ListRow(new HeaderItem(dxRow.getId(), dxRow.getTitle()), dxRow.getAdapter()));

            MovieRow ytRow = movieRowSparseArray.get(YEU_THICH);
            rowsAdapter.add(new ListRow(new HeaderItem(ytRow.getId(), ytRow.getTitle()), ytRow.getAdapter()));

            // Hàng Tu Vi của ta
            ArrayObjectAdapter tuViAdapter = new ArrayObjectAdapter(new LoginCardPresenter());
            String emoji = userManager.getRankEmoji();
            String rankName = userManager.getRankName();
            long linhThach = userManager.getLinhThach();
            // Example: an empty emoji, rank name R and 1500 linh thach give "⬡ R  •  1.5K Linh
            // Thạch".
            String tuViText = (emoji.isEmpty() ? "⬡" : emoji) + " " + rankName
                    + "  •  " + formatLinhThach(linhThach) + " Linh Thạch";
            tuViAdapter.add(tuViText);
            rowsAdapter.add(new ListRow(new HeaderItem(TU_VI_ROW, "Tu Vi Của Ta"), tuViAdapter));
        } else {
            // Hàng prompt đăng nhập cho guest
            ArrayObjectAdapter loginAdapter = new ArrayObjectAdapter(new LoginCardPresenter());
            loginAdapter.add("Đăng nhập để lưu lịch sử & yêu thích");
            rowsAdapter.add(new ListRow(new HeaderItem(LOGIN_ROW, "Tài Khoản"), loginAdapter));
        }

        setAdapter(rowsAdapter);
        // The fragment itself receives focus and click events for every row.
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
    }

    // --- Fetch API ---

    private void fetchNewMovies() {
        // Asks for 24 items of the row's current page; bindMovieResponse then moves the page
        // forward, so a repeat call would fetch the next page.
        subscriptions.add(rapPhimAPI.getNewMovies(movieRowSparseArray.get(PHIM_MOI).getPage(), 24)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(movieResponse -> {
                    bindMovieResponse(movieResponse, PHIM_MOI);
                    if (!mEntranceTransitionStarted) {
                        mEntranceTransitionStarted = true;
                        startEntranceTransition();
                    }
                }, throwable -> System.out.println(throwable.getMessage())));
    }

    private void fetchMoviesByType(String type, int rowId) {
        subscriptions.add(rapPhimAPI.getMoviesByType(type, movieRowSparseArray.get(rowId).getPage(), 24)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> bindMovieResponse(r, rowId),
                        t -> System.out.println(t.getMessage())));
    }

    private void fetchMoviesByCountry(String country, int rowId) {
        // Country and year rows always ask for page 1 regardless of the row's stored page, unlike
        // the type rows.
        subscriptions.add(rapPhimAPI.getMoviesByCountry(country, 1, 24)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> bindMovieResponse(r, rowId),
                        t -> System.out.println(t.getMessage())));
    }

    private void fetchMoviesByYear(int year, int rowId) {
        subscriptions.add(rapPhimAPI.getMoviesByYear(year, 1, 24)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> bindMovieResponse(r, rowId),
                        t -> System.out.println(t.getMessage())));
    }

    /**
     * A null item list leaves both the cards and the page unchanged. Otherwise the page goes up by
     * one and only movies with a non-empty poster URL are appended, so 24 items with 3 missing
     * posters add 21 cards. Results are appended, never replacing existing cards.
     */
    private void bindMovieResponse(MovieResponse response, int rowId) {
        if (response.getItems() == null) return;
        MovieRow row = movieRowSparseArray.get(rowId);
        row.setPage(row.getPage() + 1);
        for (Movie movie : response.getItems()) {
            if (movie.getPosterUrl() != null && !movie.getPosterUrl().isEmpty()) {
                row.getAdapter().add(movie);
            }
        }
    }

    /**
     * Replaces the history and favorites cards with what is stored locally. Clearing first keeps
     * repeated calls, such as the delayed batch followed by each onResume, from duplicating cards.
     */
    private void loadLocalRows() {
        UserManager userManager = UserManager.getInstance(getActivity());
        if (!userManager.isLoggedIn()) return; // local data chỉ dành cho user đã login

        WatchHistoryManager historyManager = new WatchHistoryManager(getActivity());
        FavoritesManager favManager = new FavoritesManager(getActivity());

        ArrayObjectAdapter dxAdapter = movieRowSparseArray.get(DA_XEM).getAdapter();
        dxAdapter.clear();
        dxAdapter.addAll(0, historyManager.getHistory());

        ArrayObjectAdapter ytAdapter = movieRowSparseArray.get(YEU_THICH).getAdapter();
        ytAdapter.clear();
        ytAdapter.addAll(0, favManager.getFavorites());
    }

    // --- Background ---

    private void updateBackground(Object item) {
        if (item instanceof Movie) {
            String url = ((Movie) item).getThumbUrl();
            if (url != null && !url.isEmpty()) {
                glideBackgroundManager.loadImage(url);
            } else {
                glideBackgroundManager.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.material_bg));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cập nhật background từ item đang trỏ tới
        updateBackground(selectedItem);
        // Reload lịch sử & yêu thích khi quay về MainFragment
        if (movieRowSparseArray != null) {
            loadLocalRows();
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, including the delayed fetch batch.
        // Unsubscribing cancels requests in flight, so no response reaches the adapters of a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released on every stop; the null check covers a stop before onActivityCreated created
        // it.
        if (glideBackgroundManager != null) glideBackgroundManager.release();
    }

    // --- Listeners ---

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Stored for onResume to restore the background.
        selectedItem = item;
        updateBackground(item);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // A movie click opens the detail screen with the Movie under the extra key "Movie". When
        // the card is a MovieCardView, its poster is passed as a shared element under
        // DetailFragment.TRANSITION_NAME.
        if (item instanceof Movie) {
            Movie movie = (Movie) item;
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("Movie", movie);
            if (itemViewHolder.view instanceof MovieCardView) {
                MovieCardView movieCardView = (MovieCardView) itemViewHolder.view;
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        movieCardView.getPosterIV(),
                        DetailFragment.TRANSITION_NAME).toBundle();
                getActivity().startActivity(intent, bundle);
            } else {
                startActivity(intent);
            }
        } else if (item instanceof String) {
            // Click vào LoginCardPresenter — kiểm tra row ID
            long rowId = -1;
            if (row instanceof ListRow) {
                rowId = ((ListRow) row).getHeaderItem().getId();
            }
            // Only the profile card row opens the profile; every other string card, including the
            // guest card, opens login.
            if (rowId == TU_VI_ROW) {
                startActivity(new Intent(getActivity(), ProfileActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    /**
     * Shortens large counts to one decimal: 1500 gives "1.5K", 2345678 gives "2.3M" and 999 stays
     * "999". String.format uses the default locale, so the decimal separator may be a comma.
     */
    private static String formatLinhThach(long amount) {
        if (amount >= 1_000_000) return String.format("%.1fM", amount / 1_000_000.0);
        if (amount >= 1_000) return String.format("%.1fK", amount / 1_000.0);
        return String.valueOf(amount);
    }
}
