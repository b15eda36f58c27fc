package app.ui2;

import androidx.lifecycle.ViewModel;

import F3.Intrinsics;

import app.model.CampaignController;

public final class GameViewModel2 extends ViewModel {

    public final CampaignController hexKingdomGame;

    /**
     * hexKingdomGame must be non-null. Its gameController may still be null, and callers check for
     * that.
     */
    public GameViewModel2(CampaignController hexKingdomGame) {
        Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");
        this.hexKingdomGame = hexKingdomGame;
    }
}
