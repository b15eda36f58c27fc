/*
 * Supplies the analytics instance for one ActivityComponent, looking it up from that component's
 * Activity.
 */
package app.wiring;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityProvider implements Provider {
    public final ActivityComponent activityComponent;

    @Override
    public Object get() {
        // Builds a new logger on every call. ActivityComponent wraps this source in DoubleCheck.provider.
        Activity activity = this.activityComponent.activity;
        // Throws NullPointerException naming "context" if the component's activity is null.
        Intrinsics.checkNotNullParameter(activity, "context");
        return FirebaseAnalytics.getInstance(activity);
    }

    public ActivityProvider(ActivityComponent activityComponent) {
        this.activityComponent = activityComponent;
    }
}
