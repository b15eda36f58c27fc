package app.ui;

import battles.BattleRegistry;

import campaign.CampaignBattle;

import app.model.Battle;
import game.GameAction;
import game.HexKingdomGame;
import game.Progress;

import java.util.ArrayList;

import u3.p_2;

import viewmodel.BaseViewModel;

public final class BattlesViewModel extends BaseViewModel {
  public final HexKingdomGame game;

  public BattlesViewModel(final HexKingdomGame hexKingdomGame) {
    super(new BattlesViewState(p_2.o));

    F3.h_2.e(hexKingdomGame, "hexKingdomGame");

    game = hexKingdomGame;
  }

  /**
   * True when the battle matches the saved game, or when it is the mode of a non-null active
   * action that is in battle state.
   */
  public final boolean isReachable(final Battle battle) {
    HexKingdomGame game = this.game;
    if (!game.matchesSaved(battle)) {
      GameAction activeAction = game.activeAction;
      if (activeAction == null || !battle.equals(activeAction.mode) || !game.activeAction.isBattleState()) {
        return false;
      }
    }
    return true;
  }

  /**
   * True only for a CampaignBattle whose index in the registry list exceeds the progress value.
   * For example, progress 2 gives index 3 true and index 2 false; a battle not in the list (index
   * -1) is false whenever the value is at least -1.
   */
  public final boolean isUnlocked(final Battle battle) {
    BattleRegistry filter = game.filter;
    filter.getClass();
    return battle instanceof CampaignBattle
        && ((ArrayList) filter.battles).indexOf(battle) > ((Progress) filter.progress).value;
  }
}
