/*
 * Starts the TV home screen: after the base activity's onCreate runs, a fresh TvMainFragment is
 * added through the base class's addFragment.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import android.os.Bundle;

import com.dalralio.ozel.movieparadise.ui.base.BaseTVActivity;

public class TvMainActivity extends BaseTVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(TvMainFragment.newInstance());
    }
}
