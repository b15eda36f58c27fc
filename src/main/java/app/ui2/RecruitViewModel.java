package app.ui2;

import androidx.lifecycle.ViewModel;

import F3.Intrinsics;

import app.model.CampaignController;

public final class RecruitViewModel extends ViewModel {
    public final CampaignController hexKingdomGame;

    /**
     * hexKingdomGame must be non-null. Its gameController may still be null, and the recruit
     * listener checks for that.
     */
    public RecruitViewModel(CampaignController hexKingdomGame) {
        Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");
        this.hexKingdomGame = hexKingdomGame;
    }
}
