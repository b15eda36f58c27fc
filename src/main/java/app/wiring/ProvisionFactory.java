/*
 * Builds one dependency per get() call, chosen by the group and index fixed at construction.
 * Anything that object needs comes from the provider fields of AppGraph. Group 0 covers objects
 * such as sound players and pools, preference stores, the drawing surface, the scene and campaign
 * controllers and five fixed name-to-int maps. Every other group value builds a screen view model
 * from the campaign controller and its collaborators. Nothing is cached here, so each get() runs
 * its case anew, and an index outside a group's range throws AssertionError.
 */
package app.wiring;

import app.media.AssetLoader;
import app.media.MusicPlayer;
import app.media.PrefsStore;
import app.media.SoundPlayer;
import app.model.CampaignController;
import app.model.GameController;
import app.render.GameSurface;
import app.render.GestureHandler;
import app.render.SceneController;
import app.ui.BattlesViewModel;
import app.ui2.LoaderViewModel;
import app.ui2.RecruitViewModel;
import app.menu.MainMenuViewModel;
import app.scenario.ScenarioViewModel;
import app.summary.SummaryViewModel;
import app.log.Logger;
import game.GameState;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.util.Map;

public final class ProvisionFactory implements Provider {
    public final AppGraph appGraph;
    /**
     * Selects the branch: 0 picks the first table of twenty-two cases, and any other value picks
     * the table of eight view-model cases.
     */
    public final int group;
    /**
     * Position within the chosen group's table; valid values are 0 to 21 in group 0 and 0 to 7
     * otherwise.
     */
    public final int index;

    @Override
    public Object get() {
        // Shared by cases 1 and 11, which both build a SoundPool.
        SoundPool.Builder builder;
        switch (group) {
            case 0:
                switch (index) {
                    case 0:
                        // Wraps whatever pool soundPoolProvider gives; the null check throws
                        // NullPointerException naming "soundPool" before construction.
                        SoundPool soundPool = appGraph.soundPoolProvider.get();
                        Intrinsics.checkNotNullParameter(soundPool, "soundPool");
                        return new SoundPlayer(soundPool);
                    case 1:
                        // The pool is set up for game usage and sonification content with at most
                        // 2 simultaneous streams; case 11 builds the same pool with 4.
                        AudioAttributes audioAttributesBuild = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                        builder = new SoundPool.Builder();
                        SoundPool soundPoolBuild = builder.setAudioAttributes(audioAttributesBuild).setMaxStreams(2).build();
                        Intrinsics.checkNotNullExpressionValue(soundPoolBuild, "build(...)");
                        return soundPoolBuild;
                    case 2:
                        // MusicPlayer gets the application context from the context module and the
                        // player from mediaPlayerProvider.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appGraph.contextModule);
                        MediaPlayer mediaPlayer = appGraph.mediaPlayerProvider.get();
                        Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
                        return new MusicPlayer(context, mediaPlayer);
                    case 3:
                        // Creates a new player on each call, set to loop with default audio
                        // attributes.
                        MediaPlayer mediaPlayer2 = new MediaPlayer();
                        mediaPlayer2.setAudioAttributes(new AudioAttributes.Builder().build());
                        mediaPlayer2.setLooping(true);
                        return mediaPlayer2;
                    case 4:
                        // Gathers six dependencies, but the SceneController constructor takes them
                        // in a different order (context, sound player, asset loader, preferences,
                        // logger, surface) from the order they are fetched, so keep both in step
                        // when editing.
                        Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(appGraph.contextModule);
                        Logger logger = appGraph.loggerProvider.get();
                        PrefsStore prefsStore = appGraph.preferencesProvider.get();
                        GameSurface gameSurface = appGraph.rendererProvider.get();
                        AssetLoader assetLoader = appGraph.resourcesProvider.get();
                        SoundPlayer soundPlayer = appGraph.engineSoundPlayerProvider.get();
                        // The second argument of each check is the name reported in the
                        // NullPointerException, not the local variable name.
                        Intrinsics.checkNotNullParameter(logger, "logger");
                        Intrinsics.checkNotNullParameter(prefsStore, "preferences");
                        Intrinsics.checkNotNullParameter(gameSurface, "renderer");
                        Intrinsics.checkNotNullParameter(assetLoader, "resources");
                        Intrinsics.checkNotNullParameter(soundPlayer, "soundPool");
                        return new SceneController(context2, soundPlayer, assetLoader, prefsStore, logger, gameSurface);
                    case 5:
                        return new Logger();
                    case 6:
                        Context context3 = ApplicationContextModule_ProvideContextFactory.provideContext(appGraph.contextModule);
                        // Uses the private preferences file "prefs"; case 21 opens a separate file
                        // "ui" and view-model index 6 a third file "scenario".
                        SharedPreferences sharedPreferences = context3.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                        return new PrefsStore(sharedPreferences);
                    case 7:
                        // Returns the object from surfaceRendererProvider unchanged rather than a
                        // new surface.
                        GameSurface gameSurface2 = appGraph.surfaceRendererProvider.get();
                        Intrinsics.checkNotNullParameter(gameSurface2, "surfaceViewRenderer");
                        return gameSurface2;
                    case 8:
                        // API 26 (Android O) and later get GameSurface(0), older releases
                        // GameSurface(1).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            return new GameSurface(0);
                        }
                        return new GameSurface(1);
                    case 9:
                        // AssetLoader receives the context, the game sound player, the logger and
                        // five name-to-int maps, each null-checked before construction.
                        Context context4 = ApplicationContextModule_ProvideContextFactory.provideContext(appGraph.contextModule);
                        SoundPlayer soundPlayer2 = appGraph.gameSoundPlayerProvider.get();
                        Logger logger2 = appGraph.loggerProvider.get();
                        Map stringResources = appGraph.stringResourcesProvider.get();
                        Map colorResources = appGraph.colorResourcesProvider.get();
                        Map fontResources = appGraph.fontResourcesProvider.get();
                        Map dimenResources = appGraph.dimenResourcesProvider.get();
                        Map drawableResources = appGraph.drawableResourcesProvider.get();
                        Intrinsics.checkNotNullParameter(soundPlayer2, "soundPool");
                        Intrinsics.checkNotNullParameter(logger2, "logger");
                        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
                        Intrinsics.checkNotNullParameter(colorResources, "colorResources");
                        Intrinsics.checkNotNullParameter(fontResources, "fontResources");
                        Intrinsics.checkNotNullParameter(dimenResources, "dimenResources");
                        Intrinsics.checkNotNullParameter(drawableResources, "drawableResources");
                        return new AssetLoader(context4, soundPlayer2, logger2, stringResources, colorResources, fontResources, dimenResources, drawableResources);
                    case 10:
                        // Same as case 0 but takes its pool from gameSoundPoolProvider.
                        SoundPool soundPool2 = appGraph.gameSoundPoolProvider.get();
                        Intrinsics.checkNotNullParameter(soundPool2, "soundPool");
                        return new SoundPlayer(soundPool2);
                    case 11:
                        AudioAttributes audioAttributesBuild2 = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                        builder = new SoundPool.Builder();
                        SoundPool soundPoolBuild2 = builder.setAudioAttributes(audioAttributesBuild2).setMaxStreams(4).build();
                        Intrinsics.checkNotNullExpressionValue(soundPoolBuild2, "build(...)");
                        return soundPoolBuild2;
                    case 12:
                        // Cases 12 to 16 return fixed maps from a name to an int, with one or two
                        // entries each; the int values are passed through as they are.
                        return MapsKt.mapOf(new Pair("coins", Integer.valueOf(2131689473)));
                    case 13:
                        return MapsKt.mapOf(new Pair("gold", Integer.valueOf(2131034208)), new Pair("background", Integer.valueOf(2131034141)));
                    case 14:
                        return MapsKt.mapOf(new Pair("im_fell_great_primer_sc", Integer.valueOf(2131230721)));
                    case 15:
                        return MapsKt.mapOf(new Pair("text_size", Integer.valueOf(2131100455)), new Pair("text_padding", Integer.valueOf(2131100454)));
                    case 16:
                        return MapsKt.mapOf(new Pair("background", Integer.valueOf(2131165315)));
                    case 17:
                        // Like cases 7 and 20, this case hands back another provider's object
                        // unchanged after a null check.
                        SoundPlayer soundPlayer7 = appGraph.gameSoundPlayerProvider.get();
                        Intrinsics.checkNotNullParameter(soundPlayer7, "soundPool");
                        return soundPlayer7;
                    case 18:
                        // GestureHandler is built over the SceneController from
                        // surfaceEngineProvider, whereas CampaignController in case 19 uses the
                        // one from engineProvider.
                        SceneController sceneController = appGraph.surfaceEngineProvider.get();
                        Intrinsics.checkNotNullParameter(sceneController, "engine");
                        return new GestureHandler(sceneController);
                    case 19:
                        SceneController sceneController2 = appGraph.engineProvider.get();
                        Intrinsics.checkNotNullParameter(sceneController2, "engine");
                        return new CampaignController(sceneController2);
                    case 20:
                        SceneController sceneController3 = appGraph.surfaceEngineProvider.get();
                        Intrinsics.checkNotNullParameter(sceneController3, "surfaceViewEngine");
                        return sceneController3;
                    case 21:
                        Context context5 = ApplicationContextModule_ProvideContextFactory.provideContext(appGraph.contextModule);
                        SharedPreferences sharedPreferences2 = context5.getSharedPreferences("ui", Context.MODE_PRIVATE);
                        return new PrefsStore(sharedPreferences2);
                    default:
                        // An unknown index fails at once, with the bad index carried in the
                        // AssertionError.
                        throw new AssertionError(index);
                }
            // Any group other than 0 lands here, not only 1.
            default:
                // Only index 7 changes turns, and it stays 0 for a summary built without an active
                // game.
                int turns = 0;
                switch (index) {
                    case 0:
                        // Indexes 0 to 7 build the objects keyed, in the same order, by the map in
                        // ActivityComponent.getHiltInternalFactoryFactory.
                        CampaignController campaignController = appGraph.gameProvider.get();
                        return new BattlesViewModel(campaignController);
                    case 1:
                        CampaignController campaignController2 = appGraph.gameProvider.get();
                        SceneController sceneController4 = appGraph.engineProvider.get();
                        return new app.ui2.GameViewModel(campaignController2, sceneController4);
                    case 2:
                        CampaignController campaignController3 = appGraph.gameProvider.get();
                        // Indexes 2 and 4 take the same five dependencies in the same order: the
                        // campaign controller, the players from soundPlayerProvider and
                        // gameSoundPlayerProvider, the store from uiPreferencesProvider, and the
                        // music player.
                        SoundPlayer soundPlayer3 = appGraph.soundPlayerProvider.get();
                        SoundPlayer soundPlayer4 = appGraph.gameSoundPlayerProvider.get();
                        PrefsStore prefsStore2 = appGraph.uiPreferencesProvider.get();
                        MusicPlayer musicPlayer = appGraph.musicPlayerProvider.get();
                        return new app.pages.GameViewModel(campaignController3, soundPlayer3, soundPlayer4, prefsStore2, musicPlayer);
                    case 3:
                        CampaignController campaignController4 = appGraph.gameProvider.get();
                        return new LoaderViewModel(campaignController4);
                    case 4:
                        CampaignController campaignController5 = appGraph.gameProvider.get();
                        SoundPlayer soundPlayer5 = appGraph.soundPlayerProvider.get();
                        SoundPlayer soundPlayer6 = appGraph.gameSoundPlayerProvider.get();
                        PrefsStore prefsStore3 = appGraph.uiPreferencesProvider.get();
                        MusicPlayer musicPlayer2 = appGraph.musicPlayerProvider.get();
                        return new MainMenuViewModel(campaignController5, soundPlayer5, soundPlayer6, prefsStore3, musicPlayer2);
                    case 5:
                        CampaignController campaignController6 = appGraph.gameProvider.get();
                        return new RecruitViewModel(campaignController6);
                    case 6:
                        CampaignController campaignController7 = appGraph.gameProvider.get();
                        Context context6 = ApplicationContextModule_ProvideContextFactory.provideContext(appGraph.contextModule);
                        // This store is built right here, so each ScenarioViewModel gets its own
                        // PrefsStore over the "scenario" file.
                        SharedPreferences sharedPreferences3 = context6.getSharedPreferences("scenario", Context.MODE_PRIVATE);
                        return new ScenarioViewModel(campaignController7, new PrefsStore(sharedPreferences3));
                    case 7:
                        CampaignController campaignController8 = appGraph.gameProvider.get();
                        Intrinsics.checkNotNullParameter(campaignController8, "hexKingdomGame");
                        // activeGame is read afresh before each use and must be non-null every
                        // time, or IllegalStateException is thrown.
                        GameController gameController = campaignController8.activeGame;
                        if (gameController == null) {
                            throw new IllegalStateException();
                        }
                        // battleName is read through gameController.battle and must be non-null,
                        // or the check throws NullPointerException.
                        String battleName = gameController.battle.battleName;
                        Intrinsics.checkNotNullExpressionValue(battleName, "getCurrentBattleName(...)");
                        // instanceof yields false for null, so this line cannot throw.
                        boolean isGameState = campaignController8.activeGame instanceof GameState;
                        boolean won;
                        // The win flag and turn count are read only while hasActiveGame() is true;
                        // otherwise the summary gets false and 0. won is true only when state
                        // equals 21.
                        if (campaignController8.hasActiveGame()) {
                            GameController gameController2 = campaignController8.activeGame;
                            if (gameController2 == null) {
                                throw new IllegalStateException();
                            }
                            // Example: an active game with state 21 and turnCount 12 yields
                            // SummaryViewState(battleName, isGameState, true, 12); with state 20
                            // it yields won false and the same 12 turns.
                            won = gameController2.state == 21;
                        } else {
                            won = false;
                        }
                        if (campaignController8.hasActiveGame()) {
                            GameController gameController3 = campaignController8.activeGame;
                            if (gameController3 == null) {
                                throw new IllegalStateException();
                            }
                            turns = gameController3.turnCount;
                        }
                        return new SummaryViewModel(new app.summary.SummaryViewState(battleName, isGameState, won, turns));
                    default:
                        // Fails the same way as group 0 for an index outside 0 to 7.
                        throw new AssertionError(index);
                }
        }
    }

    /**
     * The parameter order is (graph, index, group), the reverse of the order used for dispatch, so
     * ProvisionFactory(graph, 3, 0) builds the looping MediaPlayer of group 0 case 3.
     */
    public ProvisionFactory(AppGraph appGraph, int index, int group) {
        this.group = group;
        this.appGraph = appGraph;
        this.index = index;
    }
}
