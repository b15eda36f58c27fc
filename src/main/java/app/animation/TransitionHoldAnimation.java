/*
 * Holds a view's transition in its container open until a wrapped animation finishes or stops
 * being drawn, then ends it. Each drawn frame sets pending; run(), first posted by the
 * constructor, clears it and reposts itself while frames keep coming. When the wrapped animation
 * completes, getTransformation sets finished, schedules run() before the next draw, and keeps
 * returning true until ended is set.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

/**
 * Animation set that ends the container's view transition for the given view
 * once the wrapped animation has finished.
 */
public final class TransitionHoldAnimation extends AnimationSet implements Runnable {
    public final ViewGroup container;
    public final View view;
    public boolean finished, ended, pending = true;

    public TransitionHoldAnimation(final Animation animation, final ViewGroup container, final View view) {
        super(false);
        this.container = container;
        this.view = view;
        addAnimation(animation);
        container.post(this);
    }

    @Override
    public boolean getTransformation(final long currentTime, final Transformation t) {
        pending = true;
        if (finished) return !ended;
        if (super.getTransformation(currentTime, t)) return true;
        finished = true;
        OneShotPreDrawListener.add(container, this);
        return true;
    }

    @Override
    public boolean getTransformation(final long currentTime, final Transformation outTransformation, final float scale) {
        pending = true;
        if (finished) return !ended;
        if (super.getTransformation(currentTime, outTransformation, scale)) return true;
        finished = true;
        OneShotPreDrawListener.add(container, this);
        return true;
    }

    @Override
    public void run() {
        // If no frame has called getTransformation since the last post, pending is still false
        // here, so the transition is ended even though the wrapped animation never finished.
        if (!finished && pending) {
            pending = false;
            container.post(this);
            return;
        }
        container.endViewTransition(view);
        ended = true;
    }
}
