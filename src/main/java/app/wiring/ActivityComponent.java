package app.wiring;

import android.app.Activity;

import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.internal.measurement.x_2;

import V0.MainActivityInjector;
import collect.MapBuilder;
import components.ActivityComponentType;
import entrypoints.ActivityEntryPoint;
import entrypoints.FactoryEntryPoint;
import generated.GeneratedComponentMarker;
import immutable.FrozenMap;
import inject.InstanceSource;
import inject.MapInstance;
import inject.Memoized;
import preconditions.Checks;

public final class ActivityComponent implements MainActivityInjector, ActivityComponentType, ActivityEntryPoint, FactoryEntryPoint, GeneratedComponentMarker {
    public final Activity activity;
    public final AppGraph appModule;
    public final InstanceSource loggerProvider;
    public final ActivityComponent self = this;
    public final ApplicationComponent sessionModule;

    public final x_2 getApplicationContext() {
        // Eight keys follow, each mapped to true. The size checked here and given to MapBuilder
        // must match that count.
        Checks.checkNonNegative("expectedSize", 8);
        MapBuilder builder = new MapBuilder(8);
        Boolean present = Boolean.valueOf(true);
        // These are the same names, in the same order, as the objects ProvisionFactory builds in
        // its second group at indexes 0 to 7.
        builder.put("W0.m", present);
        builder.put("c1.g", present);
        builder.put("V0.f", present);
        builder.put("c1.m", present);
        builder.put("e1.d", present);
        builder.put("c1.q", present);
        builder.put("f1.g", present);
        builder.put("h1.d", present);
        FrozenMap keys = builder.build();
        return new x_2(new MapInstance(keys), new S1_2(this.appModule, this.sessionModule, 14, false), 10, false);
    }

    public ActivityComponent(AppGraph appGraph, ApplicationComponent applicationComponent, Activity activity) {
        this.appModule = appGraph;
        this.sessionModule = applicationComponent;
        this.activity = activity;
        // ActivityProvider reads the activity field only when get is called, not while this
        // constructor runs.
        this.loggerProvider = Memoized.of(new ActivityProvider(this));
    }
}
