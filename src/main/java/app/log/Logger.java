/*
 * Writes a caught throwable to the Android error log under one fixed tag.
 */
package app.log;

import android.util.Log;

/**
 * Reports errors the game catches and goes on from.
 */
public final class Logger {
    public static void log(Throwable throwable) {
        Log.e("HexKingdom", throwable.toString(), throwable);
    }
}
