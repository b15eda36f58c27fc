/*
 * Android ViewModel that holds one CampaignController, checked non-null at construction and kept
 * in the final field game.
 */
package app.ui2;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.model.CampaignController;

public final class RecruitViewModel extends ViewModel {
    public final CampaignController game;

    public RecruitViewModel(CampaignController hexKingdomGame) {
        Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");
        this.game = hexKingdomGame;
    }
}
