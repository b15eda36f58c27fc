/*
 * Draws a BattleListItem onto a battle button inside a recycled list row. bind reads the item's
 * lock flag, progress flag and rank. From these it sets whether the button is enabled, its title,
 * its content description, three rank icons and a status icon. The binding field must be assigned
 * before bind runs, because bind fails when it is null.
 */
package app.ui;

import app.ui.recyclerview.CustomViewHolder;
import app.binding.BattleButtonBinding;
import app.model.Battle;

import android.view.View;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomBattleButton;

import kotlin.jvm.internal.Intrinsics;

public final class BattleListViewHolder extends CustomViewHolder {
    public BattleButtonBinding binding;

    public BattleListViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(BattleListItem item) {
        BattleButtonBinding battleButtonBinding = this.binding;
        Intrinsics.checkNotNull(battleButtonBinding);
        Battle battle = item.battle;
        String title = battle.battleName;
        CustomBattleButton button = battleButtonBinding.battleButton;
        // Every visibility below is set on each call, so a recycled holder keeps no visibility from
        // its previous item.
        button.setVisibility(View.VISIBLE);
        boolean isLocked = item.isLocked;
        button.setEnabled(!isLocked);
        boolean inProgress = item.inProgress;
        // Locked and in-progress rows show no title text; only an open row shows the battle name.
        if (isLocked || inProgress) {
            button.binding.titleView.setVisibility(View.GONE);
        } else {
            button.binding.titleView.setText(title);
            button.binding.titleView.setVisibility(View.VISIBLE);
        }
        if (isLocked) {
            // For a locked battle, the title is formatted into the locked-description string
            // resource instead of being used alone.
            button.setContentDescription(button.getContext().getString(R.string.battle_button_locked_description, title));
        } else {
            button.setContentDescription(title);
        }
        // Rank 1 shows no rank icons. Otherwise the won icons fill from the first slot: rank 2
        // gives won, lost, lost; rank 3 gives won, won, lost; rank 4 gives won in all three.
        if (isLocked || inProgress || item.rank == 1) {
            button.binding.firstRankIcon.setVisibility(View.GONE);
            button.binding.secondRankIcon.setVisibility(View.GONE);
            button.binding.thirdRankIcon.setVisibility(View.GONE);
        } else {
            button.binding.firstRankIcon.setVisibility(View.VISIBLE);
            button.binding.firstRankIcon.setImageResource(R.drawable.ic_rank_won);
            button.binding.secondRankIcon.setVisibility(View.VISIBLE);
            if (item.rank == 3 || item.rank == 4) {
                button.binding.secondRankIcon.setImageResource(R.drawable.ic_rank_won);
            } else {
                button.binding.secondRankIcon.setImageResource(R.drawable.ic_rank_lost);
            }
            button.binding.thirdRankIcon.setVisibility(View.VISIBLE);
            if (item.rank == 4) {
                button.binding.thirdRankIcon.setImageResource(R.drawable.ic_rank_won);
            } else {
                button.binding.thirdRankIcon.setImageResource(R.drawable.ic_rank_lost);
            }
        }
        // When neither flag is set, the status image is left unchanged; the next line hides the
        // icon in that case.
        if (isLocked) {
            button.binding.statusIcon.setImageResource(R.drawable.ic_battle_locked);
        } else if (inProgress) {
            button.binding.statusIcon.setImageResource(R.drawable.ic_battle_in_progress);
        }
        button.binding.statusIcon.setVisibility((isLocked || inProgress) ? View.VISIBLE : View.GONE);
    }
}
