/*
 * Answers Hilt's view-model factory lookup. On each call, getHiltViewModelMap builds an immutable
 * map from view-model class name to a ProvisionFactory of group 1, with indexes 0 to 7.
 * LazyClassKeyMap resolves the names to classes when a lookup is made.
 */
package app.wiring;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

/**
 * The view-model component: maps each view model's class name to ProvisionFactory's second group,
 * in the order of ActivityComponent's keys.
 */
public final class ViewModelGraph implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final AppGraph appGraph;

    public ViewModelGraph(AppGraph appGraph) {
        this.appGraph = appGraph;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(8);
        // These factories are not wrapped in DoubleCheck, so nothing here caches the view models
        // they return.
        builder.put("app.ui.BattlesViewModel", new ProvisionFactory(appGraph, 0, 1));
        builder.put("app.ui2.GameViewModel", new ProvisionFactory(appGraph, 1, 1));
        // Two GameViewModel classes in different packages coexist because the keys are full class
        // names.
        builder.put("app.pages.GameViewModel", new ProvisionFactory(appGraph, 2, 1));
        builder.put("app.ui2.LoaderViewModel", new ProvisionFactory(appGraph, 3, 1));
        builder.put("app.menu.MainMenuViewModel", new ProvisionFactory(appGraph, 4, 1));
        builder.put("app.ui2.RecruitViewModel", new ProvisionFactory(appGraph, 5, 1));
        builder.put("app.scenario.ScenarioViewModel", new ProvisionFactory(appGraph, 6, 1));
        builder.put("app.summary.SummaryViewModel", new ProvisionFactory(appGraph, 7, 1));
        return LazyClassKeyMap.of(builder.build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here uses assisted injection, so the assisted map is empty.
        return ImmutableMap.of();
    }
}
