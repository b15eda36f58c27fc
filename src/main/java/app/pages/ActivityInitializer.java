package app.pages;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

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
                // The flag is set before the providers are read, so later callbacks never fetch
                // new instances.
                if (!host.injected) {
                    host.injected = true;
                    AppGraph appGraph = ((ActivityComponent) host.generatedComponent()).appGraph;
                    host.soundPlayer = appGraph.soundPlayerProvider.get();
                    host.musicPlayer = appGraph.musicPlayerProvider.get();
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
