package campaign

import android.os.Bundle
import android.view.View
import app.battles.CampaignBattle
import app.model.Battle
import app.ui.BattleListItem
import app.ui.BattlesFragment
import app.ui.BattlesViewModel
import com.jalnera.hexkingdom.R
import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity

/** Campaign battle-select screen. */
class CampaignBattlesFragment : BattlesFragment() {

    override fun getScreenName(): String = "CampaignBattlesFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top bar's title names the screen; its back button is an image.
        binding.header.title.text =
            requireContext().getText(R.string.button_campaign)

        // One list item per campaign battle, with its locked and in-progress flags and the rank of
        // the stored score.
        val viewModel = getViewModel() as BattlesViewModel
        val state = viewModel.state
        val campaign = viewModel.game
        val items = campaign.slots.battles.filterIsInstance<Battle>().map { battle ->
            BattleListItem(
                battle,
                viewModel.isLocked(battle),
                viewModel.isInProgress(battle),
                campaign.slots.compRank(battle),
            )
        }
        // copy swaps in the new items and keeps the rest of the current state.
        viewModel.setState(state.copy(items))
    }

    override fun onItemClick(item: BattleListItem?) {
        // Cleared before the null check, so selection handling ends on both paths and later
        // selections no longer reach this handler.
        adapter.listener = null
        if (item != null) {
            // The cast holds because every item was built from filter.battles.
            (getViewModel() as BattlesViewModel).game.begin(item.battle as CampaignBattle)
            (requireActivity() as HexKingdomActivity).showGame()
        }
    }
}
