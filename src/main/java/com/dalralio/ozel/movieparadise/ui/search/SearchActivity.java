/*
 * Shows a new SearchFragment as the whole screen, even after recreation, because no saved state is
 * checked.
 */
package com.dalralio.ozel.movieparadise.ui.search;

import android.os.Bundle;

import com.dalralio.ozel.movieparadise.ui.base.BaseTVActivity;

public class SearchActivity extends BaseTVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new SearchFragment());
    }
}
