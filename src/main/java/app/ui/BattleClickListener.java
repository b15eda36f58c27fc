/*
 * The callback through which the battle list reports a picked row.
 */
package app.ui;

/**
 * Receives the battle row a user picks in the battle list.
 */
public interface BattleClickListener {
    void onItemClick(BattleListItem item);
}
