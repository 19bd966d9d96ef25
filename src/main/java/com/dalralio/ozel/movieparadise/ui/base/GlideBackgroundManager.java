/*
 * Debounces background changes for a Leanback screen and loads the chosen image with Glide into a
 * single reused target. loadImage records the URI and restarts a 300 ms Timer, whose task posts
 * back to the main thread before starting the load. The target copies the decoded bitmap into the
 * window's BackgroundManager. The activity is held weakly, so each step first checks that it still
 * exists and is alive. release stops any pending work and blanks the background.
 */
package com.dalralio.ozel.movieparadise.ui.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.app.BackgroundManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class GlideBackgroundManager {
    /**
     * Delay in milliseconds. A second loadImage call inside this window replaces the first, so
     * calls at 0 ms and 200 ms start a single load at about 500 ms.
     */
    private static final int BACKGROUND_UPDATE_DELAY = 300;
    private final WeakReference<Activity> mActivityRef;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BackgroundManager mBackgroundManager;
    private String mBackgroundURI;
    private Timer mBackgroundTimer;

    /**
     * Glide clears this one target's previous request before each new load, so at most one
     * background request is active at a time.
     */
    private final CustomTarget<Bitmap> mTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            Activity activity = mActivityRef.get();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && mBackgroundManager.isAttached()) {
                // getConfig can return null for formats it cannot describe, so ARGB_8888 is used
                // for the copy in that case.
                Bitmap.Config config = resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888;
                // The drawable gets its own immutable copy rather than the Glide-owned bitmap,
                // which Glide may reuse once the target is cleared.
                Bitmap copy = resource.copy(config, false);
                mBackgroundManager.setDrawable(new BitmapDrawable(activity.getResources(), copy));
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // A new load clears the previous request first: the shown copy stays until the new
            // image replaces it, and only release() blanks the background.
            if (mBackgroundURI == null && mBackgroundManager.isAttached()) {
                mBackgroundManager.setDrawable(null);
            }
        }
    };

    public GlideBackgroundManager(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        mBackgroundManager = BackgroundManager.getInstance(activity);
        mBackgroundManager.attach(activity.getWindow());
    }

    /**
     * The URI is stored before scheduling, and the task reads it only when it fires, so the latest
     * value wins.
     */
    public void loadImage(String uriString) {
        mBackgroundURI = uriString;
        cancelTimer();
        mBackgroundTimer = new Timer();
        mBackgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, while Glide's into() must be called on
                // the main thread, hence the post. A URI nulled by release in the meantime makes
                // the task do nothing.
                mHandler.post(() -> {
                    if (mBackgroundURI != null) {
                        Activity activity = mActivityRef.get();
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            Glide.with(activity)
                                .asBitmap()
                                .load(mBackgroundURI)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(mTarget);
                        }
                    }
                });
            }
        }, BACKGROUND_UPDATE_DELAY);
    }

    /**
     * Applies a drawable immediately, reattaching if needed. A timer still pending from loadImage
     * is not cancelled here, so its image can later replace this drawable.
     */
    public void setBackground(Drawable drawable) {
        Activity activity = mActivityRef.get();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (!mBackgroundManager.isAttached()) {
                mBackgroundManager.attach(activity.getWindow());
            }
            mBackgroundManager.setDrawable(drawable);
        }
    }

    public void release() {
        // Cancelling first and then nulling the URI means an already posted task finds null and
        // skips the load. It also makes onLoadCleared, triggered by the clear below, blank the
        // background.
        cancelTimer();
        mBackgroundURI = null;
        Activity activity = mActivityRef.get();
        // Glide.with rejects a destroyed activity, so the clear is skipped then. A finishing but
        // not yet destroyed activity is still cleared.
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).clear(mTarget);
        }
        if (mBackgroundManager.isAttached()) {
            mBackgroundManager.setDrawable(null);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled and loadImage creates a
     * fresh one.
     */
    private void cancelTimer() {
        if (mBackgroundTimer != null) {
            mBackgroundTimer.cancel();
            mBackgroundTimer = null;
        }
    }
}
