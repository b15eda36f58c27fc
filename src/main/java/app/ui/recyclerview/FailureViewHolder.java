/*
 * A failure row whose bind ignores its item, so rebinding with any item, even null, leaves the
 * view unchanged.
 */
package app.ui.recyclerview;

import android.view.View;

import app.ui.BattleListItem;

/**
 * The row shown when the battles could not be listed; its text is fixed in its layout.
 */
public final class FailureViewHolder extends CustomViewHolder {

    public FailureViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BattleListItem item) {
    }
}
