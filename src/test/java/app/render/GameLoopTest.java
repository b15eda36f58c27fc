/*
 * Loads the campaign battle "battle_01" through a CampaignController, makes by hand the links the
 * map fragment would make, and runs a real RenderThread so input posted to the engine and touches
 * fed to TouchListener are handled on that thread. The test thread posts input or taps and then
 * polls with until(), every 20 ms for up to 30 s, for the state it expects. tearDown stops and
 * joins the thread, so no render thread outlives its test. An extra entity on the stage throws
 * from tick() while broken is set, which lets one test cause a fault inside a frame.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import app.battles.CampaignBattle;
import app.board.Position;
import app.figures.Piece;
import app.game.units.UnitBase;
import app.input.Gesture;
import app.log.Logger;
import app.media.AssetLoader;
import app.media.CanvasRenderer;
import app.media.PrefsStore;
import app.media.SoundPlayer;
import app.model.CampaignController;
import app.model.GameController;
import app.model.Mark;
import app.scene.Constants;
import app.types.ProceedEvent;
import app.ui.ViewModelHolder;
import app.ui2.GameViewModel;

import com.jalnera.hexkingdom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * A campaign battle loaded from its map file, played on the render thread with touches on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLoopTest {

    private SceneController engine;
    private GameController action;
    private TouchListener touch;
    private RenderThread thread;
    /**
     * Fake event time, advanced 1000 ms per tap, so two taps are never close enough to count as a
     * double tap.
     */
    private long clock;
    /**
     * Written on the test thread and read in tick() on the render thread; volatile makes the write
     * visible there.
     */
    private volatile boolean broken;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        SoundPlayer sounds = new SoundPlayer(null);
        sounds.enabled = false;
        HashMap none = new HashMap();
        HashMap drawables = new HashMap();
        drawables.put("background", R.drawable.background);
        // Only the background drawable is mapped; the other four maps are the same empty map.
        AssetLoader loader = new AssetLoader(context, sounds, new Logger(), none, none, none, none, drawables);
        engine = new SceneController(context, sounds, loader, new PrefsStore(context.getSharedPreferences("test", 0)), new Logger(), new GameSurface(1));
        CampaignController game = new CampaignController(engine);
        game.store.load();
        game.begin(new CampaignBattle("battle_01", "The Valley", 8, 14));
        action = game.activeGame;
        // The links the map fragment makes in onCreate.
        engine.game = action;
        action.engine = engine;
        // Loader and save writer get the same engine and controller through chained assignments.
        action.loader.engine = action.saveWriter.engine = engine;
        action.loader.controller = action.saveWriter.controller = action;
        engine.pieces.surface = engine.surface;
        engine.pieces.controller = action;
        engine.surface.controller = engine;
        engine.surface.pieceStore = engine.pieces;
        engine.surface.game = action;
        action.ui = new ViewModelHolder(new GameViewModel(game, engine));
        // The detector as the map fragment sets it up in onViewCreated.
        GestureHandler handler = new GestureHandler(engine);
        GestureDetectorCompat detector = new GestureDetectorCompat(context, handler);
        detector.setOnDoubleTapListener(handler);
        // Long press is turned off so a finger held down is never taken as a long press.
        detector.setIsLongpressEnabled(false);
        touch = new TouchListener(detector, handler);
        // The surface gets a 480 by 320 size before the thread draws any frame.
        engine.surface.surfaceChanged(null, 0, 480, 320);
        // A figure whose frame fails while broken is set.
        engine.stage.entities.add(new Piece() {
            @Override
            public boolean tick() {
                if (broken) {
                    throw new IllegalStateException("broken");
                }
                return false;
            }
        });
        thread = new RenderThread(engine);
        // running is set before start() so the thread's loop does not end at once.
        thread.running = true;
        thread.start();
        // Setup waits until the engine's input queue has a handler, so the first input a test
        // posts has one to reach.
        until(() -> !engine.inputQueue.handlers.isEmpty());
    }

    @After
    public void tearDown() throws InterruptedException {
        // broken is cleared before stopping, so frames still run while the thread winds down do
        // not throw.
        broken = false;
        thread.running = false;
        thread.join();
    }

    private void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message carries the game's state to show where play stopped.
                fail("timed out in state " + action.state);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private Position cell(int x, int y) {
        return action.board.position(x, y);
    }

    // A finger down and up on the centre of the cell.
    private void tap(int x, int y) {
        // The cell's left edge plus two quarter widths gives its centre; below, the row's top plus
        // half a height does the same vertically.
        float px = pixelX(x);
        float py = pixelY(x, y);
        clock += 1000;
        // Down and up at the same point 50 ms apart make a single tap.
        touch.onTouch(null, MotionEvent.obtain(clock, clock, MotionEvent.ACTION_DOWN, px, py, 0));
        touch.onTouch(null, MotionEvent.obtain(clock, clock + 50, MotionEvent.ACTION_UP, px, py, 0));
    }

    private float pixelX(int x) {
        // The scroll position in surfaceSize is subtracted and the surface offset added, turning
        // map coordinates into touch coordinates.
        return Constants.columnX(x) + 2.0f * Constants.quarterWidth - engine.surface.surfaceSize.x + engine.surface.offset.x;
    }

    private float pixelY(int x, int y) {
        return Constants.rowY(x, y) + Constants.halfHeight - engine.surface.surfaceSize.y + engine.surface.offset.y;
    }

    private void play() {
        engine.postInput(new ProceedEvent());
        // State 13 is the human player's turn.
        until(() -> action.state == 13);
    }

    @Test
    public void tapsSelectAndMoveAUnit() {
        play();
        // The footman at (2, 3) comes from the battle's map file.
        Piece footman = action.getFigureAt(cell(2, 3));
        tap(2, 3);
        until(() -> action.selectedFigure == footman);
        // The neutral cell beside it is marked; a tap there takes it.
        assertTrue(action.getTile(cell(3, 3)).selected);
        tap(3, 3);
        until(() -> Mark.FIRST.equals(action.getOwnerAt(cell(3, 3))));
        assertSame(footman, action.getFigureAt(cell(3, 3)));
        assertTrue(((UnitBase) footman).hasMoved);
    }

    @Test
    public void aDragPansAndASecondFingerCancelsThePress() {
        play();
        GameSurface surface = engine.surface;
        // A 200 by 100 surface is smaller than the map, so the map can be scrolled.
        surface.surfaceChanged(null, 0, 200, 100);
        float x = surface.surfaceSize.x;
        // A type 3 gesture of 30 px pans: the scroll moves 30 px right unless clamped at the map's
        // scaled width less the 200 px view.
        engine.postInput(new Gesture(30.0f, 0.0f, 3));
        until(() -> surface.surfaceSize.x != x);
        assertEquals(Math.min(x + 30.0f, surface.scaledSize.width - 200.0f), surface.surfaceSize.x, 0.01f);

        // A type 1 gesture at a cell's pixels presses it, highlighting that cell.
        engine.postInput(new Gesture(pixelX(4), pixelY(4, 3), 1));
        until(() -> engine.pieces.highlighted == cell(4, 3));
        // A second finger coming down while the press is held clears the highlight.
        touch.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN, 2,
                new MotionEvent.PointerProperties[] {pointer(0), pointer(1)},
                new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()},
                0, 0, 1.0f, 1.0f, 0, 0, 0, 0));
        until(() -> engine.pieces.highlighted == null);
    }

    @Test
    public void aControllerBuiltAfterADensityChangeSizesTheMapFromItsBaseSizes() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // xhdpi is scale 1: every size is its base size, a cell's base its lower half
            RuntimeEnvironment.setQualifiers("xhdpi");
            // Building a SceneController recomputes the static sizes in Constants from the current
            // density; the null arguments are not used for that.
            new SceneController(context, null, null, null, null, new GameSurface(1));
            assertEquals(128.0f, Constants.cellBounds.width, 0.0f);
            assertEquals(48.0f, Constants.cellBaseBounds.y, 0.0f);
            assertEquals(64.0f, Constants.cellOffset.x, 0.0f);
            assertEquals(48, Constants.iconBounds.width);
        } finally {
            // mdpi is restored and the sizes rebuilt, so later tests see mdpi values: half the
            // xhdpi ones, 64 and 24.
            RuntimeEnvironment.setQualifiers("mdpi");
            new SceneController(context, null, null, null, null, new GameSurface(1));
        }
        assertEquals(64.0f, Constants.cellBounds.width, 0.0f);
        assertEquals(24.0f, Constants.cellBaseBounds.y, 0.0f);
    }

    private static MotionEvent.PointerProperties pointer(int id) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = id;
        return properties;
    }

    @Test
    public void aFrameIsDrawnIntoABitmap() throws InterruptedException {
        play();
        Piece castle = action.getFigureAt(cell(1, 3));
        tap(1, 3);
        until(() -> action.selectedFigure == castle);
        // The render thread is stopped and joined before this thread draws, so two threads never
        // draw the same surface at once.
        thread.running = false;
        thread.join();
        // Every paint, path and rectangle field is set, since a frame uses all of them.
        CanvasRenderer painter = new CanvasRenderer();
        painter.fillPaint = new Paint();
        painter.strokePaint = new Paint();
        painter.labelPaint = new Paint();
        painter.plainPaint = new Paint();
        painter.filledPath = new Path();
        painter.dashedPath = new Path();
        painter.srcRect = new Rect();
        painter.labelBounds = new Rect();
        painter.dstRect = new RectF();
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        painter.canvas = new Canvas(bitmap);
        // With a step of 3 wrapping at 24, a phase of 22 becomes (22 + 3) % 24 = 1 after one
        // frame.
        float phase = action.dashPhase.value;
        // Setting needsRedraw makes the frame draw; the assertion below shows drawing clears it.
        engine.surface.needsRedraw = true;
        engine.surface.draw(painter);
        assertFalse(engine.surface.needsRedraw);
        // The selected castle's outline moves on by one step each frame.
        assertEquals((phase + 3.0f) % 24.0f, action.dashPhase.value, 0.01f);
    }

    @Test
    public void aFaultInsideAFrameResetsToTheErrorState() {
        play();
        // The next tick of the extra entity throws on the render thread; reaching state 23 shows
        // the fault was caught and play reset to the error state.
        broken = true;
        until(() -> action.state == 23);
    }
}
