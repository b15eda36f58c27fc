/*
 * A placeholder row whose bind ignores the item, so the view keeps whatever its layout shows.
 */
package app.ui.recyclerview;

import android.view.View;

import app.ui.BattleListItem;

/**
 * An empty row that holds a place in the list.
 */
public final class PlaceholderViewHolder extends CustomViewHolder {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BattleListItem item) {
    }
}
