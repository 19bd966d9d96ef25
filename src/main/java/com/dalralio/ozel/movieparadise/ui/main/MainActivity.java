/*
 * Home activity that shows the main browse fragment, starts an update check with a new HTTP
 * client, and subscribes the device to two Firebase Cloud Messaging topics. Both subscriptions
 * finish asynchronously; a failure is only logged under the FCM tag and does not change the
 * screen.
 */
package com.dalralio.ozel.movieparadise.ui.main;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dalralio.ozel.movieparadise.ui.base.BaseTVActivity;
import com.dalralio.ozel.movieparadise.ui.update.UpdateChecker;

import okhttp3.OkHttpClient;

public class MainActivity extends BaseTVActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(MainFragment.newInstance());
        // A new OkHttpClient is created on every onCreate and handed to the update check.
        UpdateChecker.checkForUpdate(this, new OkHttpClient());
        FirebaseMessaging.getInstance().subscribeToTopic("tv-users")
                .addOnCompleteListener(task -> {
                    // Failures are only logged; no retry happens here.
                    if (!task.isSuccessful()) {
                        Log.w("FCM", "Subscribe topic failed");
                    }
                });
        // Subscribe riêng topic new-movies
        FirebaseMessaging.getInstance().subscribeToTopic("new-movies")
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("FCM", "Subscribe new-movies failed");
                    }
                });
    }
}
