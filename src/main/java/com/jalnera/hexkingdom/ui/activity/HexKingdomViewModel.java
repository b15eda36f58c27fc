/*
 * Activity-scoped view model that keeps the shared game, seeds the sound setting and, on clearing,
 * may reset score data and release loaded sprites and named assets. The constructor copies the
 * stored "sound_enabled" preference into both sound pools. The LiveData flag starts as
 * Ready(false) instead. onCleared reads that flag, so the cleanup runs only if something has set
 * it to true before the view model is cleared.
 */
package com.jalnera.hexkingdom.ui.activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import device.GameSoundPool;
import device.Preferences;

import game.HexKingdomGame;

import state.UiValue;

public final class HexKingdomViewModel extends ViewModel {

    public final HexKingdomGame hexKingdomGame;

    public final MutableLiveData<UiValue<Boolean>> mutableSoundEnabled;
    /**
     * The same LiveData object as mutableSoundEnabled under a second reference, so a value set
     * through either one is seen through the other.
     */
    public final MutableLiveData soundEnabled;

    public HexKingdomViewModel(HexKingdomGame hexKingdomGame, GameSoundPool uiSoundPool, GameSoundPool engineSoundPool, Preferences preferences) {
        super();
        this.hexKingdomGame = hexKingdomGame;

        mutableSoundEnabled = new MutableLiveData<>(new UiValue.Ready(Boolean.FALSE));
        soundEnabled = mutableSoundEnabled;

        // The chained assignment reads the preference once and gives both pools the same value.
        // When the key was never stored, both pools are enabled.
        engineSoundPool.enabled = uiSoundPool.enabled = preferences.sharedPreferences.getBoolean("sound_enabled", true);
    }

    @Override
    public final void onCleared() {
        // release the game's assets only while the flag is set
        final UiValue<Boolean> value = mutableSoundEnabled.getValue();
        // A null LiveData value counts as false, so a flag that was never set skips the cleanup
        // instead of unboxing null.
        final boolean soundPoolsMightExist = value != null && (Boolean) value.value;
        if (soundPoolsMightExist) {
            // The score's active, pending and checkpoint references are dropped and its entry list
            // emptied before any asset is released.
            hexKingdomGame.score.activeEntry = null;
            hexKingdomGame.score.pendingEntry = null;
            hexKingdomGame.score.checkpoint = null;
            hexKingdomGame.score.entries.clear();

            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.backgroundSprite);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.selectorSprite);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.footmanSpriteSheet);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.swordsmanSpriteSheet);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.knightSpriteSheet);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.masterSpriteSheet);
            hexKingdomGame.assets.assetStore.releaseAsset("step_left");
            hexKingdomGame.assets.assetStore.releaseAsset("step_right");
            hexKingdomGame.assets.assetStore.releaseAsset("sword");
            hexKingdomGame.assets.assetStore.releaseAsset("scream");
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.castleSprite);
            hexKingdomGame.assets.assetStore.releaseAsset("fire");
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.castleDebtIcon);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.castleRecruitIcon);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.treeSpriteSheet);
            hexKingdomGame.assets.assetStore.releaseAsset("tree");
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.joinerSprite);
            hexKingdomGame.assets.assetStore.releaseAsset("joiner");
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.tiredCharacterTraitSprite);
            hexKingdomGame.assets.assetStore.releaseSprite(hexKingdomGame.assets.warningFigureTraitSprite);
        }
    }

}
