/*
 * Starts a page refresh on a GameViewModel, but only while its state holds a ReadyState. It finds
 * or creates the view model's coroutine scope under a lock, then launches PageRefreshCoroutine in
 * that scope through x_2.j. The scope is stored with addCloseable under a fixed key, so Lifecycle
 * closes it when the view model is cleared.
 */
package app.ui;

import N3.F_2;
import N3.j0_2;
import N3.x_2;

import androidx.lifecycle.B_2;
import androidx.lifecycle.P_2;

import app.pages.GameViewModel;
import app.pages.PageRefreshCoroutine;
import app.state.ReadyState;

// Lifecycle's LiveData.getValue() and viewModelScope, as once inlined into ActionClickListener's
// kind 3, which now calls them by name. Kept out of the build, unmended.
final class ViewModelScopeLookup {
    static void refresh(GameViewModel viewModel) {
                Object value = viewModel.state.e;
                // B_2.k is read as an unset value, so the refresh starts only when the current
                // state is a ReadyState.
                if ((value == B_2.k ? null : value) instanceof ReadyState) {
                    // Looks up the view model's coroutine scope, creating and registering it on first use.
                    k0.a_2 scope;
                    // Lookup and creation happen under one lock so concurrent callers register a
                    // single scope under this key; later clicks reuse it.
                    synchronized (P_2.d) {
                        // The key string must match the one passed to addCloseable below;
                        // otherwise this lookup would never find the stored scope, and every click
                        // would make a new one.
                        scope = (k0.a_2) viewModel.getCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
                        if (scope == null) {
                            v3.i context;
                            // If obtaining the dispatcher context throws IllegalStateException,
                            // v3.j_2.o becomes the scope's context instead.
                            try {
                                U3.d_2 defaultDispatcher = F_2.a;
                                context = S3.o_2.a.t;
                            } catch (IllegalStateException e) {
                                context = v3.j_2.o;
                            }
                            scope = new k0.a_2(context.j(new j0_2(null)));
                            viewModel.addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope);
                        }
                    }
                    // The launch happens outside the lock, so only the scope lookup is serialized;
                    // every call that passes the ReadyState check starts a new coroutine.
                    x_2.j(scope, new PageRefreshCoroutine(viewModel, null));
                }
    }
}
