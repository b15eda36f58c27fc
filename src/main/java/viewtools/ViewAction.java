/*
 * Runnable that sets its view to GONE, which, unlike INVISIBLE, also drops the view from layout;
 * run does this for every kind value.
 */
package viewtools;

import android.view.View;

/**
 * End action of a view's fade: kind 1 hides the view (GONE) once it has faded out.
 */
public final class ViewAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
