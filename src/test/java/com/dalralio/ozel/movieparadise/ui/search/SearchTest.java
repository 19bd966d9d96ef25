/*
 * Checks the leanback search screen against the stub server. A submitted keyword must become a
 * single results row holding the server's matches, and a blank keyword must clear that row without
 * sending any request.
 */
package com.dalralio.ozel.movieparadise.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.data.models.Movie;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends StubServerTest {

    private SearchFragment startSearch() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search fragment is expected in android.R.id.content once the activity is set up.
        return (SearchFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> slugs(ListRow row) {
        List<String> slugs = new ArrayList<>();
        ObjectAdapter adapter = row.getAdapter();
        for (int i = 0; i < adapter.size(); i++) slugs.add(((Movie) adapter.get(i)).getSlug());
        return slugs;
    }

    private long searches() {
        // Counts every search request whatever its query, so a blank submit would show up as a
        // second one.
        return server.requests().stream().filter(r -> r.contains("/api/tim-kiem")).count();
    }

    @Test
    public void submittedKeywordShowsTheServersMatchesInOneRow() {
        SearchFragment fragment = startSearch();
        fragment.onQueryTextSubmit("MAN");
        ObjectAdapter results = fragment.getResultsAdapter();
        idleUntil("the results row", () -> results.size() > 0);

        assertEquals(1, results.size());
        ListRow row = (ListRow) results.get(0);
        assertEquals("Kết quả cho \"MAN\"", row.getHeaderItem().getName());
        // "man" in a name (Running Man Việt) or an origin_name (Swordsman Saga, Office Romance).
        assertEquals(List.of("running-man-viet", "truong-ca-kiem-khach", "lang-man-noi-cong-so"), slugs(row));
        // The app is expected to send page 1 and a limit of 24 itself; if the check fails, the
        // message lists all the requests.
        assertTrue(server.requests().toString(),
                server.requests().contains("GET /api/tim-kiem?keyword=MAN&page=1&limit=24"));
    }

    @Test
    public void blankKeywordSendsNoRequestAndClearsTheResults() throws InterruptedException {
        SearchFragment fragment = startSearch();
        ObjectAdapter results = fragment.getResultsAdapter();
        fragment.onQueryTextSubmit("tiên");
        idleUntil("the results row", () -> results.size() > 0);

        // Clearing the text must empty the results at once, without a request and without idling.
        fragment.onQueryTextChange("");
        assertEquals(0, results.size());
        fragment.onQueryTextSubmit("   ");
        // The stub answers a blank keyword with no items, so only the request count shows whether
        // a request went out. The loop gives a request about 500 ms of looper time and 200 ms of
        // real time to arrive.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(0, results.size());
        assertEquals(server.requests().toString(), 1, searches());
    }
}
