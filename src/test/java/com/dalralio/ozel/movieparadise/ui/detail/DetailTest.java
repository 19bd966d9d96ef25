/*
 * Exercises DetailFragment along the real path from the home screen, and with a directly built
 * intent. openDetailFromCard starts MainActivity, waits for the Phim Bộ row, clicks the card with
 * the given slug, and builds DetailActivity from the captured intent. It returns once the comments
 * and similar rows are placed. The tests read the fragment's package-visible adapters and rows
 * directly. They fire overview actions through the presenter's listener using ids 0 to 4: watch,
 * favourite, rate, comments and search, as the assertions show. The tests cover episode paging,
 * toggles and ratings, player links, and data arriving late behind a held IO scheduler.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.SparseArrayObjectAdapter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.data.models.EpisodeItem;
import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.ui.favorites.FavoritesManager;
import com.dalralio.ozel.movieparadise.ui.history.WatchHistoryManager;
import com.dalralio.ozel.movieparadise.ui.main.MainActivity;
import com.dalralio.ozel.movieparadise.ui.main.MainFragment;
import com.dalralio.ozel.movieparadise.ui.player.PlayerActivity;
import com.dalralio.ozel.movieparadise.ui.rating.RatingManager;
import com.dalralio.ozel.movieparadise.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;

public class DetailTest extends StubServerTest {

    private static final String SLUG = "tam-sinh-tam-the-hoa-dao"; // 120 episodes, 5 comments

    /** Clicks the movie's card in the home screen's Phim Bộ row and opens the detail it asks for. */
    private DetailFragment openDetailFromCard(String slug) {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) home.getFragmentManager().findFragmentById(android.R.id.content);
        // Index 2 is the Phim Bộ row in the home screen's row order.
        ListRow phimBo = (ListRow) main.getAdapter().get(2);
        // The row fills asynchronously from the server, so the lookup has to wait for the first
        // cards.
        idleUntil("the Phim Bộ row", () -> phimBo.getAdapter().size() > 0);
        Movie movie = null;
        for (int i = 0; i < phimBo.getAdapter().size(); i++) {
            // The loop keeps the last card whose slug matches. If none matches, movie stays null
            // and the click below receives null.
            if (((Movie) phimBo.getAdapter().get(i)).getSlug().equals(slug)) movie = (Movie) phimBo.getAdapter().get(i);
        }
        // Calls the fragment's click handler directly with a throwaway view holder. Only the
        // intent it starts is used afterwards.
        main.onItemClicked(new Presenter.ViewHolder(new View(home)), movie, null, phimBo);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Robolectric records the started intent without launching the activity, so the test
        // builds DetailActivity from that intent itself.
        Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        DetailFragment fragment = (DetailFragment) detail.getFragmentManager().findFragmentById(android.R.id.content);
        // indexOf returns -1 until a row is added and 0 for the overview row, so a value above 0
        // means the row has been placed after the overview.
        idleUntil("comments and similar rows", () -> fragment.arrayObjectAdapter.indexOf(fragment.mCommentRow) > 0
                && fragment.arrayObjectAdapter.indexOf(fragment.mSimilarRow) > 0);
        return fragment;
    }

    private static List<String> rowTitles(DetailFragment fragment) {
        List<String> titles = new ArrayList<>();
        // Starts at 1 to skip the details overview row at index 0, which is not a ListRow.
        for (int i = 1; i < fragment.arrayObjectAdapter.size(); i++) {
            titles.add(((ListRow) fragment.arrayObjectAdapter.get(i)).getHeaderItem().getName());
        }
        return titles;
    }

    private static void click(DetailFragment fragment, int actionId) {
        // Invokes the presenter's action listener directly, without going through any view, with
        // the Action currently registered under that id.
        fragment.customDetailPresenter.getOnActionClickedListener().onActionClicked(action(fragment, actionId));
    }

    private static Action action(DetailFragment fragment, int actionId) {
        // Actions are kept in a SparseArrayObjectAdapter keyed by id. A lookup returns the current
        // Action, so label changes made by a click show up here.
        return (Action) ((SparseArrayObjectAdapter) fragment.detailsOverviewRow.getActionsAdapter()).lookup(actionId);
    }

    @Test
    public void cardClickShowsOverviewEpisodeRowsCommentsAndSimilar() {
        DetailFragment fragment = openDetailFromCard(SLUG);

        TextView title = fragment.getView().findViewById(R.id.movie_title);
        assertEquals("Tam Sinh Tam Thế Hoa Đào", title.getText().toString());
        // "#Hà Nội (Vietsub)" is cleaned to Phụ Đề; 120 episodes make rows of 50.
        assertEquals(List.of("Phụ Đề · Tập 1–50", "Phụ Đề · Tập 51–100", "Phụ Đề · Tập 101–120",
                "💬 Bình luận", "Phim tương tự"), rowTitles(fragment));
        // With pages of 50, the 120 episodes split into pages of 1–50, 51–100 and 101–120. Index 3
        // is the third episode page, holding 120 − 100 = 20 cards that start at episode 101.
        ListRow lastPage = (ListRow) fragment.arrayObjectAdapter.get(3);
        assertEquals(20, lastPage.getAdapter().size());
        assertEquals("Tập 101", ((EpisodeItem) lastPage.getAdapter().get(0)).getName());
        assertEquals(5, fragment.mCommentAdapter.size());

        // Similar movies come from the first genre's category list, without the movie itself.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/the-loai/tinh-cam?")));
        for (int i = 0; i < fragment.mSimilarAdapter.size(); i++) {
            Movie similar = (Movie) fragment.mSimilarAdapter.get(i);
            assertFalse(similar.getSlug().equals(SLUG));
            // Every similar movie also has to carry the tinh-cam genre slug that the request used.
            assertTrue(similar.getCategory().stream().anyMatch(g -> g.getSlug().equals("tinh-cam")));
        }
    }

    @Test
    public void favouriteRatingCommentsAndSearchActions() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Seeding the favourite before the screen opens makes the favourite action start in its
        // remove form.
        new FavoritesManager(context).addFavorite(new Movie().setSlug(SLUG));
        DetailFragment fragment = openDetailFromCard(SLUG);
        // A separate manager instance reads the same storage the fragment writes, so it sees the
        // fragment's toggles.
        FavoritesManager favorites = new FavoritesManager(context);

        assertEquals("BỎ YÊU THÍCH", action(fragment, 1).getLabel1());
        // Two clicks toggle the favourite off and back on. Each click updates both the action
        // label and the stored state.
        click(fragment, 1);
        assertEquals("YÊU THÍCH", action(fragment, 1).getLabel1());
        assertFalse(favorites.isFavorite(fragment.movie));
        click(fragment, 1);
        assertEquals("BỎ YÊU THÍCH", action(fragment, 1).getLabel1());
        assertTrue(favorites.isFavorite(fragment.movie));

        click(fragment, 2);
        // Item index 3 in the rating dialog gives a rating of 4, which both the label and
        // RatingManager then report.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("ĐÁNH GIÁ (4★)", action(fragment, 2).getLabel1());
        RatingManager ratings = new RatingManager(context);
        assertEquals(4, ratings.getRating(SLUG));
        // The ratings 0 and 6 are out of range and leave the stored 4 unchanged.
        ratings.rateMovie(SLUG, 0);
        ratings.rateMovie(SLUG, 6);
        assertEquals(4, ratings.getRating(SLUG));

        click(fragment, 3);
        int commentRow = fragment.arrayObjectAdapter.indexOf(fragment.mCommentRow);
        // The comments action moves the rows selection to the comments row, and that selection
        // change lands asynchronously.
        idleUntil("the comments row selected", () -> fragment.getRowsFragment().getSelectedPosition() == commentRow);

        click(fragment, 4);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void watchAndEpisodeCardOpenThePlayerWithTheEpisodeLink() {
        DetailFragment fragment = openDetailFromCard(SLUG);
        Activity activity = fragment.getActivity();

        // The watch action records history before starting the player. The embed URL is built as
        // base, embed, slug, then server index 0 and episode 1.
        click(fragment, 0);
        assertEquals(SLUG, new WatchHistoryManager(activity).getHistory().get(0).getSlug());
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.baseUrl() + "embed/" + SLUG + "/0/1", watch.getStringExtra("embedUrl"));

        ListRow secondPage = (ListRow) fragment.arrayObjectAdapter.get(2);
        // The first card on the second page is episode 51, so its HLS link ends in 0/51.m3u8.
        fragment.onItemClicked(null, secondPage.getAdapter().get(0), null, secondPage);
        Intent episode = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals(server.baseUrl() + "hls/" + SLUG + "/0/51.m3u8", episode.getStringExtra("m3u8Url"));

        Activity player = Robolectric.buildActivity(PlayerActivity.class, episode).setup().get();
        // With an embed URL present, PlayerActivity puts a WebView first in the content view and
        // loads that URL.
        WebView webView = (WebView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(episode.getStringExtra("embedUrl"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void movieWithoutDetailsGetsTheFetchedDirectorAndNoCommentsMessage() {
        // nguoi-ay-la-ai has no comments; two servers of 60 episodes: Phụ Đề and Lồng Tiếng.
        Activity home = Robolectric.buildActivity(Activity.class).get();
        // The passed movie carries only a slug and a name, so the fetched movie is what supplies
        // the director.
        Intent intent = new Intent(home, DetailActivity.class)
                .putExtra("Movie", new Movie().setSlug("nguoi-ay-la-ai").setName("Người Ấy Là Ai"));
        // The scheduler is installed before the activity is built, so the fragment's first
        // requests queue on it instead of running.
        TestScheduler io = holdRequests();
        Activity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        DetailFragment fragment = (DetailFragment) detail.getFragmentManager().findFragmentById(android.R.id.content);
        // Shown first as passed in, without a director; the fetched movie has one.
        TextView director = fragment.getView().findViewById(R.id.director_tv);
        // Until the queued fetch runs, the director line stays hidden because the passed movie has
        // no director.
        assertEquals(View.GONE, director.getVisibility());
        // Each round releases the queued IO work and then lets the main looper deliver the
        // replies.
        idleUntil("the similar row", () -> {
            io.triggerActions();
            return fragment.arrayObjectAdapter.indexOf(fragment.mSimilarRow) > 0;
        });
        // Each server's 60 episodes split into pages of 1–50 and 51–60. With no comments, no
        // comments row is placed.
        assertEquals(List.of("Phụ Đề · Tập 1–50", "Phụ Đề · Tập 51–60", "Lồng Tiếng · Tập 1–50",
                "Lồng Tiếng · Tập 51–60", "Phim tương tự"), rowTitles(fragment));
        assertEquals(View.VISIBLE, director.getVisibility());
        assertEquals("Đạo diễn: Trương Mưu", director.getText().toString());
        // With no comments, the comments action shows a toast in place of moving the selection.
        click(fragment, 3);
        assertEquals("Chưa có bình luận nào", ShadowToast.getTextOfLatestToast());
    }
}
