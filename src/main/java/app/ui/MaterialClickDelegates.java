/*
 * A click listener that picks its action by kind and casts target to match. Kind 5 clears a text
 * field and calls q, and kind 6 calls u. Any other kind except 1 toggles password masking on a
 * TextView and calls q. A target of the wrong type for its kind makes the cast throw
 * ClassCastException.
 */
package app.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import n2.d_2;
import n2.j_2;
import n2.u_2;

// Material's date picker and text field end-icon click delegates (kinds 1, 5, 6 and the default),
// once merged into ActionClickListener; the game never builds these kinds. Kept out of the
// build, unmended.
public final class MaterialClickDelegates implements View.OnClickListener {
    /**
     * Fixed at construction; any value other than 1, 5 or 6 takes the masking branch.
     */
    public final int kind;
    public final Object target;

    public MaterialClickDelegates(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 1:
                ((com.google.android.material.datepicker.n_2) this.target).U();
                throw null;
            case 5: {
                d_2 delegate = (d_2) this.target;
                EditText editText = delegate.i;
                // Without an EditText nothing happens, not even q().
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clearing the Editable empties the field in place; a null Editable skips
                        // the clear, yet q still runs.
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
                // A null TextView returns at once, so neither the masking change nor q happens.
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
                        // For example, a cursor at 4 before the switch is put back at 4, whichever
                        // way the masking went.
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
