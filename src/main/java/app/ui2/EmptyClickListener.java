/*
 * Click listener that ignores every click, since onClick has an empty body.
 */
package app.ui2;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
