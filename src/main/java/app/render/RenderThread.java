package app.render;

import app.scene.Constants;
import app.figures.Effect;

import app.input.Input;
import app.input.Reset;

import app.log.Logger;

import app.model.GameController;

import android.os.SystemClock;

import app.input.EventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Each loop pass runs two steps of about 32 ms each. The first drains input and draws. The second
 * updates entities and draws.
 */
public final class RenderThread extends Thread {
    public final SceneController controller;
    public volatile boolean running;

    public RenderThread(SceneController sceneController) {
        this.controller = sceneController;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // Starting requires a board and an empty handler list. Otherwise IllegalStateException is
        // thrown.
        if (this.controller.board != null) {
            EventDispatcher dispatcher = this.controller.inputQueue;
            if (((ArrayList) dispatcher.handlers).isEmpty()) {
                GameController gameController = this.controller.board;
                gameController.context.onStart();
                gameController.endTurn();
                GameSurface gameSurface = this.controller.surface;
                // For example, 5 columns and 4 rows at scale 1 give a width of (4*192)/2 = 384 and
                // a height of 48 + 3*96 = 336.
                gameSurface.baseSize.width = Math.round(((gameSurface.board.board.columns - 1) * Constants.cellWidth) / 2.0f);
                gameSurface.baseSize.height = Math.round((Constants.cellHeight / 2.0f) + ((gameSurface.board.board.rows - 1) * Constants.cellHeight));
                gameSurface.updateLayout();
                ((ArrayList) dispatcher.handlers).add(this.controller.pieces);
                ((ArrayList) dispatcher.handlers).add(this.controller.board);
                while (this.running) {
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    final SceneController sceneController = this.controller;
                    final GameSurface gameSurface2 = sceneController.surface;
                    try {
                        EventDispatcher dispatcher2 = sceneController.inputQueue;
                        ArrayBlockingQueue arrayBlockingQueue = (ArrayBlockingQueue) dispatcher2.queue;
                        // This is captured before draining, so any input received forces a frame.
                        boolean z = !arrayBlockingQueue.isEmpty();
                        while (!arrayBlockingQueue.isEmpty()) {
                            Input input = (Input) arrayBlockingQueue.poll();
                            Iterator it = ((ArrayList) dispatcher2.handlers).iterator();
                            // the first handler that accepts the input consumes it
                            while (it.hasNext() && !((Effect) it.next()).onInput(input)) {
                            }
                        }
                        if (z || gameSurface2.isAnimationRunning()) {
                            gameSurface2.drawFrame();
                        } else if (gameSurface2.needsRedraw || gameSurface2.controller.board.selectedFigure != null) {
                            gameSurface2.drawFrame();
                        }
                    } catch (RuntimeException e) {
                        ((ArrayBlockingQueue) sceneController.inputQueue.queue).clear();
                        sceneController.postInput(new Reset());
                        if (sceneController.logger != null) {
                            Logger.log(e);
                        }
                    }
                    long uptimeMillis2 = SystemClock.uptimeMillis() - uptimeMillis;
                    // The step sleeps for whatever is left of 32 ms. Work taking 10 ms sleeps 22
                    // ms, and work taking 32 ms or more does not sleep.
                    if (32 - uptimeMillis2 > 0) {
                        try {
                            Thread.sleep(32 - uptimeMillis2);
                        } catch (InterruptedException unused) {
                        }
                    }
                    final long uptimeMillis3 = SystemClock.uptimeMillis();
                    final SceneController sceneController2 = this.controller;
                    final GameSurface gameSurface3 = sceneController2.surface;
                    try {
                        // hasActiveEntities runs first on every pass because it advances all
                        // entities. When it returns true, advanceState is not called.
                        if (sceneController2.hasActiveEntities() || gameSurface3.isAnimationRunning() || sceneController2.board.advanceState()) {
                            gameSurface3.drawFrame();
                        } else if (gameSurface3.needsRedraw || gameSurface3.controller.board.selectedFigure != null) {
                            gameSurface3.drawFrame();
                        }
                    } catch (RuntimeException e2) {
                        ((ArrayBlockingQueue) sceneController2.inputQueue.queue).clear();
                        sceneController2.postInput(new Reset());
                        if (sceneController2.logger != null) {
                            Logger.log(e2);
                        }
                    }
                    long uptimeMillis4 = SystemClock.uptimeMillis() - uptimeMillis3;
                    if (32 - uptimeMillis4 > 0) {
                        try {
                            Thread.sleep(32 - uptimeMillis4);
                        } catch (InterruptedException unused2) {
                        }
                    }
                }
                if (this.controller.board == null) {
                    throw new IllegalStateException();
                }
                // On shutdown, input is discarded and both handlers are removed before the
                // entities are settled.
                if (!((ArrayList) dispatcher.handlers).isEmpty()) {
                    ((ArrayBlockingQueue) this.controller.inputQueue.queue).clear();
                    ((ArrayList) dispatcher.handlers).remove(this.controller.board);
                    ((ArrayList) dispatcher.handlers).remove(this.controller.pieces);
                    // This calls update on every entity with no sleep and no bound until none
                    // reports being active.
                    while (this.controller.hasActiveEntities()) {
                    }
                    this.controller.pieces.highlighted = null;
                    this.controller.surface.baseSize.width = 0.0f;
                    this.controller.surface.baseSize.height = 0.0f;
                    this.controller.board.renderer.onStop();
                    GameController gameController2 = this.controller.board;
                    if (gameController2.isInBattle()) {
                        gameController2.setState(6);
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
