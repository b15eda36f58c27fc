/*
 * Plays a merge animation for two units and then replaces them with a new one. tick branches on
 * Dirs.ordinalOf(phase). One branch advances the sprite, speaks at the midpoint, and at the last
 * frame asks the owner's Schedule to merge, refreshes GUI numbers and castle banners for an
 * ExpansionPlayer, adds the merged unit and removes both originals. The other branch removes the
 * joiner from the game. The joiner is drawn only at phase 2, which UnitBase.tick sets.
 */
package app.game.units;

import ai.strategy.ExpansionPlayer;
import app.dirs.Dirs;
import app.engine.Actor;
import app.geom.Point;
import app.ui.ViewModelHolder;
import app.media.CanvasRenderer;
import app.model.GameController;
import app.model.Schedule;
import app.sprites.Sprite;
import viewmodel.BaseViewModel;
import app.ui2.GameViewState;

import static app.scene.Constants.scale;

public final class Joiner extends Actor {

    public final UnitBase leftUnit;
    public final UnitBase rightUnit;
    public final UnitBase mergedUnit;
    public final GameController world;
    /**
     * Starts at 1; UnitBase.tick sets it to 2, and tick sets it to 3 once the merge is done.
     */
    public int phase = 1;

    public Joiner(Sprite sprite, UnitBase leftSoldier,
           UnitBase rightSoldier, UnitBase newUnit, GameController handler) {
        super(sprite, new Point(64.0F * scale, 88.0F * scale));

        leftUnit = leftSoldier;
        rightUnit = rightSoldier;
        mergedUnit = newUnit;
        world = handler;
    }

    @Override
    public final void draw(CanvasRenderer c) {
        if (phase == 2) {
            super.draw(c);
        }
    }

    @Override
    public final boolean tick() {
        switch (Dirs.ordinalOf(phase)) {
            case 1:
                sprite.advance();
                // Integer halving picks the midpoint, so a 9-frame sprite speaks at frame 4; this
                // check comes before atEnd, so if both hold on one tick only the sound plays.
                if (sprite.currentFrame() == sprite.frameCount() / 2) {
                    speak("joiner");

                } else if (sprite.atEnd()) {
                    // The owner is looked up from leftUnit's position while leftUnit is still in
                    // the world; it is removed only further down.
                    final Schedule player = world.getPlayerState(world.getOwnerAt(leftUnit.position));
                    player.merge(leftUnit, rightUnit, mergedUnit);

                    if (player instanceof ExpansionPlayer) {
                        final Castle castle = player.getOwner(mergedUnit);

                        // Update numbers in GUI:
                        if (castle == world.selectedFigure) {
                            final ViewModelHolder host = world.ui;
                            if (host != null) {
                                final int level = player.getLevel(castle);
                                final int capacity = player.getIncome(castle);
                                final BaseViewModel viewModel = host.viewModel;
                                viewModel.setState(GameViewState.copy((GameViewState) viewModel.state,
                                    0, 0, null, false, false, level, capacity, 63));
                            }
                        }
                        // castle must be a Barracks here, or the cast throws
                        // ClassCastException.
                        world.updateCastleBanners((Barracks) castle);
                    }
                    // rightUnit.position is read before rightUnit is removed, so the merged unit
                    // takes the right unit's place.
                    world.addFigure(mergedUnit, rightUnit.position);
                    world.removeFigure(leftUnit);
                    world.removeFigure(rightUnit);

                    // Select new unit:
                    if (!mergedUnit.hasMoved && world.selectedFigure == null && player instanceof ExpansionPlayer) {
                        if (world.state == 13 || world.state == 16) {
                            world.selectFigure(mergedUnit);
                        }
                    }
                    // Set after every world change above; draw still shows nothing, because it
                    // draws only at phase 2.
                    phase = 3;
                }
                return true;

            case 2:
                game.removeFigure(this);
                return true;

            default:
                return false;
        }
    }
}
