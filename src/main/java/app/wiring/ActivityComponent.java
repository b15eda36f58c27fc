/*
 * Activity-level dependency component that holds the Activity, the shared AppGraph and its parent
 * ApplicationComponent, and hands out what screens below it need. getHiltInternalFactoryFactory
 * pairs a set of eight view-model class names with a ViewModelBuilder over the graph.
 * fragmentComponentBuilder and viewComponentBuilder start child components that reuse the same
 * graph. The analytics instance is created lazily and at most once per component.
 */
package app.wiring;

import android.app.Activity;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Map;

public final class ActivityComponent implements dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    public final Activity activity;
    public final AppGraph appGraph;
    public final Provider<FirebaseAnalytics> analyticsProvider;
    /**
     * self is this instance from construction on; fragmentComponentBuilder passes it to each
     * fragment builder as the parent activity component.
     */
    public final ActivityComponent self = this;
    public final ApplicationComponent applicationComponent;

    /**
     * Builds a fresh key map and factory on every call: the name-to-true map goes into
     * LazyClassKeyMap, and the builder half is a new ViewModelBuilder holding only appGraph.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Eight keys follow, each mapped to true. The size checked here and given to the builder
        // must match that count.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(8);
        Boolean present = Boolean.valueOf(true);
        builder.put("app.ui.BattlesViewModel", present);
        builder.put("app.ui2.GameViewModel", present);
        builder.put("app.pages.GameViewModel", present);
        builder.put("app.ui2.LoaderViewModel", present);
        builder.put("app.menu.MainMenuViewModel", present);
        builder.put("app.ui2.RecruitViewModel", present);
        builder.put("app.scenario.ScenarioViewModel", present);
        builder.put("app.summary.SummaryViewModel", present);
        Map<String, Boolean> keys = builder.build();
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), new Builders.ViewModelBuilder(this.appGraph));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder that carries the graph, the parent application component
        // and this activity component.
        return new Builders.FragmentBuilder(appGraph, applicationComponent, self);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new Builders.ViewBuilder(appGraph);
    }

    public ActivityComponent(AppGraph appGraph, ApplicationComponent applicationComponent, Activity activity) {
        this.appGraph = appGraph;
        this.applicationComponent = applicationComponent;
        this.activity = activity;
        // DoubleCheck.provider memoises ActivityProvider, so FirebaseAnalytics.getInstance runs on
        // the first get() and later calls reuse that result; activity is assigned earlier in the
        // constructor and is read only then.
        this.analyticsProvider = DoubleCheck.provider(new ActivityProvider(this));
    }
}
