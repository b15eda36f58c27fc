/*
 * Runs the game loop on its own thread between surface creation and destruction. On start it
 * requires a game and no registered input handlers. It then starts the loader, ends the turn,
 * sizes the board and registers the piece store and the game as handlers. Each pass drains the
 * input queue, draws if needed and sleeps out the rest of 32 ms, then ticks entities and game
 * state, draws again and sleeps again. Runtime errors clear the queue and post a Reset. When
 * running turns false it unregisters the handlers, lets the entities finish, clears layout state
 * and stops the save writer.
 */
package app.render;

import app.scene.Constants;
import app.figures.Effect;

import app.input.Input;
import app.input.Reset;

import app.log.Logger;

import app.model.GameController;

import android.os.SystemClock;

import app.input.EventDispatcher;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

public final class RenderThread extends Thread {
    public final SceneController controller;
    /**
     * Volatile: surfaceDestroyed sets it false on the UI thread, and this loop reads it on every
     * pass.
     */
    public volatile boolean running;

    public RenderThread(SceneController sceneController) {
        this.controller = sceneController;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        if (this.controller.game != null) {
            EventDispatcher dispatcher = this.controller.inputQueue;
            // A non-empty list means handlers are still registered; the run then throws
            // IllegalStateException below instead of starting.
            if (dispatcher.handlers.isEmpty()) {
                GameController gameController = this.controller.game;
                gameController.loader.onStart();
                gameController.endTurn();
                GameSurface gameSurface = this.controller.surface;
                // Example at scale 1 (cellWidth 192, cellHeight 96) with 10 columns and 8 rows:
                // width is round(9 × 192 / 2) = 864 and height is round(48 + 7 × 96) = 720.
                gameSurface.baseSize.width = Math.round(((gameSurface.game.board.columns - 1) * Constants.cellWidth) / 2.0f);
                gameSurface.baseSize.height = Math.round((Constants.cellHeight / 2.0f) + ((gameSurface.game.board.rows - 1) * Constants.cellHeight));
                gameSurface.updateLayout();
                // Order matters: each input is offered to the piece store before the game.
                dispatcher.handlers.add(this.controller.pieces);
                dispatcher.handlers.add(this.controller.game);
                while (this.running) {
                    final long inputStart = SystemClock.uptimeMillis();
                    final SceneController sceneController = this.controller;
                    try {
                        ArrayBlockingQueue queue = dispatcher.queue;
                        // Taken before draining, so the pass still draws after input that the loop
                        // has already consumed.
                        boolean hadInput = !queue.isEmpty();
                        while (!queue.isEmpty()) {
                            Input input = (Input) queue.poll();
                            Iterator it = dispatcher.handlers.iterator();
                            // the first handler that accepts the input consumes it
                            while (it.hasNext() && !((Effect) it.next()).onInput(input)) {
                            }
                        }
                        if (hadInput || gameSurface.isAnimationRunning()) {
                            gameSurface.drawFrame();
                        } else if (gameSurface.needsRedraw || gameSurface.controller.game.selectedFigure != null) {
                            gameSurface.drawFrame();
                        }
                    } catch (RuntimeException e) {
                        // Drops any inputs left after the failing one, then queues a Reset for the
                        // next pass.
                        sceneController.inputQueue.queue.clear();
                        sceneController.postInput(new Reset());
                        if (sceneController.logger != null) {
                            Logger.log(e);
                        }
                    }
                    long inputTime = SystemClock.uptimeMillis() - inputStart;
                    // Pads each half of the pass to 32 ms: 10 ms of work sleeps 22 ms, and 32 ms
                    // or more does not sleep at all.
                    if (32 - inputTime > 0) {
                        try {
                            Thread.sleep(32 - inputTime);
                        } catch (InterruptedException unused) {
                        }
                    }
                    final long updateStart = SystemClock.uptimeMillis();
                    try {
                        // hasActiveEntities runs first on every pass because it advances all
                        // entities. When it returns true, advanceState is not called.
                        if (sceneController.hasActiveEntities() || gameSurface.isAnimationRunning() || sceneController.game.advanceState()) {
                            gameSurface.drawFrame();
                        } else if (gameSurface.needsRedraw || gameSurface.controller.game.selectedFigure != null) {
                            gameSurface.drawFrame();
                        }
                    } catch (RuntimeException e2) {
                        sceneController.inputQueue.queue.clear();
                        sceneController.postInput(new Reset());
                        if (sceneController.logger != null) {
                            Logger.log(e2);
                        }
                    }
                    long updateTime = SystemClock.uptimeMillis() - updateStart;
                    if (32 - updateTime > 0) {
                        try {
                            Thread.sleep(32 - updateTime);
                        } catch (InterruptedException unused2) {
                        }
                    }
                }
                if (this.controller.game == null) {
                    throw new IllegalStateException();
                }
                // Unregistering the handlers leaves the list empty, which the next thread's start
                // check requires; clearing the queue first drops any input still waiting.
                if (!dispatcher.handlers.isEmpty()) {
                    this.controller.inputQueue.queue.clear();
                    dispatcher.handlers.remove(this.controller.game);
                    dispatcher.handlers.remove(this.controller.pieces);
                    // This calls tick on every entity with no sleep and no bound until none
                    // reports being active.
                    while (this.controller.hasActiveEntities()) {
                    }
                    // Layout state is reset here; baseSize is computed again on the next start.
                    this.controller.pieces.highlighted = null;
                    this.controller.surface.baseSize.width = 0.0f;
                    this.controller.surface.baseSize.height = 0.0f;
                    this.controller.game.saveWriter.onStop();
                    GameController game = this.controller.game;
                    // Both branches return; only a game still in battle has its state set to 6
                    // first.
                    if (game.isInBattle()) {
                        game.setState(6);
                        return;
                    }
                    return;
                }
                throw new IllegalStateException();
            }
        }
        throw new IllegalStateException();
    }
}
