package app.ui;

import app.ui.recyclerview.CustomViewHolder;
import app.binding.BattleButtonBinding;
import app.model.Battle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        // binding must be assigned before bind is called; checkNotNull throws NullPointerException
        // otherwise.
        Intrinsics.checkNotNull(battleButtonBinding);
        Battle battle = item.battle;
        String title = battle.battleName;
        CustomBattleButton button = (CustomBattleButton) battleButtonBinding.battleButton;
        // 0 is View.VISIBLE and 8 is View.GONE. Every visibility below is set on each call, so a
        // recycled holder keeps no visibility from its previous item.
        button.setVisibility(0);
        boolean isLocked = item.isLocked;
        button.setEnabled(!isLocked);
        boolean inProgress = item.inProgress;
        if (isLocked || inProgress) {
            ((TextView) button.binding.titleView).setVisibility(8);
        } else {
            ((TextView) button.binding.titleView).setText(title);
            ((TextView) button.binding.titleView).setVisibility(0);
        }
        if (isLocked) {
            button.setContentDescription(button.getContext().getString(R.string.battle_button_locked_description, title));
        } else {
            button.setContentDescription(title);
        }
        // Rank 1 shows no icons. Otherwise ic_rank_won fills the three icons from the left: rank 2
        // gives one won and two lost, rank 3 two won, rank 4 all three won.
        if (isLocked || inProgress || item.rank == 1) {
            ((ImageView) button.binding.firstRankIcon).setVisibility(8);
            ((ImageView) button.binding.secondRankIcon).setVisibility(8);
            ((ImageView) button.binding.thirdRankIcon).setVisibility(8);
        } else {
            ((ImageView) button.binding.firstRankIcon).setVisibility(0);
            ((ImageView) button.binding.firstRankIcon).setImageResource(R.drawable.ic_rank_won);
            ((ImageView) button.binding.secondRankIcon).setVisibility(0);
            if (item.rank == 3 || item.rank == 4) {
                ((ImageView) button.binding.secondRankIcon).setImageResource(R.drawable.ic_rank_won);
            } else {
                ((ImageView) button.binding.secondRankIcon).setImageResource(R.drawable.ic_rank_lost);
            }
            ((ImageView) button.binding.thirdRankIcon).setVisibility(0);
            if (item.rank == 4) {
                ((ImageView) button.binding.thirdRankIcon).setImageResource(R.drawable.ic_rank_won);
            } else {
                ((ImageView) button.binding.thirdRankIcon).setImageResource(R.drawable.ic_rank_lost);
            }
        }
        // The status image is replaced only when it will be shown; when hidden it keeps whatever
        // image it had before.
        if (isLocked) {
            ((ImageView) button.binding.statusIcon).setImageResource(R.drawable.ic_battle_locked);
        } else if (inProgress) {
            ((ImageView) button.binding.statusIcon).setImageResource(R.drawable.ic_battle_in_progress);
        }
        ((ImageView) button.binding.statusIcon).setVisibility((isLocked || inProgress) ? 0 : 8);
    }
}
