package campaign

import android.os.Bundle
import android.view.View
import app.ui.BattleListItem
import app.ui.BattlesFragment
import com.jalnera.hexkingdom.R
import com.jalnera.hexkingdom.game.battles.CampaignBattle
import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity

/** Campaign battle-select screen. */
class CampaignBattlesFragment : BattlesFragment() {

    override val fragmentTag: String = "CampaignBattlesFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topBar.btnBack.text =
            requireContext().getText(R.string.button_campaign)

        // One list item per campaign battle, with its unlock flags and the rank of the stored score.
        val state = viewModel.state
        val campaign = viewModel.campaign
        val items = campaign.progressStore.getCampaignBattles().map { battle ->
            BattleListItem(
                battle,
                viewModel.isUnlocked(battle),
                viewModel.isReachable(battle),
                campaign.progressStore.compRank(battle),
            )
        }
        // copy swaps in the new items and keeps the rest of the current state.
        viewModel.updateState(state.copy(items))
    }

    override fun onBattleSelected(item: BattleListItem?) {
        // Cleared before the null check, so selection handling ends on both paths and later
        // selections no longer reach this handler.
        adapter.onItemSelected = null
        if (item != null) {
            // The cast holds because every item was built from getCampaignBattles.
            viewModel.begin(item.battle as CampaignBattle)
            (requireActivity() as HexKingdomActivity).pauseAndFlip()
        }
    }
}
