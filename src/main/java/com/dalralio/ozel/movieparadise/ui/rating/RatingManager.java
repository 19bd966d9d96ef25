/*
 * Stores one star rating per movie id in the private "movie_ratings" SharedPreferences, using the
 * id itself as the key.
 */
package com.dalralio.ozel.movieparadise.ui.rating;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingManager {

    private static final String PREF_NAME = "movie_ratings";
    private final SharedPreferences prefs;

    public RatingManager(Context context) {
        // Using the application context avoids holding on to the caller's Activity.
        this.prefs = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void rateMovie(String movieId, int stars) {
        // Null ids and values outside 1–5 are ignored, leaving any stored rating unchanged.
        // apply() writes asynchronously.
        if (movieId == null || stars < 1 || stars > 5) return;
        prefs.edit().putInt(movieId, stars).apply();
    }

    public int getRating(String movieId) {
        if (movieId == null) return 0;
        // 0 means unrated, so hasRated is true only for a stored 1–5 value.
        return prefs.getInt(movieId, 0);
    }

    public boolean hasRated(String movieId) {
        return getRating(movieId) > 0;
    }
}
