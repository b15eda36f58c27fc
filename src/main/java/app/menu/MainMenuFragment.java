/*
 * Runs the main menu screen and its dependency-injection plumbing. On attach it wraps the context
 * through FragmentComponentManager, creates the component lazily and marks injection as done once.
 * onCreate obtains the MainMenuViewModel, and onCreateView binds the layout's buttons.
 * onViewCreated gives each button a MenuClickListener with its own index, and render sets the
 * sound button label from the current MainMenuViewState. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.menu;

import androidx.lifecycle.ViewModelProvider;

import fragment.BaseFragment;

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

import viewmodel.BaseViewModel;
import viewmodel.ViewState;

import com.jalnera.hexkingdom.ui.custom.button.CustomButton;
import app.layout.LayoutBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import app.layout.MainMenuBinding;

import app.ui.WindowInsetsListener;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * MainMenuViewState is the state type render receives; generatedComponent below supplies the
 * component.
 */
public final class MainMenuFragment extends BaseFragment<MainMenuViewState> implements GeneratedComponentManager<Object> {
    /**
     * volatile is needed by the double-checked locking in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards only the lazy creation of componentManager.
     */
    public final Object componentManagerLock = new Object();
    /**
     * Read when the wrapper is first built; getContext consults it while the fragment has no
     * context of its own.
     */
    public boolean disableGetContextFix;
    /**
     * Makes the component lookup in either onAttach overload run at most once per instance.
     */
    public boolean injected = false;
    /**
     * Built once by initializeComponentContext and returned by getContext from then on.
     */
    public ContextWrapper componentContext;
    /**
     * Set in onCreate; MenuClickListener reaches the game, sound players and preferences through
     * it.
     */
    public MainMenuViewModel viewModel;
    public MainMenuBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) builds through this fragment's default factory, which
        // getDefaultViewModelProviderFactory overrides below.
        viewModel = new ViewModelProvider(this).get(MainMenuViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(2131492914, container, false);
        // id tracks the view being looked up, so the exception below names the missing
        // one.
        int id = 2131296564;
        // This button is checked for presence only and is not passed to the binding.
        if ((CustomButton) ViewBindings.findChildViewById(rootView, 2131296564) != null) {
            id = 2131296565;
            CustomButton soundButton = (CustomButton) ViewBindings.findChildViewById(rootView, 2131296565);
            if (soundButton != null) {
                id = 2131296566;
                View menuButtons = ViewBindings.findChildViewById(rootView, 2131296566);
                if (menuButtons != null) {
                    FrameLayout frameLayout = (FrameLayout) menuButtons;
                    id = 2131296567;
                    View headerView = ViewBindings.findChildViewById(rootView, 2131296567);
                    if (headerView != null) {

                          // The included header is bound on its own; its title is set in
                          // onViewCreated.
                          LayoutBinding header = LayoutBinding.bind(headerView);

                        id = 2131296568;
                        CustomButton tutorialButton = (CustomButton) ViewBindings.findChildViewById(rootView, 2131296568);
                            if(tutorialButton !=null) {
                            id = 2131296569;
                            CustomButton scenarioButton = (CustomButton) ViewBindings.findChildViewById(rootView, 2131296569);
                            if (scenarioButton != null) {

                                id = 2131296570;
                                CustomButton campaignButton = (CustomButton) ViewBindings.findChildViewById(rootView, 2131296570);
                                if (campaignButton != null) {

                                    id = 2131296571;
                                    CustomButton privacyButton = (CustomButton) ViewBindings.findChildViewById(rootView, 2131296571);

                                    if (privacyButton != null) {


                                        id = 2131296572;
                                        CustomButton aboutButton = (CustomButton) ViewBindings.findChildViewById(rootView, 2131296572);
                                        if (aboutButton != null) {
                                            // The root element must be a ConstraintLayout for this
                                            // cast to succeed.
                                            ConstraintLayout root = (ConstraintLayout) rootView;
                                            this.binding = new MainMenuBinding(root, soundButton, header,
                                                    tutorialButton, scenarioButton, campaignButton, privacyButton, aboutButton);
                                            return root;

                                        }

                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed. Example: with scenarioButton missing, id is
        // 2131296569 and that resource's name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onDestroyView() {
        // render and onViewCreated dereference binding without a check, so both must run only
        // while the view exists.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped by the component manager
        // rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Indices 0 to 5 go to the tutorial, scenario, campaign, privacy, about and sound buttons.
     * Every binding access here is unchecked, so this must follow onCreateView.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) ((LayoutBinding) binding.header).title).setText(2131820572);

        ((CustomButton)binding.tutorialButton).setOnClickListener(new MenuClickListener(this, 0));
        ((CustomButton)binding.scenarioButton).setOnClickListener(new MenuClickListener(this, 1));
        ((CustomButton)binding.campaignButton).setOnClickListener(new MenuClickListener(this, 2));
        ((CustomButton)binding.privacyButton).setOnClickListener(new MenuClickListener(this, 3));
        ((CustomButton)binding.aboutButton).setOnClickListener(new MenuClickListener(this, 4));
        ((CustomButton)binding.soundButton).setOnClickListener(new MenuClickListener(this, 5));


        // The insets listener is registered only on API 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            this.binding.root.setOnApplyWindowInsetsListener(new WindowInsetsListener(5, this));
        }
    }


    @Override
    public final Context getContext() {
        // Before attach this returns null unless initializeComponentContext has already set
        // disableGetContextFix. Otherwise it always returns the wrapper, never the raw context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            initializeComponentContext();
            return componentContext;
        }
    }

    /**
     * Does its work only on the first call; later calls keep the first wrapper and flag, both
     * derived from super.getContext().
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Both attach overloads run the same initialization; the injected flag keeps the second from
     * repeating the component lookup.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The component is only cast and passed to getClass, so the effect here is creating it and
        // checking its type.
        if (!injected) {
            injected = true;
            ((MainMenuInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory; the ViewModelProvider in
        // onCreate goes through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final String getScreenName() {
        return "MainMenu";
    }

    @Override
    public final BaseViewModel getViewModel() {
        // Returns the view model set in onCreate; null before that.
        return viewModel;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Throws IllegalStateException when a wrapper already exists for a different activity, for
        // example when the same instance is attached again after its activity is recreated.
        Preconditions.checkState(
                (componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity),
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((MainMenuInjector) generatedComponent()).getClass();
        }
    }

    /**
     * The cast requires the state passed in to be a MainMenuViewState.
     */
    @Override
    public final void render(ViewState viewState) {
        // The sound button label follows soundEnabled; binding must be set when this runs.
        if (((MainMenuViewState)viewState).soundEnabled) {
            ((CustomButton)binding.soundButton).setText(2131820759);
        } else {

            ((CustomButton)binding.soundButton).setText(2131820758);

        }
    }
}
