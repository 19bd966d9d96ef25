/*
 * The FragmentActivity base supplies the support fragment manager that ProfileFragment needs.
 */
package com.dalralio.ozel.movieparadise.ui.profile;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Màn hình Tu Vi: hosts ProfileFragment.
 */
public class ProfileActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ProfileFragment.newInstance())
                    .commit();
        }
    }
}
