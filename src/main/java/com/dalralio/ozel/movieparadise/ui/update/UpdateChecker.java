/*
 * Fetches the server's version JSON asynchronously with the caller's OkHttp client and compares
 * its version_code with this build's BuildConfig.VERSION_CODE. Only a strictly greater code leads
 * to a dialog, which is posted to the UI thread and offers to open download_url. Network failures,
 * non-2xx statuses and versions that are not newer are only logged. Because the reply can arrive
 * after the activity has closed, showUpdateDialog checks the activity's state before building the
 * dialog.
 */
package com.dalralio.ozel.movieparadise.ui.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalralio.ozel.movieparadise.BuildConfig;
import com.dalralio.ozel.movieparadise.Config;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for its newest version and offers the download when it is newer than this
 * build. Anything else is only logged.
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    /**
     * Returns at once, and the result arrives later on OkHttp's callback thread. The URL is
     * Config.baseUrl() followed by api/app/version, so the base must end with a slash.
     */
    public static void checkForUpdate(Activity activity, OkHttpClient client) {
        Request request = new Request.Builder().url(Config.baseUrl() + "api/app/version").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "Update check failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try-with-resources block closes the response on every path, including both
                // early returns.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        Log.w(TAG, "Update check failed: HTTP " + r.code());
                        return;
                    }
                    VersionInfo info = new Gson().fromJson(r.body().string(), VersionInfo.class);
                    // Gson returns null for an empty body. An equal code counts as not newer: a
                    // server code of 12 on build 12 is only logged, while 13 shows the dialog.
                    if (info == null || info.versionCode <= BuildConfig.VERSION_CODE) {
                        Log.i(TAG, "No newer version than " + BuildConfig.VERSION_NAME);
                        return;
                    }
                    // This callback runs off the main thread, and a dialog has to be created on
                    // the UI thread.
                    activity.runOnUiThread(() -> showUpdateDialog(activity, info));
                }
            }
        });
    }

    private static void showUpdateDialog(Activity activity, VersionInfo info) {
        // The check runs on the UI thread just before showing, because the activity may have
        // finished while the request was in flight.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The positive button hands download_url to whichever app handles ACTION_VIEW. The
        // negative button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("Có phiên bản mới " + info.versionName)
                .setMessage("Bạn đang dùng " + BuildConfig.VERSION_NAME + ". Tải phiên bản "
                        + info.versionName + " ngay?")
                .setPositiveButton("Tải về", (d, w) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl))))
                .setNegativeButton("Để sau", null)
                .show();
    }

    /** The update-check reply. */
    static class VersionInfo {
        /**
         * Gson maps these snake_case JSON keys. A missing version_code stays 0, which the check
         * treats as not newer than any build code of 0 or more.
         */
        @SerializedName("version_code")
        int versionCode;

        @SerializedName("version_name")
        String versionName;

        @SerializedName("download_url")
        String downloadUrl;
    }
}
