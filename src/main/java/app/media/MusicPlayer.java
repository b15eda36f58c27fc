package app.media;

import app.util.Checks;

import android.content.Context;
import android.media.MediaPlayer;

public final class MusicPlayer {
    public final MediaPlayer player;

    public boolean enabled;

    public final Context context;

    /**
     * Only context is checked, so player may be null. Playback starts enabled.
     */
    public MusicPlayer(Context context, MediaPlayer player) {
        Checks.checkParameterNotNull(context, "context");
        this.context = context;
        this.player = player;

        enabled = true;
    }
}
