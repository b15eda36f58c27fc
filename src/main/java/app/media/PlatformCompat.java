package app.media;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;

/**
 * Static wrappers around single platform calls.
 */
public abstract class PlatformCompat {
    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }

    /**
     * clipOutRect removes the rectangle from the clip, so later drawing skips that area.
     */
    public static void clipOutArea(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    /**
     * Makes the thread policy flag unbuffered reads and writes.
     */
    public static void enableUnbufferedIoCheck(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
