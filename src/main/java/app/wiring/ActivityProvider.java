package app.wiring;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityProvider implements Provider {
    public final ActivityComponent activity;

    @Override
    public Object get() {
        // Builds a new logger on every call. ActivityComponent wraps this source in Memoized.of.
        Activity activity = this.activity.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        return FirebaseAnalytics.getInstance(activity);
    }

    public ActivityProvider(ActivityComponent activityComponent) {
        this.activity = activityComponent;
    }
}
