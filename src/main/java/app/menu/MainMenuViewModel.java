/*
 * Holds the services the main menu's click handling uses: the campaign controller, two sound
 * players, the music player and the preference store. Its first state comes from the sound_enabled
 * preference, which defaults to true when never saved.
 */
package app.menu;

import app.media.MusicPlayer;

import app.media.PrefsStore;

import app.media.SoundPlayer;

import kotlin.jvm.internal.Intrinsics;

import app.model.CampaignController;

import viewmodel.BaseViewModel;

public final class MainMenuViewModel extends BaseViewModel {

    public final CampaignController game;
    public final SoundPlayer uiSounds;
    public final SoundPlayer engineSounds;
    public final MusicPlayer musicPlayer;

   public final PrefsStore preferences;
    public MainMenuViewModel(CampaignController hexKingdomGame, SoundPlayer uiSoundPool, SoundPlayer engineSoundPool, PrefsStore preferences, MusicPlayer mediaPlayer) {
         // The preference is read in the super call, before the checks below, so a null
         // preferences fails here with a plain NullPointerException.
         super(new MainMenuViewState(preferences.prefs.getBoolean("sound_enabled", true)));
        // The remaining checks throw with the parameter's name when an argument is null.
        Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");
        Intrinsics.checkNotNullParameter(uiSoundPool, "uiSoundPool");
        Intrinsics.checkNotNullParameter(engineSoundPool, "engineSoundPool");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
        this.game = hexKingdomGame;
        this.uiSounds = uiSoundPool;
        this.engineSounds = engineSoundPool;
        this.preferences = preferences;
        this.musicPlayer = mediaPlayer;
     }
}
