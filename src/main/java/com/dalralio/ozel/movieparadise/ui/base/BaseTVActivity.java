package com.dalralio.ozel.movieparadise.ui.base;

import android.app.Activity;
import android.app.Fragment;

/**
 * Hosts one leanback (android.app) fragment as the whole screen.
 */
public abstract class BaseTVActivity extends Activity {

    public void addFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
