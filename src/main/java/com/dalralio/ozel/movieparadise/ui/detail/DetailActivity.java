/*
 * Shows a movie's detail screen. The activity reads the Movie passed in the intent extras under
 * "Movie", hosts a DetailFragment for it, and sets the window background from the movie's
 * thumbnail, falling back to a bundled drawable.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dalralio.ozel.movieparadise.R;
import com.dalralio.ozel.movieparadise.data.models.Movie;
import com.dalralio.ozel.movieparadise.ui.base.BaseTVActivity;
import com.dalralio.ozel.movieparadise.ui.base.GlideBackgroundManager;

public class DetailActivity extends BaseTVActivity {
    private GlideBackgroundManager glideBackgroundManager;
    private Movie movie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取上一个页面传过来的数据
        movie = getIntent().getExtras().getParcelable("Movie");
        addFragment(DetailFragment.newInstance(movie));
        glideBackgroundManager = new GlideBackgroundManager(this);
        // onResume follows onCreate, so on first start loadImage runs twice. The second call
        // cancels the first timer, leaving a single load.
        updateBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBackground();
    }

    /**
     * When there is no movie or thumbnail URL, the fallback drawable is applied at once, without
     * the load delay.
     */
    private void updateBackground() {
        if (movie != null && movie.getThumbUrl() != null) {
            glideBackgroundManager.loadImage(movie.getThumbUrl());
        } else {
            glideBackgroundManager.setBackground(ContextCompat.getDrawable(this, R.drawable.material_bg));
        }
    }
}
