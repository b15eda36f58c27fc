/*
 * Parent of the per-activity components: activityComponentBuilder starts each one with this
 * component and the shared AppGraph, and getActivityRetainedLifecycle returns the retained
 * lifecycle object kept here.
 */
package app.wiring;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the app graph and one DoubleCheck.provider source of RetainedLifecycle objects. self always refers
 * to this instance.
 */
public final class ApplicationComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final AppGraph appGraph;
    public final Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;
    public final ApplicationComponent self = this;

    public ApplicationComponent(AppGraph appGraph) {
        this.appGraph = appGraph;
        // DoubleCheck memoises LoggerFactory, so the first getActivityRetainedLifecycle call
        // creates a RetainedLifecycleImpl and every later call on this component returns that same
        // object.
        this.retainedLifecycleProvider = DoubleCheck.provider(new LoggerFactory());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Returns a new ActivityBuilder on each call, given the graph and this instance.
        return new Builders.ActivityBuilder(appGraph, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycleProvider.get();
    }
}
