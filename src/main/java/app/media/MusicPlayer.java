/*
 * Holds a MediaPlayer for music with its context and an enabled flag that starts true; a null
 * context throws at construction.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.media.MediaPlayer;

public final class MusicPlayer {
    public final MediaPlayer player;

    public boolean enabled;

    public final Context context;

    public MusicPlayer(Context context, MediaPlayer player) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.player = player;

        enabled = true;
    }
}
