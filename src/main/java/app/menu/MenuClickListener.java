/*
 * Turns a main-menu tap into an action. Navigation cases start the tutorial battle or push a new
 * page through the hosting HexKingdomActivity. The remaining case flips every sound output, saves
 * the setting and pushes a fresh view state carrying the new flag. The fragment must be attached
 * when a click arrives, since requireActivity throws otherwise.
 */
package app.menu;

import app.media.SoundPlayer;

import app.media.MusicPlayer;

import app.media.PrefsStore;

import app.model.CampaignController;

import app.battles.SkirmishBattle;

import app.scenario.ScenarioFragment;

import campaign.CampaignBattlesFragment;

import app.info.InfoFragment;

import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

import androidx.fragment.app.Fragment;

/**
 * One listener type serves every main-menu button. kind picks the action and must match the indices
 * MainMenuFragment.onViewCreated assigns: 0 to 4 are navigation, and any other value toggles
 * sound.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Supplies both the activity for navigation and the view model for sound state.
     */
    public final MainMenuFragment fragment;



    public MenuClickListener(MainMenuFragment fragment, int kind) {
this.kind = kind;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CampaignController game = fragment.viewModel.game;
                SkirmishBattle battle = new SkirmishBattle("battle_demo_02", "Tutorial");


                // The battle is begun on the controller before the activity switches to the game
                // view.
                game.begin(battle);
                ((HexKingdomActivity) fragment.requireActivity()).showGame();
                return;

            case 1:
                // Each tap creates a new page instance, so repeated taps push separate pages.
                ScenarioFragment scenarioPage = new ScenarioFragment();
                ((HexKingdomActivity) fragment.requireActivity()).flipForward(scenarioPage);
            return;

            case 2:
               CampaignBattlesFragment campaignPage = new CampaignBattlesFragment();
                ((HexKingdomActivity) fragment.requireActivity()).flipForward(campaignPage);

                return;

            case 3:
                // These are the keys InfoFragment reads; a page without them falls back to its
                // default text id.
                Bundle privacyArgs = new Bundle();
                privacyArgs.putInt("EXTRA_TITLE_ID", 2131820738);
                privacyArgs.putInt("EXTRA_CONTENT_ID", 2131820739);
                Fragment privacyPage = new InfoFragment();
                privacyPage.setArguments(privacyArgs);

                ((HexKingdomActivity) fragment.requireActivity()).flipForward(privacyPage);

                return;


            case 4:

                Bundle aboutArgs = new Bundle();
                aboutArgs.putInt("EXTRA_TITLE_ID", 2131820623);
                aboutArgs.putInt("EXTRA_CONTENT_ID", 2131820624);
                Fragment aboutPage = new InfoFragment();
                aboutPage.setArguments(aboutArgs);

                ((HexKingdomActivity) fragment.requireActivity()).flipForward(aboutPage);

                return;

            // Each of the three outputs flips from its own value, so they stay in step only if
            // they start equal. Example: all three on gives all off, music paused, false saved and
            // a state with soundEnabled false.
            default:
                MainMenuViewModel viewModel = fragment.viewModel;
                SoundPlayer uiSounds = viewModel.uiSounds;
                SoundPlayer engineSounds = viewModel.engineSounds;
                uiSounds.enabled = !uiSounds.enabled;
                engineSounds.enabled = !engineSounds.enabled;
                MusicPlayer musicPlayer = viewModel.musicPlayer;
                boolean wasEnabled = musicPlayer.enabled;
                boolean play = !wasEnabled;
                musicPlayer.enabled = play;
                // play is the new enabled value: true resumes the player with start, false pauses
                // it.
                if (play) {
                    MediaPlayer player = musicPlayer.player;
                    player.start();

                } else {
                    MediaPlayer player = musicPlayer.player;
                    player.pause();

                }

                PrefsStore preferences = viewModel.preferences;
                // The saved value comes from uiSounds after the flip and is what the view model
                // reads as its first state next time.
                boolean soundsEnabled = uiSounds.enabled;
                Editor editor = preferences.prefs.edit();
                // apply writes in the background and reports no failure.
                editor.putBoolean("sound_enabled", soundsEnabled).apply();
                MainMenuViewState currentState = (MainMenuViewState) viewModel.state;
                boolean enabled = uiSounds.enabled;
                // getClass only forces a NullPointerException when there is no current state; the
                // new state is built fresh, not copied.
                currentState.getClass();
                MainMenuViewState newState = new MainMenuViewState(enabled);
                viewModel.setState(newState);
        }
    }

}
