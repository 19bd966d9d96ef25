/*
 * Checks the TV shows screen against the stub server. The first row must list the data file's TV
 * shows in the stub's newest-first order, and a click must open that show's detail with its title.
 * The card presenter must rebuild its badges on each bind. The expected list is computed from
 * stubs/data.json itself, so the test follows the file rather than fixed slugs.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.data.models.TvShow;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TvTest extends StubServerTest {

    /** The data's TV shows, newest first as the server lists them. */
    private static List<JsonObject> dataTvShows() throws Exception {
        List<JsonObject> shows = new ArrayList<>();
        // The path is relative to the working directory of the test run.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/data.json"))).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("movies")) {
            if ("tv-shows".equals(e.getAsJsonObject().get("type").getAsString())) shows.add(e.getAsJsonObject());
        }
        // This is the stub's own order: it sorts every movie by its "modified" string, newest
        // first, before filtering.
        shows.sort(Comparator.comparing((JsonObject m) -> m.get("modified").getAsString()).reversed());
        return shows;
    }

    @Test
    public void listsTheServersTvShowsAndAClickShowsTheShowsDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        TvMainFragment fragment = (TvMainFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        // The row exists before the reply arrives and only its adapter fills later, so the wait is
        // on the adapter's size.
        ListRow row = (ListRow) fragment.getAdapter().get(0);
        ObjectAdapter shows = row.getAdapter();
        idleUntil("the TV shows", () -> shows.size() > 0);

        List<JsonObject> expected = dataTvShows();
        // Pins the data file, so a change to its TV shows fails here first rather than in the slug
        // comparison.
        assertEquals(12, expected.size());
        List<String> slugs = new ArrayList<>();
        for (int i = 0; i < shows.size(); i++) slugs.add(((TvShow) shows.get(i)).getSlug());
        assertEquals(expected.stream().map(m -> m.get("slug").getAsString()).collect(Collectors.toList()), slugs);

        TvShow show = (TvShow) shows.get(1);
        // The listener is called directly with null view holders, so it has to work from the item
        // and the row alone.
        fragment.getOnItemViewClickedListener().onItemClicked(null, show, null, row);
        // The detail replaces the fragment in android.R.id.content and fills its title later, so
        // the wait checks the fragment type, that its view exists and that the title is not empty.
        idleUntil("the show's detail", () -> {
            Fragment shown = activity.getFragmentManager().findFragmentById(android.R.id.content);
            if (!(shown instanceof TvDetailFragment) || shown.getView() == null) return false;
            TextView title = shown.getView().findViewById(R.id.movie_title);
            return title != null && title.getText().length() > 0;
        });
        View detail = activity.getFragmentManager().findFragmentById(android.R.id.content).getView();
        TextView title = detail.findViewById(R.id.movie_title);
        // Index 1 of the expected list is the show that was clicked.
        assertEquals(expected.get(1).get("name").getAsString(), title.getText().toString());
    }

    private static List<String> badges(View card) {
        LinearLayout container = card.findViewById(R.id.badge_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            texts.add(((TextView) container.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void cardBadgesShowTheLanguagesAndTheEpisodeOnTheFirstBadge() {
        // One card bound again and again, as leanback reuses it: old badges must go.
        TvShowPresenter presenter = new TvShowPresenter();
        Presenter.ViewHolder holder =
                presenter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));

        presenter.onBindViewHolder(holder, new TvShow().setName("A").setLang("Vietsub + Thuyết minh")
                .setEpisodeCurrent("Tập 12/12"));
        // Both languages get one badge each, and the episode text goes on the first; a finished
        // "Tập 12/12" shows as 12.
        assertEquals(List.of("P.Đ12", "T.M"), badges(holder.view));
        assertEquals("A", ((TextView) holder.view.findViewById(R.id.title_tv)).getText().toString());

        presenter.onBindViewHolder(holder, new TvShow().setName("B").setLang("Lồng Tiếng")
                .setEpisodeCurrent("Tập 5/12"));
        // An unfinished episode count keeps its 5/12 form.
        assertEquals(List.of("L.T5/12"), badges(holder.view));

        presenter.onBindViewHolder(holder, new TvShow().setName("C").setLang("Thuyết minh"));
        // With no episode set, the first badge ends in Full.
        assertEquals(List.of("T.MFull"), badges(holder.view));

        presenter.onBindViewHolder(holder, new TvShow().setName("D").setLang("").setEpisodeCurrent("Tập 3"));
        // An empty language gives no badge even with an episode set, and the badges from the
        // previous bind are gone.
        assertEquals(List.of(), badges(holder.view));
    }
}
