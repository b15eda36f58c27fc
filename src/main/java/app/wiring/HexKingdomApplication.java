/*
 * The Application class: it creates the singleton AppGraph lazily through Hilt's
 * ApplicationComponentManager and hands it out on request.
 */
package app.wiring;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** The application: holds the singleton component that every activity, fragment and view reaches. */
public final class HexKingdomApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * The lambda runs at the first generatedComponent call, not when the field is initialised. The
     * manager keeps that graph for later calls, and this Application is passed in as the context.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new AppGraph(new ApplicationContextModule(this)));

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
