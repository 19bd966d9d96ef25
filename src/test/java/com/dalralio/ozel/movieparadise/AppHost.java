/*
 * Launches MainActivity or TvMainActivity under Robolectric against the test API server that
 * StubServerTest starts. It lets about two seconds pass for the replies, then prints the browse
 * fragment's title, each row's header and the name on every card. Nothing is asserted, so the
 * printed output is the whole result.
 */
package com.dalralio.ozel.movieparadise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.data.models.TvShow;
import com.dalralio.ozel.movieparadise.ui.main.MainActivity;
import com.dalralio.ozel.movieparadise.ui.tv.TvMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The README's start, not a test (it asserts nothing, and `mvn test` leaves it out): runs the
 * stand-in server, opens MainActivity (TvMainActivity with -Dscreen=tv) under Robolectric and
 * prints each row's title and the names on its cards.
 */
public class AppHost extends StubServerTest {

    @Test
    public void start() throws InterruptedException {
        boolean tv = "tv".equals(System.getProperty("screen"));
        Class<? extends Activity> start = tv ? TvMainActivity.class : MainActivity.class;
        Activity activity = Robolectric.buildActivity(start).setup().get();
        // Each of the 40 rounds idles the main looper for 50 ms, which runs posted callbacks, and
        // then sleeps 50 ms of real time so the IO threads can finish their HTTP calls. That adds
        // up to about 2 s of each. No condition is checked, so a slow reply prints as an empty
        // row.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The cast assumes a BrowseFragment sits in android.R.id.content. Any other fragment there
        // throws ClassCastException.
        BrowseFragment screen = (BrowseFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + screen.getTitle());
        for (int r = 0; r < screen.getAdapter().size(); r++) {
            // Every row is assumed to be a ListRow, which is true of the rows TvMainFragment
            // builds.
            ListRow row = (ListRow) screen.getAdapter().get(r);
            System.out.println("# " + row.getHeaderItem().getName());
            ObjectAdapter cards = row.getAdapter();
            for (int c = 0; c < cards.size(); c++) {
                Object card = cards.get(c);
                // Movie and TvShow cards print their name. Any other card, such as a plain string
                // card, prints through String.valueOf.
                String name = card instanceof Movie ? ((Movie) card).getName()
                        : card instanceof TvShow ? ((TvShow) card).getName() : String.valueOf(card);
                System.out.println("  - " + name);
            }
        }
    }
}
