/*
 * Records recently watched movies as a JSON list in private shared preferences, newest first and
 * capped at MAX_HISTORY entries. addToHistory reads the stored list, drops any earlier entry with
 * the same slug, puts the movie at the front, trims the list and rewrites the whole string.
 * getHistory parses the string back, and clearHistory deletes the key.
 */
package com.dalralio.ozel.movieparadise.ui.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalralio.ozel.movieparadise.data.models.Movie;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WatchHistoryManager {

    private static final String PREF_NAME = "watch_history";
    private static final String KEY_HISTORY = "history_list";
    private static final int MAX_HISTORY = 50;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public WatchHistoryManager(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void addToHistory(Movie movie) {
        List<Movie> list = getHistory();
        // Xóa phim trùng (theo slug) trước khi thêm lên đầu
        list.removeIf(m -> movie.getSlug() != null && movie.getSlug().equals(m.getSlug()));
        list.add(0, movie);
        // Giới hạn số lượng bản ghi
        if (list.size() > MAX_HISTORY) list = list.subList(0, MAX_HISTORY);
        save(list);
    }

    public List<Movie> getHistory() {
        String json = prefs.getString(KEY_HISTORY, null);
        // A missing key, including after clearHistory, gives an empty mutable list.
        if (json == null) return new ArrayList<>();
        Type type = new TypeToken<List<Movie>>() {}.getType();
        List<Movie> list = gson.fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }

    public void clearHistory() {
        // Removing the key rather than saving an empty list makes getHistory take its no-value
        // path.
        prefs.edit().remove(KEY_HISTORY).apply();
    }

    private void save(List<Movie> list) {
        prefs.edit().putString(KEY_HISTORY, gson.toJson(list)).apply();
    }
}
