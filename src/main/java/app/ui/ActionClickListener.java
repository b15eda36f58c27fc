package app.ui;

import N3.F_2;
import N3.j0_2;
import N3.x_2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.B_2;
import androidx.lifecycle.P_2;

import app.game.GameFragment;
import app.info.InfoFragment;
import app.pages.GameViewModel;
import app.pages.PageRefreshCoroutine;
import app.state.ReadyState;
import app.summary.SummaryFragment;

import kotlin.jvm.internal.Intrinsics;

import n2.d_2;
import n2.j_2;
import n2.u_2;

/**
 * One listener class for several screens: kind selects the action and fixes the type target must
 * have, and a mismatched target fails with ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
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
            case 1:
                ((com.google.android.material.datepicker.n_2) this.target).U();
                throw null;
            case 2: {
                InfoFragment fragment = (InfoFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 3: {
                GameViewModel viewModel = ((GameFragment) this.target).viewModel;
                Object value = viewModel.state.e;
                // B_2.k is read as an unset value, so the refresh starts only when the current
                // state is a ReadyState.
                if ((value == B_2.k ? null : value) instanceof ReadyState) {
                    // Looks up the view model's coroutine scope, creating and registering it on first use.
                    k0.a_2 scope;
                    // Lookup and creation happen under one lock so concurrent callers register a
                    // single scope under this key; later clicks reuse it.
                    synchronized (P_2.d) {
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
                    x_2.j(scope, new PageRefreshCoroutine(viewModel, null));
                }
                return;
            }
            case 4:
                ((SummaryFragment) this.target).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 5: {
                d_2 delegate = (d_2) this.target;
                EditText editText = delegate.i;
                // Without an EditText nothing happens, not even q().
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.q();
                    return;
                }
                return;
            }
            case 6:
                ((j_2) this.target).u();
                return;
            default: {
                u_2 delegate = (u_2) this.target;
                TextView textView = delegate.f;
                if (textView != null) {
                    // Changing the transformation method can move the cursor, so the selection end
                    // is read first and restored afterwards; a negative value means no selection
                    // and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = delegate.f;
                    // Toggles masking: a password-masked field becomes plain text, anything else
                    // becomes masked.
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        delegate.f.setTransformationMethod(null);
                    } else {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd);
                    }
                    delegate.q();
                    return;
                }
                return;
            }
        }
    }
}
