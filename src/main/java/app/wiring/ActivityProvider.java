package app.wiring;

import android.app.Activity;

import checks.NullChecks;
import inject.InstanceSource;
import logging.ActivityLogger;

public final class ActivityProvider implements InstanceSource {
    public final ActivityComponent activity;

    @Override
    public Object get() {
        // Builds a new logger on every call. ActivityComponent wraps this source in Memoized.of.
        Activity activity = this.activity.activity;
        NullChecks.checkParameterNotNull(activity, "context");
        return new ActivityLogger(activity);
    }

    public ActivityProvider(ActivityComponent activityComponent) {
        this.activity = activityComponent;
    }
}
