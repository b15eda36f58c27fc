/*
 * Fragment-level component created with the app graph and the owning ActivityComponent, both kept
 * in fields. For view models it returns whatever the activity component builds, so fragments get
 * the same eight class-name keys and builder setup as their activity.
 */
package app.wiring;

import app.ui.BattlesFragmentInjector;

import app.render.SurfaceViewInjector;

import app.ui2.LoaderScreenInjector;
import app.ui2.GameScreenInjector;
import app.ui2.RecruitScreenInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.menu.MainMenuInjector;

import app.scenario.ScenarioInjector;

import dagger.hilt.internal.GeneratedComponent;

import app.summary.SummaryInjector;

import screen.ScreenInjector;

public final class ModuleBinding implements SurfaceViewInjector, BattlesFragmentInjector, GameScreenInjector, LoaderScreenInjector, RecruitScreenInjector, MainMenuInjector, ScenarioInjector, ScreenInjector, SummaryInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    public final ActivityComponent activityComponent;
    public final AppGraph appGraph;

    public ModuleBinding(AppGraph appGraph, ApplicationComponent applicationComponent, ActivityComponent activityComponent) {
        this.appGraph = appGraph;
        this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call reaches ActivityComponent.getHiltInternalFactoryFactory, which builds a new
        // factory every time rather than sharing one.
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
