/*
 * Used by DiffUtil to work out row changes. Identity rests on the battle's equals and content on
 * BattleListItem's equals, so those two methods decide which rows move and which are rebound.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import app.ui.BattleListItem;

/**
 * A row stays the same row while it shows the same battle; it is redrawn when any of its fields
 * changes.
 */
public final class BattleItemDiffCallback extends DiffUtil.ItemCallback<BattleListItem> {

    @Override
    public boolean areItemsTheSame(BattleListItem oldItem, BattleListItem newItem) {
        return oldItem.battle.equals(newItem.battle);
    }

    @Override
    public boolean areContentsTheSame(BattleListItem oldItem, BattleListItem newItem) {
        return oldItem.equals(newItem);
    }
}
