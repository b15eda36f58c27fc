package app.render;

import app.util.Checks;

import app.library.DetectorHolder;

import app.input.Cancel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only single-pointer events reach the gesture detector. Any event with more pointers posts a
 * Cancel and returns false.
 */
public final class TouchListener implements View.OnTouchListener {
    public final DetectorHolder detector;
    public final GestureHandler handler;

    public TouchListener(DetectorHolder detector, GestureHandler gestureHandler) {
        this.detector = detector;
        this.handler = gestureHandler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DetectorHolder detectorHolder = this.detector;
        Checks.requireParam(detectorHolder, "$it");
        GestureHandler gestureHandler = this.handler;
        Checks.requireParam(gestureHandler, "this$0");
        boolean onTouchEvent = motionEvent.getPointerCount() == 1 ? ((GestureDetector) detectorHolder.value).onTouchEvent(motionEvent) : false;
        if (motionEvent.getPointerCount() != 1) {
            gestureHandler.controller.postInput(new Cancel());
        }
        return onTouchEvent;
    }
}
