/*
 * Checks MainFragment's rows for a guest and for a signed-in user. startHome waits until each of
 * the first PUBLIC_ROWS rows holds cards, and the helpers read rows and their Movie cards as
 * lists. The eight public rows come from the server. The rows after them depend on the stored
 * login: an account row for a guest, or history, favourites and the Tu Vi row for a signed-in
 * user. Two further tests check the background image that follows card selection and a teardown
 * straight after start.
 */
package com.dalralio.ozel.movieparadise.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.ui.auth.LoginActivity;
import com.dalralio.ozel.movieparadise.ui.auth.UserManager;
import com.dalralio.ozel.movieparadise.ui.favorites.FavoritesManager;
import com.dalralio.ozel.movieparadise.ui.history.WatchHistoryManager;
import com.dalralio.ozel.movieparadise.ui.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeTest extends StubServerTest {

    /**
     * Rows 0 to 7 come from the server. Rows from index 8 onward depend on the login state.
     */
    private static final int PUBLIC_ROWS = 8;

    private MainFragment startHome() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = (MainFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        // Every one of the eight rows has to be non-empty, so a public category with no data would
        // end in a timeout.
        idleUntil("the public rows", () -> {
            for (int i = 0; i < PUBLIC_ROWS; i++) {
                if (row(fragment, i).getAdapter().size() == 0) return false;
            }
            return true;
        });
        return fragment;
    }

    private static ListRow row(MainFragment fragment, int index) {
        return (ListRow) fragment.getAdapter().get(index);
    }

    private static List<Movie> movies(ListRow row) {
        List<Movie> movies = new ArrayList<>();
        ObjectAdapter adapter = row.getAdapter();
        for (int i = 0; i < adapter.size(); i++) movies.add((Movie) adapter.get(i));
        return movies;
    }

    private static List<String> titles(MainFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.getAdapter().size(); i++) {
            titles.add(row(fragment, i).getHeaderItem().getName());
        }
        return titles;
    }

    @Test
    public void guestSeesThePublicRowsFromTheServerAndTheAccountRow() {
        MainFragment fragment = startHome();
        // The year row's title is built from the current calendar year, so the expectation is
        // computed the same way.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(List.of("Phim Mới", "Phim Lẻ", "Phim Bộ", "Hoạt Hình", "TV Shows", "🇰🇷 Hàn Quốc",
                "🇨🇳 Trung Quốc", "📅 Phim " + year, "Tài Khoản"), titles(fragment));

        // Index 0 is the new-movies row, which mixes types; the loop starts at 1 and so skips it.
        String[] types = {null, "phim-le", "phim-bo", "hoat-hinh", "tv-shows"};
        for (int i = 1; i < types.length; i++) {
            for (Movie movie : movies(row(fragment, i))) assertEquals(types[i], movie.getType());
        }
        // The data's twelve phim-le, less the one without a poster.
        List<Movie> phimLe = movies(row(fragment, 1));
        assertEquals(11, phimLe.size());
        for (Movie movie : phimLe) assertFalse(movie.getPosterUrl().isEmpty());
        assertEquals(12, movies(row(fragment, 2)).size());
        // The Korean row is checked by the slug of each movie's first country, and the year row by
        // each movie's year.
        for (Movie movie : movies(row(fragment, 5))) assertEquals("han-quoc", movie.getCountry().get(0).getSlug());
        for (Movie movie : movies(row(fragment, 7))) assertEquals(year, movie.getYear());

        ListRow account = row(fragment, 8);
        // For a guest, row 8 is the account row, and its first card opens LoginActivity.
        fragment.onItemClicked(null, account.getAdapter().get(0), null, account);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesHistoryFavouritesAndTuVi() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        UserManager user = UserManager.getInstance(context);
        // The user, Tu Vi info, history and favourite are all stored before the home screen
        // starts, so the fragment sees them when it builds its local rows.
        user.saveUser("token", "Nguyễn An", "an@example.com");
        user.saveTuTienInfo("Trúc Cơ", 2, 1500, 3000, false, "🪨");
        new WatchHistoryManager(context).addToHistory(new Movie().setSlug("da-xem").setName("Đã xem"));
        new FavoritesManager(context).addFavorite(new Movie().setSlug("yeu-thich").setName("Yêu thích"));

        MainFragment fragment = startHome();
        List<String> titles = titles(fragment);
        // For a signed-in user the three local rows replace the guest account row.
        assertEquals(List.of("🕓 Đã Xem", "❤ Yêu Thích", "Tu Vi Của Ta"), titles.subList(PUBLIC_ROWS, titles.size()));
        assertEquals("Nguyễn An", fragment.getTitle());
        assertEquals("da-xem", movies(row(fragment, 8)).get(0).getSlug());
        assertEquals("yeu-thich", movies(row(fragment, 9)).get(0).getSlug());
        ListRow tuVi = row(fragment, 10);
        // The card is a plain string: icon, realm, two spaces, a bullet, and 1500 shortened to
        // 1.5K.
        assertEquals("🪨 Trúc Cơ  •  1.5K Linh Thạch", tuVi.getAdapter().get(0));

        fragment.onItemClicked(null, tuVi.getAdapter().get(0), null, tuVi);
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundFollowsTheSelectedCard() {
        MainFragment fragment = startHome();
        Movie movie = movies(row(fragment, 0)).get(0);
        BackgroundManager background = BackgroundManager.getInstance(fragment.getActivity());
        // BackgroundManager carries the last screen's drawable over: wait for a new one.
        Drawable before = background.getDrawable();
        // Selecting a card starts a background load from the movie's thumb. The test waits for a
        // BitmapDrawable that differs from the one carried over from the previous screen.
        fragment.onItemSelected(null, movie, null, row(fragment, 0));
        idleUntil("the thumb as background",
                () -> background.getDrawable() instanceof BitmapDrawable && background.getDrawable() != before);
        // The server has to have seen a request for a thumb path containing the movie's slug.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/images/t/" + movie.getSlug())));
    }

    @Test
    public void signedInUserLeavingAtOnceLeavesNothingToRun() {
        // The user is saved before launch so that MainFragment takes the signed-in path that
        // schedules delayed work.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUser("token", "Nguyễn An", "an@example.com");
        // The activity is destroyed before any looper idling. With no assertion, the test fails
        // only if the delayed work that runs a second later throws.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        // The delayed fetches and local rows are due 300 ms after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
