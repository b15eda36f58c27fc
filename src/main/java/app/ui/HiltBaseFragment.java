package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import fragment.BaseFragment;

import viewmodel.ViewState;

public abstract class HiltBaseFragment<S extends ViewState> extends BaseFragment<S> implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;
  public boolean disableGetContextFix;
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the component context wrapper, so views inflated through it see the
    // component manager's context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Context getContext() {
    // Returns null only when there is no base context and disableGetContextFix is false. Once disableGetContextFix
    // is set, the wrapper is returned even after the base context goes away.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Built once; disableGetContextFix keeps the isFragmentGetContextFixDisabled result for the first base context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final GeneratedComponentManager<?> componentManager() {
    // Double-checked locking: componentManager is volatile, so the unlocked read never sees a
    // half-built instance and FragmentComponentManager is created only once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);

    ContextWrapper componentContext = this.componentContext;
    // Attaching again to a different activity fails this check, so the fragment must not be
    // retained across activities.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    // The injected flag makes both onAttach run the injection step once, whichever is called first.
    if (!injected) {
      injected = true;
      // nothing to inject; the component and fragment types are only verified
      BattlesFragmentInjector injector = (BattlesFragmentInjector) generatedComponent();
      BattlesFragment fragment = (BattlesFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);

    initializeComponentContext();
    if (!injected) {
      injected = true;
      BattlesFragmentInjector injector = (BattlesFragmentInjector) generatedComponent();
      BattlesFragment fragment = (BattlesFragment) this;
      injector.getClass();
    }
  }
}
