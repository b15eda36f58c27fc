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
 * One listener type serves every main-menu button. i picks the action and must match the indices
 * MainMenuFragment.onViewCreated assigns: 0 to 4 are navigation, and any other value toggles
 * sound.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int i;
    public final MainMenuFragment fragment;



    public MenuClickListener(MainMenuFragment fragment, int i) {
this.i = i;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.i) {
            // The tutorial battle is passed to the game controller before the activity is asked to
            // pause and flip, so the battle is already set when the flip happens.
            case 0:
                MainMenuFragment mm_fragment = this.fragment;
                CampaignController hexkGame = mm_fragment.viewModel.game;
                SkirmishBattle battle = new SkirmishBattle("battle_demo_02", "Tutorial");


                hexkGame.begin(battle);
                HexKingdomActivity hka = (HexKingdomActivity) mm_fragment.requireActivity();
                hka.showGame();
                return;

            case 1:
                MainMenuFragment m_fragment = this.fragment;
                HexKingdomActivity h_activity = (HexKingdomActivity) m_fragment.requireActivity();
                ScenarioFragment s_frg = new ScenarioFragment();
                h_activity.flipForward(s_frg);
            return;

            case 2:
                MainMenuFragment mp_frag = this.fragment;
                HexKingdomActivity hkActivity = (HexKingdomActivity) mp_frag.requireActivity();
               CampaignBattlesFragment c_frg = new CampaignBattlesFragment();
                hkActivity.flipForward(c_frg);

                return;

            // Title and content ids go in under the keys InfoFragment reads; without them it would
            // show its single fallback id for both.
            case 3:
                MainMenuFragment mFragment0 = this.fragment;
                HexKingdomActivity h_actity = (HexKingdomActivity) mFragment0.requireActivity();
                Bundle bun = new Bundle();
                bun.putInt("EXTRA_TITLE_ID", 2131820738);
                bun.putInt("EXTRA_CONTENT_ID", 2131820739);
                Fragment infoFrag = new InfoFragment();
                infoFrag.setArguments(bun);

                h_actity.flipForward(infoFrag);

                return;


            case 4:

                MainMenuFragment mFragment2 = this.fragment;
                HexKingdomActivity h_actity2 = (HexKingdomActivity) mFragment2.requireActivity();
                Bundle bun2 = new Bundle();
                bun2.putInt("EXTRA_TITLE_ID", 2131820623);
                bun2.putInt("EXTRA_CONTENT_ID", 2131820624);
                Fragment infoFrag2 = new InfoFragment();
                infoFrag2.setArguments(bun2);

                h_actity2.flipForward(infoFrag2);

                return;

            // Each player inverts its own flag. They stay in step only if they already agreed, and
            // only the UI player's flag is saved and shown.
            default:
                MainMenuFragment mFragment = this.fragment;
                MainMenuViewModel mVModel = mFragment.viewModel;
                MainMenuViewModel mmvmodel0 = mVModel;
                SoundPlayer uiSounds = mmvmodel0.uiSounds;
                SoundPlayer engSounds = mmvmodel0.engineSounds;
                uiSounds.enabled = !uiSounds.enabled;
                engSounds.enabled = !engSounds.enabled;
                MusicPlayer mPlayer0 = mmvmodel0.mediaPlayer;
                MusicPlayer musicPlayer0 = mPlayer0;
                boolean replay = musicPlayer0.enabled;
                boolean play = !replay;
                musicPlayer0.enabled = play;
                // Playback follows the new flag: start when it is enabled, pause when it is
                // disabled.
                if (play) {
                    MediaPlayer mplayer = musicPlayer0.player;
                    MediaPlayer mpplayer0 = mplayer;
                    mpplayer0.start();

                } else {
                    MediaPlayer mplayer = musicPlayer0.player;
                    MediaPlayer mpplayer0 = mplayer;
                    mpplayer0.pause();

                }
                SoundPlayer soundPlayer = uiSounds;

                PrefsStore preferences = mmvmodel0.preferences;
                // Saved under "sound_enabled", the key MainMenuViewModel reads when it is
                // constructed; apply() writes asynchronously.
                boolean soundsEnabled = soundPlayer.enabled;
                Editor edit = preferences.prefs.edit();
                Editor editor = edit;
                editor.putBoolean("sound_enabled", soundsEnabled).apply();
                Object altm = mmvmodel0.state;
                MainMenuViewState currentState = (MainMenuViewState) altm;
                boolean retain = uiSounds.enabled;
                boolean playing = retain;
                currentState.getClass();
                // A new state object is published rather than changing the old one; equality
                // between states compares only this flag.
                MainMenuViewState mmViewstate = new MainMenuViewState(playing);
                MainMenuViewState mmv_state = mmViewstate;
                mmvmodel0.setState(mmv_state);
        }
    }

}
