package app.pages;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

import app.context.ContextReadyListener;
import app.host.ActivityHost;
import app.host.Transaction;
import app.media.MusicPlayer;
import app.media.SoundPlayer;
import app.support.StateRegistry;
import app.wiring.ActivityComponent;
import app.wiring.AppModule;

/**
 * Kind 0 injects the activity's players. Any other kind consumes saved appcompat state inside a
 * fragment transaction.
 */
public final class ActivityInitializer implements ContextReadyListener {

    public final int kind;
    public final ActivityHost host;

    public ActivityInitializer(ActivityHost activityHost, int kind) {
        this.kind = kind;
        this.host = activityHost;
    }

    @Override
    public final void onContextReady() {
        switch (kind) {
            case 0: {
                // Inject the activity's dependencies only once
                HexKingdomActivity hexKingdomActivity = (HexKingdomActivity) host;
                // The flag is set before the providers are read, so later callbacks never fetch
                // new instances.
                if (!hexKingdomActivity.injected) {
                    hexKingdomActivity.injected = true;
                    AppModule appModule = ((ActivityComponent) ((GeneratedComponent) hexKingdomActivity.getGeneratedComponent())).appModule;
                    hexKingdomActivity.soundPool = (SoundPlayer) appModule.soundPoolProvider.get();
                    hexKingdomActivity.musicPlayer = (MusicPlayer) appModule.musicPlayerProvider.get();
                    return;
                }
                return;
            }
            default:
                ActivityHost activityHost = host;
                Transaction transaction = activityHost.fragments();
                transaction.begin();
                ((StateRegistry) activityHost.stateOwner.registry).consume("androidx:appcompat");
                transaction.commit();
                return;
        }
    }
}
