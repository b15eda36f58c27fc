/*
 * Runs one of several fragment actions on a click, chosen by kind. Kinds 0, 2 and 4 hand the click
 * to the hosting activity's back-press dispatcher, as if the user pressed back. Kind 3 may start a
 * page refresh on the cover screen's view model. Any other kind, including 1, returns without
 * doing anything. The target must have the type its kind casts to, or the cast throws
 * ClassCastException.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import app.events.ValueEvent;
import app.info.InfoFragment;
import app.pages.GameViewModel;
import app.pages.PageRefreshCoroutineKt;
import app.summary.SummaryFragment;

import kotlin.jvm.internal.Intrinsics;

import cover.CoverFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object and cast in onClick, so its runtime type must match kind: BattlesFragment for
     * 0, InfoFragment for 2, CoverFragment for 3 and SummaryFragment for 4.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                BattlesFragment fragment = (BattlesFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 2: {
                InfoFragment fragment = (InfoFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 3: {
                GameViewModel viewModel = ((CoverFragment) this.target).viewModel;
                Object state = viewModel.state.getValue();
                // The load starts only from the initial state, so later taps do nothing.
                if (state instanceof ValueEvent) {
                    // The refresh is launched in the view model's own coroutine scope, so its
                    // lifetime follows the view model rather than this click.
                    CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                    PageRefreshCoroutineKt.launchPageRefresh(scope, viewModel);
                }
                return;
            }
            case 4:
                ((SummaryFragment) this.target).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default: {
                return;
            }
        }
    }
}
