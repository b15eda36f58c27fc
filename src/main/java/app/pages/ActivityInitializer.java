package app.pages;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

import app.media.MusicPlayer;
import app.media.SoundPlayer;
import app.wiring.ActivityComponent;
import app.wiring.AppGraph;

/**
 * Kind 0 injects the activity's players. (AppCompatActivity restores its own saved state; no other
 * kind is left.)
 */
public final class ActivityInitializer implements OnContextAvailableListener {

    public final int kind;
    public final HexKingdomActivity host;

    public ActivityInitializer(HexKingdomActivity activityHost, int kind) {
        this.kind = kind;
        this.host = activityHost;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 0: {
                // Inject the activity's dependencies only once
                HexKingdomActivity hexKingdomActivity = (HexKingdomActivity) host;
                // The flag is set before the providers are read, so later callbacks never fetch
                // new instances.
                if (!hexKingdomActivity.injected) {
                    hexKingdomActivity.injected = true;
                    AppGraph appModule = ((ActivityComponent) hexKingdomActivity.generatedComponent()).appGraph;
                    hexKingdomActivity.soundPlayer = (SoundPlayer) appModule.soundPlayerProvider.get();
                    hexKingdomActivity.musicPlayer = (MusicPlayer) appModule.musicPlayerProvider.get();
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
