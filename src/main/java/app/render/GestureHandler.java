/*
 * Turns gesture-detector callbacks into Gesture inputs posted to the controller's queue for the
 * render thread: code 1 for a press, 2 for a single or double tap, and 3 for a scroll. Each
 * callback returns whether the queue accepted the input.
 */
package app.render;

import kotlin.jvm.internal.Intrinsics;

import app.input.Gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public SurfaceView surfaceView;
    public final SceneController controller;

    public GestureHandler(SceneController sceneController) {
        this.controller = sceneController;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Posts the same code as a single tap, with the event's position.
        return this.controller.postInput(new Gesture(motionEvent.getX(), motionEvent.getY(), 2));
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return this.controller.postInput(new Gesture(motionEvent.getX(), motionEvent.getY(), 1));
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(second, "second");
        // Carries the scroll distances passed by the detector rather than a position; the first
        // event is not used.
        return this.controller.postInput(new Gesture(distanceX, distanceY, 3));
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return this.controller.postInput(new Gesture(motionEvent.getX(), motionEvent.getY(), 2));
    }
}
