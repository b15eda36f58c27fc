/*
 * Inflates the recruit panel, checks that every required child exists and keeps the views in a
 * StoreBinding while the view lives. The close button gets its RecruitClickListener once the view
 * exists. recruit reads the shared RecruitViewModel lazily and posts a ClassTypeHolder for the
 * chosen unit class to the running game's engine. The rest wires the fragment into Hilt: its
 * context, its inflater and its default view-model factory are wrapped so that injected
 * dependencies resolve through the fragment's component.
 */
package com.jalnera.hexkingdom.ui.game;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

import app.model.GameController;
import app.types.ClassTypeHolder;
import app.ui2.RecruitClickListener;
import app.ui2.RecruitViewModel;
import bindings.StoreBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * The recruit panel of the game screen, shown while a castle is selected: one button per unit
 * tier (GameUiFragment enables those the castle's gold pays for), the gold and the income, and a
 * close button. A tier's button posts the recruit input to the active game.
 */
public final class RecruitFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and kept from then on; getContext returns it, and
     * onAttach(Activity) checks new attaches against the activity it wraps.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully built manager
     * and never a half-built one.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public StoreBinding binding;
    /**
     * Resolved on the first getValue through this fragment's view model store and the Hilt-wrapped
     * factory below, so the fragment must be attached when recruit first runs.
     */
    public final Lazy<RecruitViewModel> viewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(RecruitViewModel.class),
            this::getViewModelStore, this::getDefaultViewModelProviderFactory,
            this::getDefaultViewModelCreationExtras);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recruit, container, false);
        // id always holds the ID now being looked up, so when a lookup fails the exception names
        // that view. For example, a missing knight_button stops the chain with id still at
        // knight_button, and the message names it.
        int id = R.id.gold_text;
        TextView goldText = ViewBindings.findChildViewById(root, id);
        if (goldText != null) {
            id = R.id.income_text;
            TextView incomeText = ViewBindings.findChildViewById(root, id);
            if (incomeText != null) {
                id = R.id.footman_button;
                CustomImageButton footman = ViewBindings.findChildViewById(root, id);
                if (footman != null) {
                    id = R.id.swordsman_button;
                    CustomImageButton swordsman = ViewBindings.findChildViewById(root, id);
                    if (swordsman != null) {
                        id = R.id.knight_button;
                        CustomImageButton knight = ViewBindings.findChildViewById(root, id);
                        if (knight != null) {
                            id = R.id.master_button;
                            CustomImageButton master = ViewBindings.findChildViewById(root, id);
                            if (master != null) {
                                id = R.id.close_button;
                                CustomImageButton close = ViewBindings.findChildViewById(root, id);
                                if (close != null) {
                                    // The cast assumes the layout's root is a LinearLayout; any
                                    // other root throws ClassCastException.
                                    binding = new StoreBinding((LinearLayout) root, goldText, incomeText,
                                            footman, swordsman, knight, master, close);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView runs first and sets binding, so it is non-null here; the listener receives
        // this fragment.
        binding.closeButton.setOnClickListener(new RecruitClickListener(this, 0));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the old views can be collected; until the next onCreateView, any use of
        // binding throws NullPointerException.
        binding = null;
    }

    /** Posts the recruit of one unit of this class at the selected castle. */
    public final void recruit(Class unitClass) {
        GameController activeGame = viewModel.getValue().game.activeGame;
        // Throws when no battle is running, so a recruit is never posted without an active game.
        if (activeGame == null) throw new IllegalStateException();
        // No gold or castle check is made here; the class is only wrapped and handed to the
        // engine's postInput.
        activeGame.engine.postInput(new ClassTypeHolder(unitClass));
    }

    // Hilt component plumbing, as in LoaderFragment
    public final void initializeComponentContext() {
        // Runs once: later calls keep the first wrapper and the first reading of the fix flag.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking: the lock is taken only while no manager exists, and the
            // second check stops two threads from each building one.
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
        // The fragment's own default factory goes to Hilt as the fallback for view models that are
        // not Hilt ones.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With the fix on, a detached fragment reports no context; otherwise the cached wrapper is
        // returned, and once created it still wraps the first context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the Hilt wrapper as its context, so views inflated for this
        // fragment can reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity, because the cached
        // wrapper would still point at the old one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this path builds the wrapper without the same-activity
        // check.
        initializeComponentContext();
    }
}
