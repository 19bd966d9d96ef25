package com.dalralio.ozel.movieparadise.ui.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalralio.ozel.movieparadise.data.models.EpisodeItem;

/**
 * Plays one episode full screen from the extras "embedUrl" and "m3u8Url": the embed page in a
 * WebView, else the m3u8 stream in a VideoView.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String embedUrl = getIntent().getStringExtra("embedUrl");
        String m3u8Url = getIntent().getStringExtra("m3u8Url");
        // EpisodeItem's own rule: the embed link first, else the m3u8 link.
        String playUrl = new EpisodeItem(null, embedUrl, m3u8Url).getPlayUrl();
        if (playUrl == null || playUrl.isEmpty()) {
            Toast.makeText(this, "Tập phim này chưa có link xem", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (playUrl.equals(embedUrl)) {
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setWebChromeClient(new WebChromeClient());
            setContentView(webView);
            webView.loadUrl(playUrl);
        } else {
            VideoView videoView = new VideoView(this);
            setContentView(videoView);
            videoView.setVideoURI(Uri.parse(playUrl));
            videoView.start();
        }
    }
}
