/*
 * Passes touch events with exactly one pointer to the gesture detector and returns whether it
 * handled them; an event with more pointers posts a Cancel input instead and returns false.
 */
package app.render;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.GestureDetectorCompat;

import app.input.Cancel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat detector;
    public final GestureHandler handler;

    public TouchListener(GestureDetectorCompat detector, GestureHandler gestureHandler) {
        this.detector = detector;
        this.handler = gestureHandler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetectorCompat detector = this.detector;
        Intrinsics.checkNotNullParameter(detector, "$it");
        GestureHandler gestureHandler = this.handler;
        Intrinsics.checkNotNullParameter(gestureHandler, "this$0");
        // Multi-pointer events never reach the detector, so a second finger can't be read as a tap
        // or a scroll; every such event posts its own Cancel.
        boolean handled = motionEvent.getPointerCount() == 1 ? detector.onTouchEvent(motionEvent) : false;
        if (motionEvent.getPointerCount() != 1) {
            gestureHandler.controller.postInput(new Cancel());
        }
        return handled;
    }
}
