/*
 * Answers per-battle questions for the battles screen from an injected CampaignController,
 * starting with an empty battle list as its state.
 */
package app.ui;

import app.saves.SaveSlots;

import app.battles.CampaignBattle;

import app.model.Battle;
import app.model.CampaignController;
import app.model.GameController;
import game.Progress;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import viewmodel.BaseViewModel;

public final class BattlesViewModel extends BaseViewModel<BattlesViewState> {
  public final CampaignController game;

  public BattlesViewModel(final CampaignController hexKingdomGame) {
    super(new BattlesViewState(CollectionsKt.emptyList()));

    Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");

    game = hexKingdomGame;
  }

  /**
   * True when the battle matches the saved game, or when it is the battle of a non-null active
   * game that is in battle state.
   */
  public final boolean isInProgress(final Battle battle) {
    if (!game.matchesSaved(battle)) {
      GameController activeGame = game.activeGame;
      if (activeGame == null || !battle.equals(activeGame.battle) || !game.activeGame.isBattleState()) {
        return false;
      }
    }
    return true;
  }

  public final boolean isLocked(final Battle battle) {
    SaveSlots filter = game.slots;
    // getClass() dereferences slots, so a null slots fails here with NullPointerException.
    filter.getClass();
    // Only campaign battles can be locked: a battle is locked when its position in slots.battles
    // exceeds progress.value. With progress 2, index 3 is locked and index 2 is not, and a battle
    // missing from the list (index -1) is never locked.
    return battle instanceof CampaignBattle
        && filter.battles.indexOf(battle) > ((Progress) filter.progress).value;
  }
}
