/*
 * A view model that holds only the CampaignController it was built with; the controller is checked
 * non-null at construction and never replaced.
 */
package app.ui2;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.model.CampaignController;

public final class LoaderViewModel extends ViewModel {

    public final CampaignController game;

    /**
     * hexKingdomGame must be non-null. Its gameController may still be null, and callers check for
     * that.
     */
    public LoaderViewModel(CampaignController hexKingdomGame) {
        // A null argument throws at once, with the parameter name in the message.
        Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");
        this.game = hexKingdomGame;
    }
}
