/*
 * Base for soldier actors whose behaviour is a numeric state machine run by tick, which branches
 * on Dirs.ordinalOf(state). Subclasses supply the directional animations plus strength, upkeep and
 * cost. setFacing picks a turning state and leaves the sprite on the old facing's frame. tick then
 * steps frames until they match facing, walks by stepX and stepY, and acts on target by its type,
 * writing the state of Ruins, Castle, Joiner or other units directly. target, facing and
 * pendingOrder are shared by these states.
 */
package app.game.units;

import kotlin.collections.CollectionsKt;
import app.dirs.Dirs;
import app.engine.Actor;
import app.geom.Point;
import kotlin.random.Random;
import app.model.Keys;
import app.sprites.SpriteFrame;

import static app.scene.Constants.scale;
import static app.scene.Constants.stepX;
import static app.scene.Constants.stepY;

public abstract class UnitBase extends Actor {

    /**
     * Joiner reads this: a merged unit that has not moved may be selected automatically.
     */
    public boolean hasMoved;
    /**
     * 7 means no pending order: tick starts a walk when the value differs from 7 and resets it to
     * 7 before turning.
     */
    public int pendingOrder = 7;
    public int facing = 1;
    public int state = 1;
    /**
     * tick chooses its action by the runtime type of this actor and casts it in later states, so
     * it must match the state that reads it.
     */
    public Actor target;

    public UnitBase(SpriteFrame sprite) {
        super(sprite, new Point(64.0F * scale, 96.0F * scale));
        // Runs the subclass override before the subclass constructor body, so overrides must not
        // depend on subclass fields.
        playStopAnimation();
    }

    public abstract void playAttackAnimation(int direction);

    public abstract void playWalkAnimation(int direction);

    public abstract void playFallAnimation(int direction);

    public abstract void playStopAnimation();

    public abstract int getStrength();

    public abstract int getUpkeep();

    public abstract int getCost();

    public final void die(int direction) {
        playFallAnimation(direction);
        // Set before the sound plays; a subclass other than the four listed gets the fall
        // animation and this state but no sound.
        state = 14;

        if (this instanceof Footman) {
            speak("ough_footman");
        } else if (this instanceof Swordsman) {
            speak("ough_swordsman");
        } else if (this instanceof Knight) {
            speak("ough_knight");
        } else if (this instanceof Master) {
            speak("ough_master");
        }
    }

    public final boolean isIdle() {
        return state == 2;
    }

    public final void setFacing(int direction) {
        int targetAngle;
        // Maps ordinals 0 to 6 to facings 1, 2, 4, 5, 6, 8 and 9; 3 and 7 are never produced, and
        // any other ordinal throws IncompatibleClassChangeError.
        switch (Dirs.ordinalOf(direction)) {
            case 0: targetAngle = 1; break;
            case 1: targetAngle = 2; break;
            case 2: targetAngle = 4; break;
            case 3: targetAngle = 5; break;
            case 4: targetAngle = 6; break;
            case 5: targetAngle = 8; break;
            case 6: targetAngle = 9; break;
            default: throw new IncompatibleClassChangeError();
        }

        // Pick the turning direction from the distance between the two facings.
        int currentFacing = facing;
        int targetIndex = Dirs.ordinalOf(targetAngle);
        // Example: target ordinal 5 against current ordinal 2 gives (5 - 2 + 8) % 8 = 3, at most
        // 4, so state 4; target 1 against current 4 gives 5, so state 3. Equal facings, or a 9 on
        // either side, give state 5.
        if (currentFacing != targetAngle && currentFacing != 9 && targetAngle != 9
            && (targetIndex - Dirs.ordinalOf(currentFacing) + 8) % 8 <= 4) {
            state = 4;
        } else if (facing != targetAngle && facing != 9 && targetAngle != 9
            && (targetIndex - Dirs.ordinalOf(facing) + 8) % 8 > 4) {
            state = 3;
        } else {
            state = 5;
        }

        playStopAnimation();
        // The frame is set from the old facing before facing is overwritten, so tick turns the
        // sprite from where it was toward the new facing.
        sprite.setFrame(Dirs.ordinalOf(facing));
        facing = targetAngle;
    }

    @Override
    public final boolean tick() {
        int frame;
        Ruins treeTarget;
        Castle castleTarget;

        switch (Dirs.ordinalOf(state)) {
            case 0:
                state = 2;
                return true;
            case 2:
                // Turns by stepping the frame down one per tick, wrapping 0 to the last frame,
                // until it equals facing's ordinal; with 8 frames, going from frame 1 to ordinal 6
                // runs 1, 0, 7, 6, and then the state becomes 5.
                if (sprite.currentFrame() == Dirs.ordinalOf(facing)) {
                    state = 5;
                    return true;
                }
                if (sprite.currentFrame() == 0) {
                    sprite.setFrame(sprite.frameCount() - 1);
                    return true;
                }
                if (sprite.currentFrame() > 0) {
                    sprite.setFrame(sprite.currentFrame() - 1);
                    return true;
                }
                return true;
            case 3:
                if (sprite.currentFrame() == Dirs.ordinalOf(facing)) {
                    state = 5;
                    return true;
                }
                if (sprite.atEnd()) {
                    sprite.setFrame(0);
                    return true;
                }
                sprite.advance();
                return true;
            case 4:
                // Checks run in a fixed priority: Ruins, then Castle, then a pending order, then
                // Joiner, then another unit, and otherwise idle with the stop animation.
                if (target instanceof Ruins) {
                    treeTarget = (Ruins) target;
                    state = 9;
                    treeTarget.state = 5;
                    treeTarget.sprite.playEffect("tree_fall");
                    treeTarget.speak("tree_falls");
                    return true;
                }
                if (target instanceof Castle) {
                    castleTarget = (Castle) target;
                    // A Castle that is not at state 3 leaves this state unchanged, so the check
                    // repeats on every tick.
                    if (castleTarget.state == 3) {
                        state = 10;
                        castleTarget.speak("castle_burns");
                        castleTarget.state = 4;
                        return true;
                    }
                    return true;
                }
                if (pendingOrder != 7) {
                    playWalkAnimation(pendingOrder);
                    state = 6;
                    return true;
                }
                if (target instanceof Joiner) {
                    state = 11;
                    ((Joiner) target).phase = 2;
                    target = null;
                    return true;
                }
                if (target instanceof UnitBase) {
                    state = 12;
                    target = null;
                    return true;
                }
                state = 2;
                playStopAnimation();
                return true;
            case 5:
                // The sprite frame drives this walk step: frames 2 and 5 play a random step sound,
                // frame 4 with a unit target starts the attack, and frame 7 ends the walk; the
                // move below still runs on that same tick.
                frame = sprite.currentFrame();
                if (frame == 2) {
                    // CollectionsKt.random throws on an empty collection, so Keys.unitSteps must
                    // hold at least one entry.
                    speak(CollectionsKt.random(Keys.unitSteps, Random.Default));
                } else if (frame == 4) {
                    if (target instanceof UnitBase) {
                        playAttackAnimation(pendingOrder);
                        state = 8;
                    }
                } else if (frame == 5) {
                    speak(CollectionsKt.random(Keys.unitSteps, Random.Default));
                } else if (frame == 7) {
                    state = 7;
                }
                switch (Dirs.ordinalOf(facing)) {
                    // Ordinals 0 and 4 move vertically by two steps, and 1, 3, 5 and 7 move
                    // diagonally by one step on each axis; 2, 6 and any other ordinal do not move.
                    case 0: move(0f, 2 * stepY); break;
                    case 1: move(-stepX, stepY); break;
                    case 3: move(-stepX, -stepY); break;
                    case 4: move(0f, -2 * stepY); break;
                    case 5: move(stepX, -stepY); break;
                    case 7: move(stepX, stepY); break;
                    default: break;
                }

                sprite.advance();
                return true;
            case 6:
                pendingOrder = 7;
                setFacing(1);
                return true;
            case 7:
                frame = sprite.currentFrame();
                if (frame == 4) {
                    if (target instanceof Footman) {
                        speak("sword_no_armor");
                    } else if (target instanceof Swordsman) {
                        speak("sword_light_armor");
                    } else if (target instanceof Knight) {
                        speak("sword_heavy_armor");
                    }
                } else if (frame == 6) {
                    // The target falls away from the attacker.
                    int direction = pendingOrder;
                    if (!Dirs.isSame(direction, 7)) {
                        // Example: ordinal 1 gives (1 + 3) % 6 = 4, and ordinal 4 gives 1, which
                        // is used as an index into Dirs.cycle(7); a direction equal to 7 is passed
                        // on unchanged.
                        int mappedIndex = (Dirs.ordinalOf(direction) + 3) % 6;
                        direction = Dirs.cycle(7)[mappedIndex];
                    }
                    ((UnitBase) target).die(direction);
                } else if (frame == 7) {
                    state = 13;
                }
                sprite.advance();
                return true;
            case 8:
                // target must be a Ruins here; the unit waits until that state reaches 6, then
                // resumes walking.
                if (((Ruins) target).state == 6) {
                    target = null;
                    state = 5;
                    return true;
                }
                return true;
            case 9:
                // Waits for the Castle to reach state 5, which Castle.tick sets when its burn
                // sprite ends.
                castleTarget = (Castle) target;
                if (castleTarget.state == 5) {
                    target = null;
                    state = 5;
                    return true;
                }
                return true;
            case 12:
                // Waits until the other unit reaches 15, the state it takes in the branch below
                // when its sprite ends, then walks again starting at frame 5.
                if (((UnitBase) target).state == 15) {
                    target = null;
                    state = 6;
                    playWalkAnimation(pendingOrder);
                    sprite.setFrame(5);
                    return true;
                }
                return true;
            case 13:
                if (sprite.atEnd()) {
                    state = 15;
                }
                switch (Dirs.ordinalOf(facing)) {
                    // Each move is the walk step for that ordinal reversed and halved, for example
                    // ordinal 0 moves -stepY where the walk moves 2 * stepY.
                    case 0: move(0f, -stepY); break;
                    case 1: move(stepX / 2f, -stepY / 2f); break;
                    case 3: move(stepX / 2f, stepY / 2f); break;
                    case 4: move(0f, stepY); break;
                    case 5: move(-stepX / 2f, stepY / 2f); break;
                    case 7: move(-stepX / 2f, -stepY / 2f); break;
                    default: break;
                }
                sprite.advance();
                return true;
            case 14:
                game.removeFigure(this);
                return false;
            default:
                return false;
        }
    }
}
