/*
 * Supplies what the app's Android host needs under Robolectric: media info for every MediaPlayer
 * source, sound ids for asset descriptors, and a bitmap-backed surface for each SurfaceView.
 * start() sets the media provider and clears the last frame. MapSurface gives each view one
 * BitmapHolder, which gets a bitmap once the view is shown and laid out with a size and loses it
 * when the view detaches. A holder sits in the static surfaces list while it has a bitmap; stop()
 * destroys every listed holder and marks it left, and frames posted through unlockCanvasAndPost
 * are copied into lastFrame until a surface is destroyed.
 */
package com.jalnera.hexkingdom;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The Android host's part under Robolectric, for Play and the game-screen tests (register both
 * shadows with {@code @Config(shadows = {Host.AssetSounds.class, Host.MapSurface.class})}): media
 * info for MediaPlayer, ids for sounds loaded from assets, and a surface for a SurfaceView that
 * draws into a bitmap.
 */
public final class Host {
    /**
     * Volatile, so a frame posted on one thread is seen by a reader on another.
     */
    private static volatile Bitmap lastFrame;
    /**
     * Holders that currently have a bitmap: create adds them and destroy removes them.
     */
    private static final List<BitmapHolder> surfaces = new ArrayList<>();

    private Host() {
    }

    /** Before the activity starts: MediaPlayer gets media info for every data source. */
    public static void start() {
        // Every data source gets the same info, a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        lastFrame = null;
    }

    /** When the app leaves the screen: every surface is destroyed, which stops the battle's thread. */
    public static void stop() {
        // Iterates over a copy because destroy removes the holder from surfaces.
        for (BitmapHolder surface : new ArrayList<>(surfaces)) {
            surface.destroy();
            // left stays set until the view is attached again, so a layout pass in the meantime
            // does not create a new surface.
            surface.left = true;
        }
    }

    /** The last frame a surface posted, while that surface lives; else null. */
    public static Bitmap lastFrame() {
        return lastFrame;
    }

    /** Robolectric's SoundPool has no load(AssetFileDescriptor, int); ids as its load(String, int) gives them. */
    @Implements(SoundPool.class)
    public static class AssetSounds extends ShadowSoundPool {
        @Implementation
        protected int load(AssetFileDescriptor descriptor, int priority) {
            // Passes the descriptor's toString to the string overload, which hands out the id.
            return load(descriptor.toString(), priority);
        }
    }

    /**
     * A surface for the SurfaceView once it is laid out and shown, the size of the view, created
     * and changed as the platform does; destroyed when the view leaves the window.
     */
    @Implements(SurfaceView.class)
    public static class MapSurface extends ShadowSurfaceView {
        private BitmapHolder holder;

        @Implementation
        protected SurfaceHolder getHolder() {
            // Created on the first call only; later calls return the same holder, so callbacks the
            // app added stay on it.
            if (holder == null) {
                holder = new BitmapHolder();
                View view = realView;
                ViewTreeObserver.OnGlobalLayoutListener layout = () -> {
                    // A surface is made at most once per attach: not if a bitmap exists, not while
                    // left is set, and not before the view is shown with a non-zero width and
                    // height.
                    if (holder.bitmap == null && !holder.left && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
                        holder.create(view.getWidth(), view.getHeight());
                    }
                };
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Reattaching clears left, so the next layout may create a surface again.
                        holder.left = false;
                        v.getViewTreeObserver().addOnGlobalLayoutListener(layout);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // The listener is removed before the surface is destroyed, so no later
                        // layout pass recreates it.
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(layout);
                        holder.destroy();
                    }
                });
            }
            return holder;
        }
    }

    /**
     * Hands the app a canvas over a bitmap the size of the view; a null bitmap means there is no
     * surface at all.
     */
    private static final class BitmapHolder implements SurfaceHolder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Bitmap bitmap;
        // Set while the app is off the screen, until the view is attached again.
        private boolean left;

        void create(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Registered before any callback runs, so Host.stop can reach it even from within one.
            surfaces.add(this);
            // Iterating over copies lets a callback add or remove callbacks; every callback gets
            // surfaceCreated before any gets surfaceChanged, with format 1 and the view's size.
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.surfaceCreated(this);
            }
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.surfaceChanged(this, 1, width, height);
            }
        }

        void destroy() {
            // A second destroy does nothing, so stop and the detach listener may both call it.
            if (bitmap == null) {
                return;
            }
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.surfaceDestroyed(this);
            }
            // Cleared only after the callbacks, so a callback can still lock the canvas while it
            // ends.
            bitmap = null;
            // lastFrame is reset even when a different surface posted it.
            lastFrame = null;
            surfaces.remove(this);
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public Canvas lockCanvas() {
            // A null canvas while no surface exists, so callers must check before drawing.
            return bitmap == null ? null : new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public Canvas lockHardwareCanvas() {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Reads the field once, so a destroy between the check and the copy cannot lead to a
            // null.
            Bitmap drawn = bitmap;
            if (drawn != null) {
                // An immutable copy, so later drawing does not change a frame a caller already
                // holds.
                lastFrame = drawn.copy(Bitmap.Config.ARGB_8888, false);
            }
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Rect getSurfaceFrame() {
            // An empty rect without a surface, else the bitmap's bounds.
            return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public Surface getSurface() {
            // No Surface object exists for the bitmap, so this is always null.
            return null;
        }
    }
}
