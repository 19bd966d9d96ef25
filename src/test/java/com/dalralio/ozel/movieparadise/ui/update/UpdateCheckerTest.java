/*
 * Checks that MainActivity asks the stub server for the app version and offers a download only
 * when the server's version is newer. With the stock data it must show a dialog naming 0.1.4 whose
 * positive button opens the APK address; with the version code lowered it must show none.
 */
package com.dalralio.ozel.movieparadise.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dalralio.ozel.movieparadise.Config;
import com.dalralio.ozel.movieparadise.StubServerTest;
import com.dalralio.ozel.movieparadise.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.ApiStubServer;

public class UpdateCheckerTest extends StubServerTest {

    private boolean versionAsked() {
        return server.requests().contains("GET /api/app/version");
    }

    @Test
    public void newerVersionOnTheServerIsOffered() {
        // Starts although Firebase's topic subscriptions are still pending.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        idleUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String title = shadowOf(dialog).getTitle().toString();
        // The title is passed as the assertion message, so a failure shows what the dialog said.
        assertTrue(title, title.contains("0.1.4"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The stub builds this address from its base URL and puts download/ before an APK name
        // that has no slash.
        assertEquals(server.baseUrl() + "download/movieparadise-0.1.4.apk", download.getDataString());
    }

    @Test
    public void sameVersionOnTheServerShowsNoDialog() throws Exception {
        Path data = Files.createTempFile("data", ".json");
        try {
            String json = Files.readString(Paths.get("stubs/data.json"), StandardCharsets.UTF_8);
            // Guards the replace below: if the data file's text changes, the test fails here
            // instead of passing with the version unchanged.
            assertTrue(json.contains("\"version_code\":19"));
            Files.writeString(data, json.replace("\"version_code\":19", "\"version_code\":18"));
            // The running server cannot reload its data, so a new one starts on a free port and
            // the app is pointed at it through the system property before the activity starts.
            server.stop();
            server = ApiStubServer.start(0, data);
            System.setProperty(Config.BASE_URL_PROPERTY, server.baseUrl());

            Robolectric.buildActivity(MainActivity.class).setup();
            idleUntil("the version request", this::versionAsked);
            // Waiting for the request alone is not enough; the loop gives the reply about 500 ms
            // of looper time and 200 ms of real time to open a dialog if it would.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Files.delete(data);
        }
    }
}
