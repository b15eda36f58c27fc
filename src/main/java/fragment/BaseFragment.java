/*
 * Subclasses supply the view, a screen name, the view model and render. The base maps the
 * framework's three-argument onCreateView onto the two-argument one and subscribes render to the
 * view model's liveState.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import viewmodel.BaseViewModel;
import viewmodel.ViewState;

/** A page: builds its view, and renders every state its view model publishes while the view lives. */
public abstract class BaseFragment<S extends ViewState> extends Fragment {

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract String getScreenName();

    public abstract BaseViewModel getViewModel();

    public abstract void render(ViewState state);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is dropped here; subclasses never see it.
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view's lifecycle owner stops renders once the view is destroyed. A
        // subclass that overrides onViewCreated must call super, or it renders nothing.
        getViewModel().liveState.observe(getViewLifecycleOwner(), state -> render((ViewState) state));
    }
}
