/*
 * Checks how PlayerActivity picks its view from the intent extras. An empty embedUrl together with
 * an m3u8Url gives a VideoView that plays the HLS link at once, and an intent with neither link
 * closes the activity with a toast.
 */
package com.dalralio.ozel.movieparadise.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dalralio.ozel.movieparadise.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class PlayerActivityTest extends StubServerTest {

    @Test
    public void m3u8AlonePlaysInTheVideoViewAndNoLinkCloses() {
        String m3u8 = server.baseUrl() + "hls/mua-do-tren-song/0/1.m3u8";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("embedUrl", "")
                .putExtra("m3u8Url", m3u8);
        Activity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(m3u8, shadowOf(video).getVideoURIString());
        // The START state shows that the activity called start() on the video view, not just
        // setVideoURI.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // This intent carries neither link extra, so the activity finishes during setup.
        Activity none = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("Tập phim này chưa có link xem", ShadowToast.getTextOfLatestToast());
    }
}
