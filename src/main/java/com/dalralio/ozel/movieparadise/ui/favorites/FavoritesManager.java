/*
 * Keeps the user's favorite movies as one JSON list in private shared preferences, reading and
 * rewriting the whole list on every change. Movies are matched by slug, and a movie with a null
 * slug is never reported as a favorite. addFavorite checks membership first, so a given slug is
 * stored once, newest first. toggleFavorite picks the add or remove path from isFavorite, and each
 * change ends in save, which writes asynchronously through apply.
 */
package com.dalralio.ozel.movieparadise.ui.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalralio.ozel.movieparadise.data.models.Movie;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoritesManager {

    private static final String PREF_NAME = "favorites";
    private static final String KEY_FAVORITES = "favorites_list";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public FavoritesManager(Context context) {
        // The application context is used so the preferences lookup does not depend on the
        // lifetime of the context passed in.
        prefs = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void addFavorite(Movie movie) {
        if (isFavorite(movie)) return;
        List<Movie> list = getFavorites();
        // Inserting at index 0 keeps the stored list newest-first.
        list.add(0, movie);
        save(list);
    }

    public void removeFavorite(Movie movie) {
        List<Movie> list = getFavorites();
        // Removes every stored entry with the same slug; if the given movie's slug is null nothing
        // matches, and the unchanged list is written back.
        list.removeIf(m -> movie.getSlug() != null && movie.getSlug().equals(m.getSlug()));
        save(list);
    }

    /** Toggle yêu thích. Trả về true nếu vừa thêm vào, false nếu vừa xóa. */
    public boolean toggleFavorite(Movie movie) {
        // isFavorite parses the stored JSON, and addFavorite checks again, so an add parses it
        // twice.
        if (isFavorite(movie)) {
            removeFavorite(movie);
            return false;
        } else {
            addFavorite(movie);
            return true;
        }
    }

    public boolean isFavorite(Movie movie) {
        if (movie.getSlug() == null) return false;
        for (Movie m : getFavorites()) {
            if (movie.getSlug().equals(m.getSlug())) return true;
        }
        return false;
    }

    public List<Movie> getFavorites() {
        String json = prefs.getString(KEY_FAVORITES, null);
        // With nothing stored yet this returns a fresh mutable list, so callers such as
        // addFavorite can add to it directly.
        if (json == null) return new ArrayList<>();
        Type type = new TypeToken<List<Movie>>() {}.getType();
        // The TypeToken carries the generic element type so Gson builds Movie objects; a null
        // result is replaced by an empty list below.
        List<Movie> list = gson.fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }

    private void save(List<Movie> list) {
        prefs.edit().putString(KEY_FAVORITES, gson.toJson(list)).apply();
    }
}
