package app.wiring;

import entrypoints.LifecycleEntryPoint;
import entrypoints.RetainedEntryPoint;
import generated.GeneratedComponentMarker;
import inject.InstanceSource;
import inject.Memoized;

/**
 * Holds the app graph and one Memoized.of source of RetainedLifecycle objects. self always refers
 * to this instance.
 */
public final class ApplicationComponent implements RetainedEntryPoint, LifecycleEntryPoint, GeneratedComponentMarker {
    public final AppGraph appModule;
    public final InstanceSource loggerFactoryProvider;
    public final ApplicationComponent self = this;

    public ApplicationComponent(AppGraph appGraph) {
        this.appModule = appGraph;
        this.loggerFactoryProvider = Memoized.of(new LoggerFactory());
    }
}
