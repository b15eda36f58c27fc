/*
 * Advances an automated turn one step per isActive call, keeping the current territory, a focused
 * character and a pending two-step move between calls. Without a focus it takes an available
 * character or recruits one, strongest affordable type first. With a focus it picks a move (castle
 * attacks, then other attacks and captures, then joins, then tree cutting or captures), applies
 * its first step and leaves the second for the next call. A territory with nothing left to focus
 * is marked finished in groups.
 */
package ai.strategy;

import board.Move;
import app.model.GameController;
import app.model.Group;
import app.model.Mark;
import app.model.Schedule;
import moves.AttackMove;
import moves.JoinMove;
import app.game.units.Knight;
import app.game.units.Castle;
import app.game.units.Master;
import app.game.units.Footman;
import app.game.units.Swordsman;
import app.game.units.UnitBase;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Works through the current territory: picks a character (possibly recruiting a stronger one)
 * and moves it, preferring attacks on castles, then joins, tree cutting and enhancements.
 */
public final class TurnPlayer extends Schedule {

  /**
   * Set on the call that applies firstStep and cleared on the next call after secondStep, so a
   * non-null value means the focused character is partway through a move.
   */
  public Move pendingMove;

  public TurnPlayer(final GameController host, final Mark owner) {
    super(host, owner);
  }

  /**
   * True when the level reaches the type's cost and either enough is available or the surplus
   * level covers the shortfall's triangular sum. Example: Swordsman (cost 20, upkeep 6) with 3
   * available leaves a shortfall of 3, so sumUpTo(3) = 6 and the level must be at least 26.
   */
  public static boolean canAfford(final Group territory, final Class<?> type) {
    return territory.level >= costOf(type)
        && (territory.available() >= upkeepOf(type)
            || territory.level - costOf(type) >= sumUpTo(upkeepOf(type) - territory.available()));
  }

  /**
   * Only the four recruitable types have a price; any other class throws IllegalArgumentException.
   */
  public static int costOf(final Class<?> type) {
    if (type.equals(Master.class)) {
      return 40;
    }
    if (type.equals(Knight.class)) {
      return 30;
    }
    if (type.equals(Swordsman.class)) {
      return 20;
    }
    if (type.equals(Footman.class)) {
      return 10;
    }
    throw new IllegalArgumentException();
  }

  /**
   * Covers the same four types as costOf, with upkeep growing faster than cost; other classes
   * throw.
   */
  public static int upkeepOf(final Class<?> type) {
    if (type.equals(Master.class)) {
      return 24;
    }
    if (type.equals(Knight.class)) {
      return 12;
    }
    if (type.equals(Swordsman.class)) {
      return 6;
    }
    if (type.equals(Footman.class)) {
      return 2;
    }
    throw new IllegalArgumentException();
  }

  // Sum of 1..n; zero when n is not positive.
  private static int sumUpTo(final int n) {
    int sum = 0;
    for (int k = 1; k <= n; k++) {
      sum += k;
    }
    return sum;
  }

  /**
   * Tries the strongest type first and returns null when no type is both affordable and has
   * candidates.
   */
  public final UnitBase recruit(final Group territory) {
    // Each type needs both canAfford and at least one move target for that type. With level 35 and
    // 12 available, Master fails on cost but Knight (30, upkeep 12) passes, so a Knight is created
    // if it has targets.
    if (canAfford(territory, Master.class) && !collectMoveTargets(territory, Master.class).allMoves().isEmpty()) { return createUnit(territory, Master.class); }
    if (canAfford(territory, Knight.class) && !collectMoveTargets(territory, Knight.class).allMoves().isEmpty()) { return createUnit(territory, Knight.class); }
    if (canAfford(territory, Swordsman.class) && !collectMoveTargets(territory, Swordsman.class).allMoves().isEmpty()) { return createUnit(territory, Swordsman.class); }
    if (canAfford(territory, Footman.class) && !collectMoveTargets(territory, Footman.class).allMoves().isEmpty()) { return createUnit(territory, Footman.class); }
    return null;
  }

  @Override
  public final void merge(final UnitBase previous, final UnitBase upcoming, final UnitBase product) {
    super.merge(previous, upcoming, product);
    // An unmoved merge product becomes the focus, so the next isActive call moves it instead of
    // choosing a new character.
    if (!(product.hasMoved)) {
      focus = product;
      scrollTo(product);
    }
  }

  @Override
  public final boolean isActive() {
    if (current == null) {
      if ((current = findIncomplete()) != null) {
        process(current);
      }
      // This is the only place isActive returns true: when findIncomplete yields no territory.
      return current == null;
    }
    if (focus == null) {
      var piece = randomAvailable(current);
      final boolean canRecruit = current.level >= 10 && host.canRecruit(current.castle);
      if (piece != null && canRecruit) {
        // When there is an available character and recruiting is possible, a coin flip decides
        // whether to try recruiting; a failed recruit keeps the character.
        if (Random.Default.nextBoolean()) {
          var recruited = recruit(current);
          if (recruited != null) {
            piece = recruited;
          }
        }
      } else if (piece == null) {
        piece = canRecruit ? recruit(current) : null;
      }
      if ((focus = piece) != null) {
        scrollTo(focus);
      } else {
        // Nothing left to do here: mark the territory as finished.
        if (!groups.containsKey(current)) {
          throw new IllegalArgumentException();
        }
        groups.put(current, Boolean.TRUE);
        current = null;
      }
    } else if (pendingMove == null) {
      final var key = current.castle;
      final var moves = host.collectMoveTargets(focus, focus.position, focus.getStrength());
      final List attackMoves = moves.attackMoves;
      final List captureMoves = moves.captureMoves;
      final List joinMoves = moves.joinMoves;
      final List cutTreeMoves = moves.cutTreeMoves;
      if (!attackMoves.isEmpty()) {
        // Castle attacks take priority, and one is chosen at random.
        final List castleAttacks = new ArrayList<>();
        for (final Object item : attackMoves) {
          if (((AttackMove) item).target instanceof Castle) {
            castleAttacks.add(item);
          }
        }
        final var bestAttack = (AttackMove) CollectionsKt.randomOrNull(castleAttacks, Random.Default);
        if (bestAttack != null) {
          pendingMove = bestAttack;
        } else {
          // Without a castle target, attackMoves is added twice, which doubles each attack's
          // weight. For example, 2 attacks and 3 captures give 7 entries: 2/7 per attack and 1/7
          // per capture.
          final List conquest = CollectionsKt.toMutableList(CollectionsKt.plus(CollectionsKt.plus(attackMoves, captureMoves), attackMoves));
          Collections.shuffle(conquest);
          pendingMove = (Move) CollectionsKt.random(conquest, Random.Default);
        }
      } else if (!joinMoves.isEmpty() && !moves.blockedMoves.isEmpty()) {
        final List joinable = new ArrayList<>();
        for (final Object item : joinMoves) {
          final UnitBase target = ((JoinMove) item).target;
          if (target.hasMoved) {
            continue;
          }
          // The pair's upkeep plus the territory's available count must cover the pairing
          // cost, or the level must cover sumUpTo of the shortfall. Example: Footman with Swordsman
          // costs 12; combined 9 leaves 3, so level 6 is needed.
          final int combined = current.available() + focus.getUpkeep() + target.getUpkeep();
          final int cost;
          // Pairing costs are 6, 12 or 24, which equal upkeepOf for Swordsman, Knight and Master;
          // any pair not listed throws.
          if (focus instanceof Footman) {
            if (target instanceof Footman) {
              cost = 6;
            } else if (target instanceof Swordsman) {
              cost = 12;
            } else if (target instanceof Knight) {
              cost = 24;
            } else {
              throw new IllegalArgumentException();
            }
          } else if (focus instanceof Swordsman) {
            if (target instanceof Footman) {
              cost = 12;
            } else if (target instanceof Swordsman) {
              cost = 24;
            } else {
              throw new IllegalArgumentException();
            }
          } else if (focus instanceof Knight) {
            if (!(target instanceof Footman)) {
              throw new IllegalArgumentException();
            }
            cost = 24;
          } else {
            throw new IllegalArgumentException();
          }
          // For example, Swordsman with Swordsman costs 24; a combined 20 leaves 4, so a level of
          // 10 is needed.
          if (combined - cost < 0 && current.level < sumUpTo(cost - combined)) {
            continue;
          }
          joinable.add(item);
        }
        pendingMove = (JoinMove) CollectionsKt.randomOrNull(joinable, Random.Default);
        // When no join is affordable, it falls back to a random tree cut or capture, which may
        // still be null.
        if (pendingMove == null) {
          pendingMove = (Move) CollectionsKt.randomOrNull(CollectionsKt.plus(cutTreeMoves, captureMoves), Random.Default);
        }
      } else if (!cutTreeMoves.isEmpty() && current.reserved >= current.items.size()) {
        pendingMove = (Move) CollectionsKt.random(cutTreeMoves, Random.Default);
      } else {
        pendingMove = (Move) CollectionsKt.randomOrNull(CollectionsKt.plus(cutTreeMoves, captureMoves), Random.Default);
      }
      if (pendingMove != null) {
        // The owner is read at the focus's square. A destination with the same owner is a move
        // inside the region; otherwise it is a capture.
        final var target = host.getFigureAt(pendingMove.firstStep);
        final var owner = host.getOwnerAt(focus.position);
        if (owner.equals(host.getOwnerAt(pendingMove.firstStep))) {
          host.applyRegionMove(focus, owner, pendingMove.firstStep, target);
        } else {
          host.applyCapture(focus, owner, pendingMove.firstStep, target);
        }
      } else if (current.level >= 10 && host.canRecruit(key)) {
        var piece = recruit(current);
        if (piece != null) {
          scrollTo(piece);
        } else {
          focus.hasMoved = true;
          piece = null;
        }
        focus = piece;
      } else {
        focus.hasMoved = true;
        focus = null;
      }
    } else {
      // This is the move's second call: the owner is read again at the focus's current position
      // before secondStep is applied.
      final var target = host.getFigureAt(pendingMove.secondStep);
      final var owner = host.getOwnerAt(focus.position);
      if (owner.equals(host.getOwnerAt(pendingMove.secondStep))) {
        host.applyRegionMove(focus, owner, pendingMove.secondStep, target);
      } else {
        host.applyCapture(focus, owner, pendingMove.secondStep, target);
      }
      // Clearing both sends the next call back to choosing a new character.
      focus = null;
      pendingMove = null;
    }
    return false;
  }
}
