/*
 * Shows the scenario setup screen: castles, enemies and trees option buttons, a start button, and
 * a header with a back button and title. onCreate obtains the ScenarioViewModel, onCreateView
 * inflates and binds the layout, onViewCreated wires the back and start buttons, and render turns
 * a ScenarioViewState into button labels and reattaches choice listeners carrying the values now
 * shown. The lower half holds the Hilt plumbing: a context wrapper built once, a lazily created
 * component manager, and a one-time injection step on attach.
 */
package app.scenario;

import app.databinding.BattleButtonBinding;

import app.model.Count;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import fragment.BaseFragment;
import app.ui.WindowInsetsListener;
import app.layout.LayoutBinding;
import viewmodel.BaseViewModel;
import viewmodel.ViewState;

import com.jalnera.hexkingdom.ui.custom.button.CustomButton;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public final class ScenarioFragment extends BaseFragment<ScenarioViewState> implements GeneratedComponentManager<Object> {
    /**
     * Set in onCreateView; onViewCreated and render dereference it, so they need a successful
     * inflate first.
     */
    public BattleButtonBinding binding;
    public ScenarioViewModel viewModel;

    /**
     * Returns the constant after previous in declaration order, wrapping from the last to the
     * first; a null previous throws at ordinal().
     */
    public static Count nextOption(final Count previous) {
        final var options = Count.values();
        return options[(previous.ordinal() + 1) % options.length];
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the fragment as owner, the provider uses getDefaultViewModelProviderFactory below,
        // which passes through Hilt's fragment factory.
        viewModel = new ViewModelProvider(this)
                .get(ScenarioViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        // Inflated without attaching to container; the returned root is added by the fragment
        // machinery.
        final var view = inflater.inflate(2131492916, container, false);
        // id tracks the view being looked up so a missing one is reported by name
        int id = 2131296703;
        // Views are looked up in a fixed order. The first one that is missing falls through to the
        // throw, and id still holds its ID.
        final CustomButton castlesButton = (CustomButton) ViewBindings.findChildViewById(view, id);
        if (castlesButton != null) {
            id = 2131296704;
            final CustomButton startButton = (CustomButton) ViewBindings.findChildViewById(view, id);
            if (startButton != null) {
                id = 2131296705;
                final CustomButton enemiesButton = (CustomButton) ViewBindings.findChildViewById(view, id);
                if (enemiesButton != null) {
                    id = 2131296706;
                    final View scenarioOptions = ViewBindings.findChildViewById(view, id);
                    if (scenarioOptions != null) {
                        final FrameLayout frameLayout = (FrameLayout) scenarioOptions;
                        id = 2131296707;
                        final View headerView = ViewBindings.findChildViewById(view, id);
                        if (headerView != null) {
                            // The top panel is bound as a nested layout. Its back button and
                            // message text are used in onViewCreated and render.
                            final LayoutBinding header = LayoutBinding.bind(headerView);
                            id = 2131296708;
                            final CustomButton treesButton = (CustomButton) ViewBindings.findChildViewById(view, id);
                            if (treesButton != null) {
                                // The layout's root is cast to ConstraintLayout, so the root
                                // element must be one.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                binding = new BattleButtonBinding(constraintLayout, castlesButton, startButton, enemiesButton, header, treesButton);
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id names that view in the exception message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final var inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a Hilt context wrapper tied to this fragment, so views inflated
        // through it get that wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CustomImageButton) ((LayoutBinding) binding.header).backButton).setOnClickListener(new ScenarioButtonClickListener(this, 0));
        ((CustomButton) binding.startButton).setOnClickListener(new ScenarioButtonClickListener(this, 1));
        // The insets listener is attached only on API 28 and above; on older versions the root
        // keeps its default inset handling.
        if (Build.VERSION.SDK_INT >= 28) ((ConstraintLayout) binding.root).setOnApplyWindowInsetsListener(new WindowInsetsListener(6, this));
    }

    @Override
    public String getScreenName() {
        return "Scenario";
    }

    @Override
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void render(final ViewState state) {
        final var viewState = (ScenarioViewState) state;
        // The battle name is empty unless the active game was a generated scenario when the view
        // model was created, and copy never changes it.
        final String battleName = viewState.battleName;
        ((TextView) ((LayoutBinding) binding.header).title).setText(getString(2131820622, getString(2131820748), battleName));
        // The listener set after this switch captures the castles value, so each render replaces
        // it and the next tap advances from the value shown; ordinals other than 0, 1 and 2 leave
        // the label unchanged.
        final Count castles = viewState.castles;
        switch (castles.ordinal()) {
            case 0: {
                ((CustomButton) binding.castlesButton).setText(2131820605);
                break;
            }
            case 1: {
                ((CustomButton) binding.castlesButton).setText(2131820753);
                break;
            }
            case 2: {
                ((CustomButton) binding.castlesButton).setText(2131820643);
                break;
            }
        }
        ((CustomButton) binding.castlesButton).setOnClickListener(new ScenarioChoiceClickListener(this, 2, castles));
        // Same pattern as castles: label from the ordinal, then a kind 1 listener holding this
        // value.
        final Count enemies = viewState.enemies;
        switch (enemies.ordinal()) {
            case 0: {
                ((CustomButton) binding.enemiesButton).setText(2131820606);
                break;
            }
            case 1: {
                ((CustomButton) binding.enemiesButton).setText(2131820754);
                break;
            }
            case 2: {
                ((CustomButton) binding.enemiesButton).setText(2131820644);
                break;
            }
        }
        ((CustomButton) binding.enemiesButton).setOnClickListener(new ScenarioChoiceClickListener(this, 1, enemies));
        // Same pattern again, with a kind 0 listener holding this trees value.
        final Count trees = viewState.trees;
        switch (trees.ordinal()) {
            case 0: {
                ((CustomButton) binding.treesButton).setText(2131820607);
                break;
            }
            case 1: {
                ((CustomButton) binding.treesButton).setText(2131820755);
                break;
            }
            case 2: {
                ((CustomButton) binding.treesButton).setText(2131820645);
                break;
            }
        }
        ((CustomButton) binding.treesButton).setOnClickListener(new ScenarioChoiceClickListener(this, 0, trees));
        // The start button's label depends on whether a saved game exists.
        if (viewState.isCurrentGameSaved) ((CustomButton) binding.startButton).setText(2131820597);
        else ((CustomButton) binding.startButton).setText(2131820596);
    }

    /**
     * Created once by initializeComponentContext and returned by getContext from then on.
     */
    public ContextWrapper componentContext;
    /**
     * volatile so the unsynchronized first check in generatedComponent() sees a fully built instance.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * When true, getContext skips its null return for a missing base context and goes on to
     * initializeComponentContext.
     */
    public boolean disableGetContextFix;
    /**
     * Keeps the injection step to one run even if both onAttach overloads are called.
     */
    public boolean injected;
    /**
     * Lock for the double-checked creation in generatedComponent; created in the constructor.
     */
    public final Object componentManagerLock;

    /**
     * The wrapper is built only once. disableGetContextFix is taken from the base context at that
     * moment.
     */
    public void initializeComponentContext() {
        if (componentContext == null) {
            final var context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Object generatedComponent() {
        // The unlocked check skips synchronization once the manager exists; the second check
        // inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            Object lock = componentManagerLock;
            synchronized(lock) {
                if (componentManager == null) componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the framework's default factory to Hilt, which wraps it for this fragment; the
        // ViewModelProvider in onCreate uses the result.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before attach this returns null unless disableGetContextFix is set. Otherwise it always
        // returns the same wrapper.
        if (super.getContext() == null && !disableGetContextFix) return null;
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper componentContext = this.componentContext;
        // Fails if the fragment is attached again to a different activity while still holding a
        // wrapper from the first one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The shown step only casts the component to ScenarioInjector, which throws
        // ClassCastException if the component does not implement it.
        if (!injected) {
            injected = true;
            ((ScenarioInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ScenarioInjector) generatedComponent()).getClass();
        }
    }

    /**
     * The lock must exist before generatedComponent can run, so it is created here rather than on
     * first use.
     */
    public ScenarioFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }
}
