/*
 * Holds Hilt's component builders as nested classes; each keeps the parent components it needs,
 * and its build passes them on. Retained builds an ApplicationComponent from the graph,
 * ActivityBuilder adds the Activity, and FragmentBuilder adds the activity component. The view and
 * view-model builders need only the graph. The setters for the saved-state holder, fragment, view,
 * handle and lifecycle return the builder without storing their argument, so those objects never
 * reach the built components.
 */
package app.wiring;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/** The builders Hilt's managers call to make each child component. */
public final class Builders {
    /**
     * A private constructor: Builders only groups the nested classes.
     */
    private Builders() {
    }

    public static final class Retained implements ActivityRetainedComponentBuilder {
        private final AppGraph appGraph;

        Retained(AppGraph appGraph) {
            this.appGraph = appGraph;
        }

        @Override
        public Retained savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public ApplicationComponent build() {
            return new ApplicationComponent(appGraph);
        }
    }

    public static final class ActivityBuilder implements ActivityComponentBuilder {
        private final AppGraph appGraph;
        private final ApplicationComponent applicationComponent;
        /**
         * Stays null until activity is called; build passes whatever is set, so calling build
         * first gives ActivityComponent a null activity.
         */
        private Activity activity;

        /**
         * Package-private, so only code in app.wiring can start this builder.
         */
        ActivityBuilder(AppGraph appGraph, ApplicationComponent applicationComponent) {
            this.appGraph = appGraph;
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityComponent(appGraph, applicationComponent, activity);
        }
    }

    public static final class FragmentBuilder implements FragmentComponentBuilder {
        private final AppGraph appGraph;
        private final ApplicationComponent applicationComponent;
        private final ActivityComponent activityComponent;

        FragmentBuilder(AppGraph appGraph, ApplicationComponent applicationComponent, ActivityComponent activityComponent) {
            this.appGraph = appGraph;
            this.applicationComponent = applicationComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentBuilder fragment(Fragment fragment) {
            // The fragment is discarded, so every fragment of one activity component gets a
            // ModuleBinding built from the same three arguments.
            return this;
        }

        @Override
        public ModuleBinding build() {
            return new ModuleBinding(appGraph, applicationComponent, activityComponent);
        }
    }

    public static final class ViewBuilder implements ViewComponentBuilder {
        private final AppGraph appGraph;

        ViewBuilder(AppGraph appGraph) {
            this.appGraph = appGraph;
        }

        @Override
        public ViewBuilder view(View view) {
            return this;
        }

        @Override
        public WiringComponent build() {
            // Every view gets a new WiringComponent that holds only appGraph.
            return new WiringComponent(appGraph);
        }
    }

    public static final class ViewModelBuilder implements ViewModelComponentBuilder {
        private final AppGraph appGraph;

        ViewModelBuilder(AppGraph appGraph) {
            this.appGraph = appGraph;
        }

        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelGraph build() {
            // Every view model gets a new ViewModelGraph that holds only appGraph.
            return new ViewModelGraph(appGraph);
        }
    }
}
