/*
 * Shows a leanback details screen for one movie taken from the fragment arguments: an overview row
 * with poster and action buttons, then episode rows per server, a comments row and a
 * similar-movies row. onCreate builds the row adapter and presenters, adds the overview row, and
 * starts the poster load and the detail request. The detail response replaces the movie, builds
 * the episode rows and the action buttons, and then starts the comment and similar-movie requests.
 * Every row lives in arrayObjectAdapter with the overview row at index 0, network work runs on the
 * io scheduler and results are applied on the main thread. The poster bitmap feeds Palette, whose
 * colors recolor the overview presenter.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SparseArrayObjectAdapter;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;
import com.dalralio.ozel.movieparadise.data.models.CommentResponse;
import com.dalralio.ozel.movieparadise.data.models.Episode;
import com.dalralio.ozel.movieparadise.data.models.EpisodeItem;
import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.data.models.MovieDetailResponse;
import com.dalralio.ozel.movieparadise.data.models.MovieResponse;
import com.dalralio.ozel.movieparadise.data.models.PaletteColors;
import com.dalralio.ozel.movieparadise.data.models.ServerData;
import com.dalralio.ozel.movieparadise.ui.base.PaletteUtils;
import com.dalralio.ozel.movieparadise.ui.favorites.FavoritesManager;
import com.dalralio.ozel.movieparadise.ui.history.WatchHistoryManager;
import com.dalralio.ozel.movieparadise.ui.movie.MovieCardView;
import com.dalralio.ozel.movieparadise.ui.movie.MoviePresenter;
import com.dalralio.ozel.movieparadise.ui.player.PlayerActivity;
import com.dalralio.ozel.movieparadise.ui.rating.RatingManager;
import com.dalralio.ozel.movieparadise.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailFragment extends DetailsFragment implements Palette.PaletteAsyncListener, OnItemViewClickedListener {

    /**
     * Shared-element name used both by the enter helper in setUpAdapter and by the scene
     * transition in onItemClicked, so the poster animates only while both sides use this same
     * value.
     */
    public static String TRANSITION_NAME = "poster_transition";


    /**
     * Stores the movie under the key "Movie", the only key onCreate reads; a fragment built
     * without it throws in onCreate.
     */
    public static DetailFragment newInstance(Movie movie) {
        Bundle args = new Bundle();
        args.putParcelable("Movie", movie);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    DetailsOverviewRow detailsOverviewRow;
    Movie movie;
    ListRow mSimilarRow;
    /**
     * Created once in setUpSimilarRow but only added to arrayObjectAdapter when comments arrive,
     * so its index there tells whether comments are showing.
     */
    ListRow mCommentRow;
    ArrayObjectAdapter arrayObjectAdapter;
    ArrayObjectAdapter mSimilarAdapter = new ArrayObjectAdapter(new MoviePresenter());
    ArrayObjectAdapter mCommentAdapter = new ArrayObjectAdapter(new CommentPresenter());
    CustomDetailPresenter customDetailPresenter;
    WatchHistoryManager historyManager;
    FavoritesManager favoritesManager;
    RatingManager ratingManager;
    @Inject
    RapPhimAPI rapPhimAPI;
    /**
     * First episode of the first server that has data; stays null until bindEpisodes finds one,
     * and while null the watch action records history without opening the player.
     */
    private EpisodeItem mFirstEpisode = null;

    /**
     * A server with more than this many episodes is split into several rows of at most this size.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * These ids are both the Action ids and the keys in the SparseArrayObjectAdapter, so their
     * numeric order is the order of the buttons.
     */
    private static final int ACTION_WATCH    = 0;
    private static final int ACTION_FAVORITE = 1;
    private static final int ACTION_RATE     = 2;
    private static final int ACTION_COMMENTS = 3;
    private static final int ACTION_SEARCH   = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setUpDetailsOverviewRow, which calls fetchMovieDetail through
        // rapPhimAPI.
        App.instance().appComponent().inject(this);
        if(getArguments() != null && getArguments().containsKey("Movie")){
            movie = getArguments().getParcelable("Movie");
        }else {
            throw new RuntimeException("A movie is necessary for DetailFragment");

        }
        historyManager = new WatchHistoryManager(getActivity());
        favoritesManager = new FavoritesManager(getActivity());
        ratingManager   = new RatingManager(getActivity());
        // Order matters: setUpAdapter creates arrayObjectAdapter that the overview row is added
        // to, and network results are observed on the main thread, so they arrive only after
        // onCreate returns and setUpSimilarRow has built both rows.
        setUpAdapter();
        setUpDetailsOverviewRow();
        setUpSimilarRow();

        setOnItemViewClickedListener(this);
    }
    private void setUpAdapter(){
        customDetailPresenter =
                new CustomDetailPresenter(new DetailDescriptionPresenter(), new DetailsOverviewLogoPresenter());

        FullWidthDetailsOverviewSharedElementHelper helper =
                new FullWidthDetailsOverviewSharedElementHelper();
        helper.setSharedElementEnterTransition(getActivity(), TRANSITION_NAME);
        customDetailPresenter.setListener(helper);
        // The overview row is kept out of the fragment's entrance transition; the shared-element
        // helper above drives the poster instead.
        customDetailPresenter.setParticipatingEntranceTransition(false);

        customDetailPresenter.setOnActionClickedListener(action -> {
            // Action ids are longs; the ids used here are 0 to 4, so the cast keeps their value.
            int actionId = (int) action.getId();
            switch (actionId) {
                case ACTION_WATCH:
                    historyManager.addToHistory(movie);
                    if (mFirstEpisode != null) openPlayer(mFirstEpisode);
                    break;

                case ACTION_FAVORITE:
                    // toggleFavorite returns the new state, so true picks the "remove" label and
                    // the "added" toast.
                    boolean added = favoritesManager.toggleFavorite(movie);
                    updateFavoriteAction(added);
                    String msg = added ? "Đã thêm vào Yêu Thích ❤" : "Đã xóa khỏi Yêu Thích";
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    break;

                case ACTION_RATE:
                    showRatingDialog();
                    break;

                case ACTION_COMMENTS:
                    // Scroll tới hàng Bình luận nếu đã có data
                    int pos = arrayObjectAdapter.indexOf(mCommentRow);
                    if (pos >= 0) setSelectedPosition(pos, true);
                    else Toast.makeText(getActivity(), "Chưa có bình luận nào", Toast.LENGTH_SHORT).show();
                    break;

                case ACTION_SEARCH:
                    // Mở SearchActivity
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    break;
            }
        });

        // Rows are matched to presenters by class: the overview row uses customDetailPresenter,
        // and every ListRow (episodes, comments, similar movies) uses a plain ListRowPresenter.
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        classPresenterSelector.addClassPresenter(DetailsOverviewRow.class, customDetailPresenter);
        classPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        arrayObjectAdapter = new ArrayObjectAdapter(classPresenterSelector);
        setAdapter(arrayObjectAdapter);
    }
    private void setUpDetailsOverviewRow(){
        detailsOverviewRow = new DetailsOverviewRow(movie);
        arrayObjectAdapter.add(detailsOverviewRow);

        // Both calls are asynchronous; until the detail response arrives the overview shows the
        // movie passed in the arguments.
        loadPosterImage(movie.getPosterUrl());
        fetchMovieDetail();
    }

    private void setUpSimilarRow(){
        HeaderItem similarHeader = new HeaderItem("Phim tương tự");
        mSimilarRow = new ListRow(similarHeader, mSimilarAdapter);
        HeaderItem comHeader = new HeaderItem("💬 Bình luận");
        mCommentRow = new ListRow(comHeader, mCommentAdapter);
    }


    private void fetchMovieDetail(){
        // Without a slug nothing is requested, so no episodes, action buttons, comments or similar
        // movies ever appear.
        if (movie.getSlug() == null) return;
        rapPhimAPI.getMovieDetail(movie.getSlug())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindMovieDetail,
                        err -> System.out.println(err.getMessage()));
    }

    private void bindMovieDetail(MovieDetailResponse response){
        // A failed status or a missing movie leaves the original movie on screen and stops here.
        if (!response.isStatus() || response.getMovie() == null) return;

        Movie updatedMovie = response.getMovie();
        // The poster palette may already have been computed before the response arrives; copying
        // it keeps the colors when the field is replaced by the new object.
        if (movie.getPaletteColors() != null) {
            updatedMovie.setPaletteColors(movie.getPaletteColors());
        }
        movie = updatedMovie;

        detailsOverviewRow.setItem(movie);
        notifyDetailsChanged();

        // ── Kiểm tra episodes ──
        List<Episode> episodes = response.getEpisodes();
        // With no episodes bindEpisodes is skipped, so no action buttons are added and no comments
        // are requested.
        if (episodes != null && !episodes.isEmpty()) {
            bindEpisodes(episodes);
        }

        // ── Phim tương tự ──
        // Ưu tiên dùng genre đầu tiên
        if (movie.getCategory() != null && !movie.getCategory().isEmpty()) {
            // The genre slug goes to the category endpoint.
            fetchSimilarMovies(rapPhimAPI.getMoviesByCategory(movie.getCategory().get(0).getSlug(), 1, 12));
        } else {
            // Fallback: dùng type nếu không có genre
            fetchSimilarMovies(rapPhimAPI.getMoviesByType(movie.getType() != null ? movie.getType() : "phim-le", 1, 12));
        }
    }


    /**
     * Example: "#Server (Vietsub)" starts with "#" and has "(", so it becomes "Vietsub",
     * lowercases to "vietsub" and returns "Phụ Đề"; a name without a leading "#" is only trimmed,
     * and null or empty gives "Server".
     */
    private static String cleanServerName(String raw) {
        if (raw == null || raw.isEmpty()) return "Server";

        // ✅ CHỈ LẤY phần trong (...)
        if (raw.startsWith("#") && raw.contains("(")) {
            // lấy trong ngoặc
            raw = raw.substring(raw.indexOf("(") + 1);
            // bỏ dấu )
            if (raw.endsWith(")")) {
                // Only one trailing ")" is removed; the text after the first "(" is kept
                // otherwise.
                raw = raw.substring(0, raw.length() - 1);
            }
        }

        String clean = raw.trim();

        switch (clean.toLowerCase()) {
            case "vietsub":
            case "phụ đề":
                return "Phụ Đề";
            case "thuyết minh":
                return "Thuyết Minh";
            case "lồng tiếng":
                return "Lồng Tiếng";
            default:
                return clean;
        }
    }
    /**
     * Strips leading zeros after "Tập" or "Tap" in any case: "Tập 01" becomes "Tập 1", and "Tập
     * 000" becomes "Tập 0" because \d+ must keep one digit; names without that prefix pass
     * unchanged, and null or empty gives "Xem".
     */
    private static String formatEpisodeName(String raw) {
        if (raw == null || raw.isEmpty()) return "Xem";
        return raw.replaceAll("(?i)(T[aậ]p)\\s+0+(\\d+)", "$1 $2");
    }


    private void bindEpisodes(List<Episode> episodes) {
        // Xóa các hàng tập cũ (giữ lại hàng index 0 là overview)
        while (arrayObjectAdapter.size() > 1) {
            arrayObjectAdapter.removeItems(1, 1);
        }
        mFirstEpisode = null;

        for (Episode episode : episodes) {
            // A server with null or empty data gets no row and cannot supply mFirstEpisode.
            if (episode.getServerData() == null || episode.getServerData().isEmpty()) continue;

            String serverName = cleanServerName(episode.getServerName());

            // Xây list episodes đầy đủ cho server này
            List<EpisodeItem> allEpisodes = new ArrayList<>();
            for (ServerData data : episode.getServerData()) {
                EpisodeItem item = new EpisodeItem(
                        formatEpisodeName(data.getName()),
                        data.getLinkEmbed(),
                        data.getLinkM3u8());
                allEpisodes.add(item);
                // Set once per bind, so the watch button plays the first item of the first usable
                // server.
                if (mFirstEpisode == null) mFirstEpisode = item;
            }

            if (allEpisodes.isEmpty()) continue;
            int total = allEpisodes.size();

            if (total <= PAGE_SIZE) {
                ArrayObjectAdapter adapter = new ArrayObjectAdapter(new EpisodePresenter());
                for (EpisodeItem e : allEpisodes) adapter.add(e);
                arrayObjectAdapter.add(new ListRow(new HeaderItem(serverName), adapter));

            } else {
                // Example: 120 episodes gives ceil(2.4) = 3 pages with rows labelled 1–50, 51–100
                // and 101–120; "to" is an exclusive index and also the 1-based number of the last
                // episode in the row.
                int pages = (int) Math.ceil((double) total / PAGE_SIZE);
                for (int p = 0; p < pages; p++) {
                    int from  = p * PAGE_SIZE;
                    int to    = Math.min(from + PAGE_SIZE, total);
                    String rowLabel = serverName + " · Tập " + (from + 1) + "–" + to;

                    ArrayObjectAdapter pageAdapter = new ArrayObjectAdapter(new EpisodePresenter());
                    for (int i = from; i < to; i++) pageAdapter.add(allEpisodes.get(i));

                    arrayObjectAdapter.add(new ListRow(new HeaderItem(rowLabel), pageAdapter));
                }
            }
        }

        // Thêm actions board — 5 nút: Xem | Yêu thích | Đánh giá | Bình luận | Tìm kiếm
        if (mFirstEpisode != null) {
            // Buttons are added only when at least one episode exists; their labels reflect the
            // favorite and rating state stored at bind time.
            SparseArrayObjectAdapter actionsAdapter = new SparseArrayObjectAdapter();
            actionsAdapter.set(ACTION_WATCH, new Action(ACTION_WATCH, "XEM PHIM", null, null));
            String favLabel = favoritesManager.isFavorite(movie) ? "BỎ YÊU THÍCH" : "YÊU THÍCH";
            actionsAdapter.set(ACTION_FAVORITE, new Action(ACTION_FAVORITE, favLabel, null, null));
            // A stored rating above 0 is shown in the label, for example 4 gives "ĐÁNH GIÁ (4★)";
            // 0 means not rated.
            int current = ratingManager.getRating(movie.getSlug());
            String rateLabel = current > 0 ? "ĐÁNH GIÁ (" + current + "★)" : "ĐÁNH GIÁ";
            actionsAdapter.set(ACTION_RATE, new Action(ACTION_RATE, rateLabel, null, null));
            actionsAdapter.set(ACTION_COMMENTS, new Action(ACTION_COMMENTS, "BÌNH LUẬN", null, null));
            actionsAdapter.set(ACTION_SEARCH, new Action(ACTION_SEARCH, "TÌM KIẾM", null, null));
            detailsOverviewRow.setActionsAdapter(actionsAdapter);
            notifyDetailsChanged();
        }

        // Load bình luận sau khi có slug
        if (movie.getSlug() != null) fetchComments(movie.getSlug());
    }

    // ────────────────────────────────────────────────────────
    //  Bình luận — load vào hàng ListRow
    // ────────────────────────────────────────────────────────
    private void fetchComments(String slug) {
        // Requests page 1 with 20 comments; errors are only printed.
        rapPhimAPI.getComments(slug, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    List<CommentResponse.CommentItem> comments = resp.getComments();
                    // An empty or null list leaves the row absent and the adapter with its
                    // previous contents.
                    if (comments == null || comments.isEmpty()) return;
                    // Clearing first lets a repeated response replace the comments instead of
                    // appending to them.
                    mCommentAdapter.clear();
                    for (CommentResponse.CommentItem c : comments) mCommentAdapter.add(c);
                    // Chỉ thêm hàng nếu chưa có
                    if (arrayObjectAdapter.indexOf(mCommentRow) < 0) {
                        // Chèn trước hàng Phim tương tự (hoặc cuối)
                        int simIdx = arrayObjectAdapter.indexOf(mSimilarRow);
                        // Inserting at the similar row's index pushes that row down, and if the
                        // similar row arrives later it is appended, so comments end up above
                        // similar movies in either order.
                        if (simIdx >= 0) arrayObjectAdapter.add(simIdx, mCommentRow);
                        else arrayObjectAdapter.add(mCommentRow);
                    }
                }, err -> System.out.println("comments: " + err.getMessage()));
    }


    private void fetchSimilarMovies(Observable<MovieResponse> request){
        request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.getItems() == null || response.getItems().isEmpty()) return;
                    for (Movie m : response.getItems()){
                        // The current movie is excluded from its own similar list.
                        if(!m.getSlug().equals(movie.getSlug()))
                            mSimilarAdapter.add(m);
                    }
                    // The row is added only when at least one other movie remained after
                    // filtering.
                    if(mSimilarAdapter.size() > 0)
                        arrayObjectAdapter.add(mSimilarRow);
                }, error -> System.out.println(error.getMessage()));
    }

    /**
     * Each link is passed only when non-empty, so PlayerActivity receives m3u8Url, embedUrl, both
     * or neither.
     */
    private void openPlayer(EpisodeItem episode) {
        if (episode == null) return;
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        if (episode.getLinkM3u8() != null && !episode.getLinkM3u8().isEmpty())
            intent.putExtra("m3u8Url", episode.getLinkM3u8());
        if (episode.getLinkEmbed() != null && !episode.getLinkEmbed().isEmpty())
            intent.putExtra("embedUrl", episode.getLinkEmbed());
        startActivity(intent);
    }

    /** Cập nhật label nút Yêu thích */
    private void updateFavoriteAction(boolean isFav) {
        // Until bindEpisodes installs the sparse actions adapter there is no button to relabel, so
        // nothing changes; set replaces the item at its key, so the button keeps its position.
        if (detailsOverviewRow.getActionsAdapter() instanceof SparseArrayObjectAdapter) {
            ((SparseArrayObjectAdapter) detailsOverviewRow.getActionsAdapter())
                    .set(ACTION_FAVORITE,
                            new Action(ACTION_FAVORITE, isFav ? "BỎ YÊU THÍCH" : "YÊU THÍCH", null, null));
        }
    }

    /** Dialog chọn số sao đánh giá */
    private void showRatingDialog() {
        String[] options = {"★ 1 sao", "★★ 2 sao", "★★★ 3 sao", "★★★★ 4 sao", "★★★★★ 5 sao"};
        new AlertDialog.Builder(getActivity())
                .setTitle("Đánh giá phim")
                .setItems(options, (dialog, which) -> {
                    // which is the zero-based index of the chosen option, so adding 1 gives 1 to 5
                    // stars.
                    int rating = which + 1;
                    ratingManager.rateMovie(movie.getSlug(), rating);
                    // Cập nhật label nút
                    if (detailsOverviewRow.getActionsAdapter() instanceof SparseArrayObjectAdapter) {
                        ((SparseArrayObjectAdapter) detailsOverviewRow.getActionsAdapter())
                                .set(ACTION_RATE,
                                        new Action(ACTION_RATE, "ĐÁNH GIÁ (" + rating + "★)", null, null));
                    }
                    Toast.makeText(getActivity(), "Đã đánh giá " + rating + " sao!", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Hủy", null)
                .show();
    }

    private void loadPosterImage(String url) {
        // The fallback drawable is loaded without the listener, so no palette is generated and the
        // overview keeps its default colors.
        if (url == null || url.isEmpty()) {
            Glide.with(getActivity())
                    .load(R.drawable.popcorn)
                    .into(mGlideTarget);
            return;
        }

        Glide.with(getActivity())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // cache tốt hơn
                .placeholder(R.drawable.popcorn)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to its normal handling, so the target
                        // still receives the placeholder and result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Only a BitmapDrawable exposes a bitmap for Palette; other drawable types
                        // are shown without recoloring.
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            changePalette(bitmap);
                        }
                        return false;
                    }
                })
                .into(mGlideTarget);
    }

    /**
     * Puts each loaded drawable, including the placeholder, into the overview row; onLoadCleared
     * does nothing, so a cleared request leaves the last image in place.
     */
    private final CustomTarget<Drawable> mGlideTarget = new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource,
                                    @Nullable Transition<? super Drawable> transition) {
            detailsOverviewRow.setImageDrawable(resource);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {}
    };

    private void changePalette(Bitmap bitmap){
        // Generation runs in the background and calls onGenerated on this fragment when it
        // finishes.
        Palette.from(bitmap).generate(this);
    }

    @Override
    public void onGenerated(Palette palette) {
        // The status-bar color tints the action bar and the toolbar color tints the overview;
        // storing the colors on movie lets bindMovieDetail carry them to the fetched movie.
        PaletteColors paletteColors = PaletteUtils.getPaletteColors(palette);
        customDetailPresenter.setActionsBackgroundColor(paletteColors.getStatusBarColor());
        customDetailPresenter.setBackgroundColor(paletteColors.getToolbarBackgroundColor());
        movie.setPaletteColors(paletteColors);
        notifyDetailsChanged();
    }

    /**
     * Re-sets the item and reports a one-item change at the overview row's index, so the presenter
     * rebinds with the current movie and colors.
     */
    private void notifyDetailsChanged() {
        detailsOverviewRow.setItem(movie);
        int index = arrayObjectAdapter.indexOf(detailsOverviewRow);
        arrayObjectAdapter.notifyArrayItemRangeChanged(index, 1);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if(item instanceof Movie) {
            Movie movie = (Movie) item;
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("Movie", movie);

            // When the click comes from a movie card, its poster becomes the shared element under
            // TRANSITION_NAME, which the new detail screen's helper picks up; any other view
            // starts the activity without a transition.
            if(itemViewHolder.view instanceof MovieCardView){
                MovieCardView movieCardView = (MovieCardView) itemViewHolder.view;
                ImageView posterIV = movieCardView.getPosterIV();
                //instead of fragment we transition the next activity to get full support for activity transitions
                ActivityOptionsCompat activityOptionsCompat =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(),
                                posterIV,
                                DetailFragment.TRANSITION_NAME);

                getActivity().startActivity(intent, activityOptionsCompat.toBundle());
            }else
                startActivity(intent);
        }else if (item instanceof EpisodeItem) {
            // Episode cards from any episode row open the player for that exact episode.
            openPlayer((EpisodeItem) item);
        }
    }
}
