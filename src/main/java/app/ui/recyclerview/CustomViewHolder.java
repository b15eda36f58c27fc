/*
 * The base row holder for the battle list: subclasses take an inflated view and fill it from an
 * item in bind.
 */
package app.ui.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BattleListItem;

/**
 * A row of the battle list, filled from one item.
 */
public abstract class CustomViewHolder extends RecyclerView.ViewHolder {

    public CustomViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(BattleListItem item);
}
