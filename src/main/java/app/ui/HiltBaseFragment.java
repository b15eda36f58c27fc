package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.Y;

import fragment.BaseFragment;

import viewmodel.ViewState;

public abstract class HiltBaseFragment<S extends ViewState> extends BaseFragment<S> implements q3.b_2 {
  public o3.h_2 componentManager;
  public boolean contextReady;
  public volatile o3.f_2 componentCache;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final LayoutInflater F(Bundle savedInstanceState) {
    LayoutInflater inflater = super.F(savedInstanceState);
    // The inflater is cloned with the o3.h_2 wrapper, so views inflated through it see the
    // component manager's context.
    return inflater.cloneInContext(
        new o3.h_2(inflater, this));
  }

  @Override
  public final Context j() {
    // Returns null only when there is no base context and contextReady is false. Once contextReady
    // is set, the wrapper is returned even after the base context goes away.
    if (super.j() == null && !contextReady) {
      return null;
    }

    ensureComponentManager();
    return componentManager;
  }

  public final void ensureComponentManager() {
    // Built once; contextReady keeps the G1.a_2.o result for the first base context.
    if (componentManager == null) {
      componentManager = new o3.h_2(super.j(), this);
      contextReady = G1.a_2.o(super.j());
    }
  }

  @Override
  public final Object c() {
    // Double-checked locking: componentCache is volatile, so the unlocked read never sees a
    // half-built instance and o3.f_2 is created only once.
    if (componentCache == null) {
      synchronized (componentLock) {
        if (componentCache == null) {
          componentCache = new o3.f_2(this);
        }
      }
    }
    return componentCache.c();
  }

  @Override
  public final Y g() {
    return I1.h_2.s(this, super.g());
  }

  @Override
  public final void y(final Activity activity) {
    S = true;

    o3.h_2 componentManager = this.componentManager;
    // Attaching again to a different activity fails this check, so the fragment must not be
    // retained across activities.
    android.support.v4.media.session.a_2.f(
        componentManager == null || o3.f_2.d(componentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentManager();
    // The injected flag makes y and z run the injection step once, whichever is called first.
    if (!injected) {
      injected = true;
      // nothing to inject; the component and fragment types are only verified
      BattlesFragmentInjector injector = (BattlesFragmentInjector) c();
      BattlesFragment fragment = (BattlesFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void z(final Context context) {
    super.z(context);

    ensureComponentManager();
    if (!injected) {
      injected = true;
      BattlesFragmentInjector injector = (BattlesFragmentInjector) c();
      BattlesFragment fragment = (BattlesFragment) this;
      injector.getClass();
    }
  }
}
