/*
 * Holds only the shared game instance and adds no state or behaviour, so its screen reaches the
 * game through a retained view model.
 */
package com.jalnera.hexkingdom.ui.game;

import androidx.lifecycle.ViewModel;

import game.HexKingdomGame;

public final class RecruitViewModel extends ViewModel {

    public final HexKingdomGame hexKingdomGame;

    public RecruitViewModel(HexKingdomGame hexKingdomGame) {
        super();
        this.hexKingdomGame = hexKingdomGame;
    }

}
