/*
 * The Hilt-style loader screen fragment. It wraps its host context in a component context, creates
 * its component on demand, and injects a SoundPlayer the first time it attaches. onCreateView
 * inflates fragment_loader and builds FragmentBinding by hand, throwing with the missing id's name
 * if a required child is absent. onViewCreated wires the back and main button listeners and starts
 * the main button disabled. onDestroyView cancels any runnable still queued on that button.
 */
package com.jalnera.hexkingdom.ui.game;

import fragments.FragmentBinding;

import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;

import androidx.lifecycle.ViewModelLazy;

import app.ui.WindowInsetsListener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.ui2.LoaderScreenInjector;
import app.ui2.LoaderViewModel;
import app.ui2.LoaderClickListener;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

import java.util.Objects;

import androidx.fragment.app.Fragment;

import app.wiring.ModuleBinding;

import app.media.SoundPlayer;

import loading.LayoutBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

public final class LoaderFragment extends Fragment implements GeneratedComponentManager<Object> {


    /**
     * When first read, ViewModelLazy gets LoaderViewModel from this fragment's store, using the
     * Hilt-aware factory below.
     */
    public final Lazy<LoaderViewModel> viewModel;
    /**
     * Only guards creation of componentManager in generatedComponent.
     */
    public final Object componentManagerLock;
    /**
     * Set once by initializeComponentContext and returned by getContext from then on.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    /**
     * Set by whichever onAttach overload injects first, so the SoundPlayer is fetched only once.
     */
    public boolean injected;
    public FragmentBinding binding;
    public SoundPlayer soundPlayer;

    public LoaderFragment() {
        componentManagerLock = new Object();
        injected = false;


        // The method references postpone every store and factory lookup until viewModel is first
        // read; getViewModelStore throws if that happens before the fragment is attached.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LoaderViewModel.class),
                this::getViewModelStore, this::getDefaultViewModelProviderFactory,
                this::getDefaultViewModelCreationExtras);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_loader, viewGroup, false);
        ConstraintLayout layout = (ConstraintLayout) root;
        // background_image and loading_image are required to exist, but only layout, button,
        // loaderLayout and statusText go into the binding.
        int id = R.id.background_image;
        var backgroundImage = ViewBindings.findChildViewById(root, id);
        if(backgroundImage != null) {
            var backgroundImageView = (FrameLayout)backgroundImage;
            id = R.id.button;
            var buttonView = ViewBindings.findChildViewById(root, id);
            if(buttonView != null) {
                // The cast throws ClassCastException if the button id names a different kind of
                // view.
                var button = (CustomImageButton)buttonView;
                id = R.id.loader_layout;
                var childView = ViewBindings.findChildViewById(root, id);
                if(childView != null) {
                    // loader_layout gets its own LayoutBinding. onViewCreated reads its button through
                    // fragmentBind.loaderLayout.
                    var loaderLayout = LayoutBinding.bind(childView);
                    id = R.id.loading_image;
                    childView = ViewBindings.findChildViewById(root, id);
                    if(childView != null) {
                        var loadingImage = (ImageView)childView;
                        id = R.id.status_text;
                        childView = ViewBindings.findChildViewById(root, id);
                        if(childView != null) {
                            var statusText = (TextView)childView;
                            FragmentBinding fragmentBind = new FragmentBinding(layout, button, loaderLayout, statusText);

                            binding = fragmentBind;
                            return layout;
                        }
                    }
                }
            }
        }
        // If loading_image is absent, id is R.id.loading_image here and the message names it.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        FragmentBinding loaderBind = this.binding;
        // Throws if onCreateView never produced a binding.
        Objects.requireNonNull(loaderBind);
        CustomImageButton button = loaderBind.button;
        // drops a callback still queued on the button
        var pendingCallback = button.pendingCallback;
        if (pendingCallback != null) {
            button.removeCallbacks(pendingCallback);
            button.pendingCallback = null;
        }
        // This is the same reset CustomImageButton does on a click or a disable.
        button.setActivated(false);
        // marks the lifecycle callback as handled, as the base implementation does
        super.onDestroyView();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned over a component context wrapping it and this fragment, so views inflated here
        // get that context instead of the host's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        FragmentBinding fragmentBind = this.binding;
        Objects.requireNonNull(fragmentBind);
        // The back button and the main button each get their own LoaderClickListener.
        fragmentBind.loaderLayout.loaderBackButton.setOnClickListener(new LoaderClickListener(this, 0));
        CustomImageButton button = fragmentBind.button;
        // Disabling through CustomImageButton.setEnabled also cancels its pending runnable and
        // clears activated before the click listener is set.
        button.setEnabled(false);
        button.setOnClickListener(new LoaderClickListener(this, 1));
        if(Build.VERSION.SDK_INT >= 28) {
            // This reads the same binding as fragmentBind, because nothing in between changes it.
            var fragmentBind2 = this.binding;
            Objects.requireNonNull(fragmentBind2);
            WindowInsetsListener insetsListener = new WindowInsetsListener(3, this);
            fragmentBind2.root.setOnApplyWindowInsetsListener(insetsListener);
        }
    }

    // Wraps the host context once, on first need.
    public final void initializeComponentContext() {
        // Later calls do nothing, so the wrapper and the flag keep their first values.
        if (componentContext == null) {

            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // disableGetContextFix is recorded once, from the host context available at that moment.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // This is double-checked locking. componentManager is volatile, so the inner check
            // sees another thread's write and only one FragmentComponentManager is created.
            synchronized (componentManagerLock) {

                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        // Every call after the first reuses the same manager.
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's fragment factory, so view models such as
        // LoaderViewModel can be created with injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // After a detach, super.getContext() is null. With the fix enabled this returns null; with
        // it disabled, the existing wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            initializeComponentContext();
            return componentContext;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // marks the lifecycle callback as handled, as the base implementation does
        super.onAttach(activity);
        ContextWrapper attachedContext = componentContext;
        // Throws IllegalStateException if the fragment attaches again to a different activity than
        // the one its wrapper was made for.
        Preconditions.checkState(attachedContext == null || FragmentComponentManager.findActivity(attachedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The base onAttach(Context) can also call this overload during the same attach, and the
        // flag keeps injection to one run.
        if (!injected) {
            injected = true;
            // The component is cast through LoaderScreenInjector to ModuleBinding to reach
            // appGraph.
            var component = (ModuleBinding) (LoaderScreenInjector) generatedComponent();
            var appGraph = component.appGraph;
            soundPlayer = appGraph.soundPlayerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The base call comes first, so super.getContext() is available when the context is wrapped.
        super.onAttach(context);
        // This has no effect if the context was already wrapped, for example by getContext.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            var component = (ModuleBinding) (LoaderScreenInjector) generatedComponent();
            var appGraph = component.appGraph;
            soundPlayer = appGraph.soundPlayerProvider.get();
        }
    }
}
