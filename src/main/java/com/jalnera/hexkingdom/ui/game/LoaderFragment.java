package com.jalnera.hexkingdom.ui.game;

import fragments.FragmentBinding;

import F3.e_2;
import F3.o_2;

import G1.a_2;

import G2.v0_2;

import J.d_2;

import app.ui.StateSupplier;
import app.ui.StoreOwnerLambda;
import app.ui.DataStoreLambda;
import actions.ViewModelLambda;
import app.ui.WindowInsetsListener;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Y;

import t3.c_2;

import loader.LoaderEntryPoint;
import app.ui2.GameViewModel2;
import app.ui2.LoaderClickListener;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

import java.util.Objects;

import app.animation.w_2;

import app.wiring.ModuleBinding;

import app.media.SoundPlayer;

import loading.LayoutBinding;

import o3.f_2;
import o3.h_2;

import q3.b_2;

public final class LoaderFragment extends w_2 implements b_2 {


    public final d_2 viewModel$delegate;
    public final Object componentLock;
    public h_2 componentContext;
    public boolean hasBaseContext;
    public volatile f_2 componentManager;
    public boolean injected;
    public FragmentBinding binding;
    public SoundPlayer soundPool;

    public LoaderFragment() {
        componentLock = new Object();
        injected = false;


        // All three lambdas receive the same lazyOwner object, so they resolve the same owner for
        // the view model.
        StateSupplier ownerSupplier = new StateSupplier(1, this);
        c_2 lazyOwner = v0_2.D(new ViewModelLambda(ownerSupplier, 2));
        e_2 viewModelClass = o_2.a(GameViewModel2.class);
        StoreOwnerLambda storeOwnerA = new StoreOwnerLambda(lazyOwner, 2);
        StoreOwnerLambda storeOwnerB = new StoreOwnerLambda(lazyOwner, 3);
        DataStoreLambda dataStoreLambda = new DataStoreLambda(this, 1, lazyOwner);
        this.viewModel$delegate = new d_2(viewModelClass, storeOwnerA, dataStoreLambda, storeOwnerB);
    }

    @Override
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The same required-view chain as HintFragment applies: id names the first missing view in
        // the thrown error.
        View root = layoutInflater.inflate(R.layout.fragment_loader, viewGroup, false);
        ConstraintLayout layout = (ConstraintLayout) root;
        int id = R.id.background_image;
        var backgroundImage = a_2.i(root, id);
        if(backgroundImage != null) {
            var backgroundImageView = (FrameLayout)backgroundImage;
            id = R.id.button;
            var button = a_2.i(root, id);
            if(button != null) {
                var rndBtn = (CustomImageButton)button;
                id = R.id.loader_layout;
                var childView = a_2.i(root, id);
                if(childView != null) {
                    // loader_layout gets its own LayoutBinding. J reads its button through
                    // fragmentBind.secondary.
                    var layoutBind = LayoutBinding.bind(childView);
                    id = R.id.loading_image;
                    childView = a_2.i(root, id);
                    if(childView != null) {
                        var loadingImage = (ImageView)childView;
                        id = R.id.status_text;
                        childView = a_2.i(root, id);
                        if(childView != null) {
                            var statusText = (TextView)childView;
                            FragmentBinding fragmentBind = new FragmentBinding(layout, rndBtn, layoutBind, statusText);

                            binding = fragmentBind;
                            return layout;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void D() {
        FragmentBinding loaderBind = this.binding;
        // Unlike HintFragment, binding is kept here. It must be non-null when this runs.
        Objects.requireNonNull(loaderBind);
        CustomImageButton button = (CustomImageButton) loaderBind.button;
        // drops a callback still queued on the button
        var pendingCallback = button.pendingCallback;
        if (pendingCallback != null) {
            button.removeCallbacks(pendingCallback);
            button.pendingCallback = null;
        }
        button.setActivated(false);
        // marks the lifecycle callback as handled, as the base implementation does
        S = true;
    }

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // The inflater is cloned over an h_2 wrapping it and this fragment, so views inflated here
        // get that context instead of the host's.
        return inflater.cloneInContext(new h_2(inflater, this));
    }

    @Override
    public final void J(View view, Bundle bundle) {
        FragmentBinding fragmentBind = this.binding;
        Objects.requireNonNull(fragmentBind);
        ((CustomImageButton) ((LayoutBinding) fragmentBind.secondary).button).setOnClickListener(new LoaderClickListener(this, 0));
        CustomImageButton button = (CustomImageButton) fragmentBind.button;
        // The main button starts disabled. setEnabled(false) also cancels any pending callback on
        // it.
        button.setEnabled(false);
        button.setOnClickListener(new LoaderClickListener(this, 1));
        if(Build.VERSION.SDK_INT >= 28) {
            var fragmentBind2 = this.binding;
            Objects.requireNonNull(fragmentBind2);
            WindowInsetsListener insetsListener = new WindowInsetsListener(3, this);
            ((ConstraintLayout) fragmentBind2.root).setOnApplyWindowInsetsListener(insetsListener);
        }
    }

    // Wraps the host context once, on first need.
    public final void initComponentContext() {
        if (componentContext == null) {

            Context context = super.j();
            componentContext = new h_2(context, this);
            // hasBaseContext is recorded once, from the host context available at that moment.
            hasBaseContext = a_2.o(super.j());
        }
    }

    @Override
    public final Object c() {
        if (componentManager == null) {
            // This is double-checked locking. componentManager is volatile, so the inner check
            // sees another thread's write and only one f_2 is created.
            synchronized (componentLock) {

                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }

        return componentManager.c();
    }

    @Override
    public final Y g() {
        return I1.h_2.s(this, super.g());
    }

    @Override
    public final Context j() {
        // This returns null only when there is no host context and none was recorded at wrap time.
        // Otherwise it always returns the wrapped context, never the raw one.
        if (super.j() == null && !hasBaseContext) {
            return null;
        } else {
            initComponentContext();
            return (Context) componentContext;
        }
    }

    @Override
    public final void y(Activity activity) {
        // marks the lifecycle callback as handled, as the base implementation does
        S = true;
        h_2 attachedContext = componentContext;
        // A fragment already holding a wrapped context may only be attached again to the same
        // activity. Any other activity fails this check with the message.
        android.support.v4.media.session.a_2.f(attachedContext == null || f_2.d(attachedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // Both attach paths inject. The injected flag makes the player fetched once, whichever
        // path runs first.
        if (!injected) {
            injected = true;
            var appContext = (ModuleBinding) (LoaderEntryPoint) c();
            var appModule = appContext.appModule;
            soundPool = appModule.soundPlayerProvider.get();
        }
    }

    @Override
    public final void z(Context context) {
        // The base call comes first, so super.j() is available when the context is wrapped.
        super.z(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            var appContext = (ModuleBinding) (LoaderEntryPoint) c();
            var appModule = appContext.appModule;
            soundPool = appModule.soundPlayerProvider.get();
        }
    }
}
