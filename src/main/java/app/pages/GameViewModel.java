/*
 * Keeps a CampaignController and an event LiveData across configuration changes, and ties sound
 * settings and asset lifetime to them. The constructor reads the stored "sound_enabled" preference
 * once and pushes it into both sound pools and the music player. onCleared looks at the latest
 * event on the LiveData. When that event's value is true, it resets the controller's campaign
 * slots, unloads the game sounds by name and recycles twelve sprite fields of the controller's
 * SpriteStore. With the seeded false event and no later change, clearing releases nothing.
 */
package app.pages;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.media.AssetLoader;
import app.media.MusicPlayer;
import app.media.PrefsStore;
import app.media.SoundPlayer;
import app.model.CampaignController;
import app.model.UnitNames;
import app.render.SpriteStore;
import app.sprites.Sprite;
import app.sprites.SpriteFrame;
import app.sprites.SpriteSheet;
import app.events.Event;
import app.events.ValueEvent;

import kotlin.jvm.internal.Intrinsics;

public final class GameViewModel extends ViewModel {

    /**
     * _state and state are one MutableLiveData instance, so whatever value is set through either
     * is what onCleared reads.
     */
    public final MutableLiveData _state;
    public final CampaignController game;

    public final MutableLiveData state;

    /**
     * Every parameter is null-checked on entry, so a missing dependency fails before any field or
     * flag is assigned.
     */
    public GameViewModel(CampaignController hexKingdomGame, SoundPlayer uiSoundPool, SoundPlayer engineSoundPool, PrefsStore preferences, MusicPlayer musicPlayer) {
        Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");
        Intrinsics.checkNotNullParameter(uiSoundPool, "uiSoundPool");
        Intrinsics.checkNotNullParameter(engineSoundPool, "engineSoundPool");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(musicPlayer, "mediaPlayer");
        
        this.game = hexKingdomGame;
        // Seeded with ValueEvent(false), so the LiveData starts with a value and onCleared leaves
        // assets loaded until an event carrying true replaces it.
        MutableLiveData mutableLiveData = new MutableLiveData(new ValueEvent(false));
        this._state = mutableLiveData;
        this.state = mutableLiveData;
        // A missing key counts as true, so sound starts on, and this one flag is copied into all
        // three players.
        boolean enabled = preferences.prefs.getBoolean("sound_enabled", true);
        uiSoundPool.enabled = enabled;
        engineSoundPool.enabled = enabled;
        musicPlayer.enabled = enabled;
    }

    /**
     * Runs once when the owning scope is finished for good, not on rotation, so loaded assets
     * survive configuration changes.
     */
    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        boolean shouldRelease = false;
        // getValue() reads the NOT_SET sentinel, a value that was never set, as no event. This
        // happens only if that sentinel is in place, because the constructor seeds an initial
        // event.
        Event event = (Event) this._state.getValue();
        // The value is cast to Boolean, so any event placed on this LiveData must carry a Boolean.
        if (event != null && ((Boolean) event.value).booleanValue()) {
            shouldRelease = true;
        }
        // Release the game's sounds and sprites only when the current event's flag is set
        if (shouldRelease) {
            // Campaign, scenario and progress references are dropped and the battle list emptied
            // before any asset is freed.
            game.slots.campaignId = null;
            game.slots.scenarioId = null;
            game.slots.progress = null;
            game.slots.battles.clear();
            AssetLoader assetLoader = game.helper.assets;
            // Sounds are unloaded one name at a time; the loop covers each name in
            // UnitNames.SOUNDS between the fixed unit names and the combat names.
            assetLoader.unloadSound("coins");
            assetLoader.unloadSound("castle");
            assetLoader.unloadSound("castle_burns");
            assetLoader.unloadSound("footman");
            assetLoader.unloadSound("swordsman");
            assetLoader.unloadSound("knight");
            assetLoader.unloadSound("master");
            // Iterated in array order; an empty array just moves on to the combat sounds.
            for (String name : UnitNames.SOUNDS) {
                assetLoader.unloadSound(name);
            }
            assetLoader.unloadSound("sword_no_armor");
            assetLoader.unloadSound("sword_light_armor");
            assetLoader.unloadSound("sword_heavy_armor");
            assetLoader.unloadSound("ough_footman");
            assetLoader.unloadSound("ough_swordsman");
            assetLoader.unloadSound("ough_knight");
            assetLoader.unloadSound("ough_master");
            assetLoader.unloadSound("tree_falls");
            assetLoader.unloadSound("joiner");
            // Sprites are recycled in a fixed order, each field checked just before its own
            // recycle. The first null field throws an UninitializedPropertyAccessException naming
            // it. Bitmaps before it are already recycled and those after it stay untouched. For
            // example, a null knightSheet leaves background, footman and swordsman recycled and
            // nine fields unreleased.
            SpriteStore spriteStore = game.store;
            SpriteFrame background = spriteStore.background;
            if (background != null) {
                // getClass() on the loader throws NullPointerException when the store has no
                // loader, even though recycleBitmaps is static and does not take it.
                spriteStore.loader.getClass();
                // recycleBitmaps is called statically on AssetLoader for each sprite type:
                // SpriteFrame, SpriteSheet and Sprite.
                AssetLoader.recycleBitmaps(background);
                SpriteSheet footmanSheet = spriteStore.footmanSheet;
                if (footmanSheet != null) {
                    AssetLoader.recycleBitmaps(footmanSheet);
                    SpriteSheet swordsmanSheet = spriteStore.swordsmanSheet;
                    if (swordsmanSheet != null) {
                        AssetLoader.recycleBitmaps(swordsmanSheet);
                        SpriteSheet knightSheet = spriteStore.knightSheet;
                        if (knightSheet != null) {
                            AssetLoader.recycleBitmaps(knightSheet);
                            SpriteSheet masterSheet = spriteStore.masterSheet;
                            if (masterSheet != null) {
                                AssetLoader.recycleBitmaps(masterSheet);
                                SpriteFrame castleSprite = spriteStore.castleSprite;
                                if (castleSprite != null) {
                                    AssetLoader.recycleBitmaps(castleSprite);
                                    SpriteFrame castleDebtIcon = spriteStore.castleDebtIcon;
                                    if (castleDebtIcon != null) {
                                        AssetLoader.recycleBitmaps(castleDebtIcon);
                                        SpriteFrame castleRecruitIcon = spriteStore.castleRecruitIcon;
                                        if (castleRecruitIcon != null) {
                                            AssetLoader.recycleBitmaps(castleRecruitIcon);
                                            SpriteSheet treeSheet = spriteStore.treeSheet;
                                            if (treeSheet != null) {
                                                AssetLoader.recycleBitmaps(treeSheet);
                                                Sprite joinerSprite = spriteStore.joinerSprite;
                                                if (joinerSprite != null) {
                                                    AssetLoader.recycleBitmaps(joinerSprite);
                                                    SpriteFrame tiredTraitSprite = spriteStore.tiredTraitSprite;
                                                    if (tiredTraitSprite != null) {
                                                        AssetLoader.recycleBitmaps(tiredTraitSprite);
                                                        SpriteFrame warningTraitSprite = spriteStore.warningTraitSprite;
                                                        if (warningTraitSprite != null) {
                                                            AssetLoader.recycleBitmaps(warningTraitSprite);
                                                            // Reached only when all twelve fields were non-null
                                                            // and recycled.
                                                            return;
                                                        } else {
                                                            // The message names differ from the field names, as
                                                            // with warningFigureTraitSprite for
                                                            // warningTraitSprite. The helper always throws, so
                                                            // throw null never runs.
                                                            Intrinsics.throwUninitializedPropertyAccessException("warningFigureTraitSprite");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("tiredCharacterTraitSprite");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("joinerSprite");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("treeSpriteSheet");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("castleRecruitIcon");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("castleDebtIcon");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("castleSprite");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("masterSpriteSheet");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("knightSpriteSheet");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("swordsmanSpriteSheet");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("footmanSpriteSheet");
                    throw null;
                }
            } else {
                // backgroundSprite is the message when the first field is null; nothing has been
                // recycled then, though the slots and sounds were already released.
                Intrinsics.throwUninitializedPropertyAccessException("backgroundSprite");
                throw null;
            }
        }
    }
}
