/*
 * Seeds the main menu state with the stored sound setting and keeps the game, both sound pools and
 * the preferences for the menu's later actions.
 */
package com.jalnera.hexkingdom.ui.menu;

import device.GameSoundPool;
import device.Preferences;

import game.HexKingdomGame;

import mainmenu.MainMenuState;

import state.StateViewModel;

public final class MainMenuViewModel extends StateViewModel<MainMenuState> {

    public final HexKingdomGame hexKingdomGame;
    public final GameSoundPool uiSoundPool, engineSoundPool;
    public final Preferences preferences;

    public MainMenuViewModel(HexKingdomGame hexKingdomGame, GameSoundPool uiSoundPool, GameSoundPool engineSoundPool, Preferences preferences) {
        // Reads the same "sound_enabled" key that the activity view model copies into the sound
        // pools, defaulting to true when it was never stored.
        super(new MainMenuState(preferences.sharedPreferences.getBoolean("sound_enabled", true)));
        this.hexKingdomGame = hexKingdomGame;
        this.uiSoundPool = uiSoundPool;
        this.engineSoundPool = engineSoundPool;
        this.preferences = preferences;
    }

}
