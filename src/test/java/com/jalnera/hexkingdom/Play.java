/*
 * Replays a comma-separated list of presses from the press system property against a real
 * HexKingdomActivity, printing what each page shows and saving the map's frames. play() parses
 * each step and carries it out as a back press, a cover click, a touch on the map or a click on a
 * view found by its id name. settle() then polls progress() until the page, the game's state and
 * every figure's place, frame and state stay the same for a second and nothing reads busy. show()
 * then prints the page's visible texts, and the last frame from Host is written out as a numbered
 * PNG; Host.start runs before the activity is built and Host.stop ends the run.
 */
package com.jalnera.hexkingdom;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.events.MenuEvent;
import app.events.StopEvent;
import app.engine.Actor;
import app.figures.Piece;
import app.game.units.Castle;
import app.game.units.Joiner;
import app.game.units.Ruins;
import app.game.units.UnitBase;
import app.model.GameController;
import app.render.SceneController;
import app.ui2.GameUiFragment;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

import cover.CoverFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as a user sees it (see README): starts HexKingdomActivity through the application
 * class, presses what -Dpress lists (cover, back, a view id name such as tutorialButton, or
 * tap:X,Y and drag:X1,Y1,X2,Y2 on the map, in the map's pixels), waits each time until the game
 * has settled, prints each page's visible texts and writes the map's last frame to
 * target/play/NN.png. Skipped when -Dpress is not given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.AssetSounds.class, Host.MapSurface.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    @Test
    public void play() throws IOException {
        String press = System.getProperty("press");
        // Without the property the test is skipped rather than failed.
        assumeTrue(press != null);
        Host.start();
        HexKingdomActivity activity = Robolectric.buildActivity(HexKingdomActivity.class).setup().get();
        show(activity, "start");
        // Split on commas, so the later coordinates of a tap or drag arrive as separate elements
        // and are pulled from this same iterator below.
        Iterator<String> steps = Arrays.asList(press.split(",")).iterator();
        // n numbers the PNG files: empty and skipped steps still take a number, while a tap's or
        // drag's extra coordinates do not.
        for (int n = 1; steps.hasNext(); n++) {
            String step = steps.next().trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("back")) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            } else if (step.equals("cover")) {
                ((CoverFragment) page(activity)).binding.root.performClick();
                // The cover step waits up to 30 seconds, until the view model emits a menu or stop
                // event, and does not fail if neither comes.
                long end = System.currentTimeMillis() + 30000;
                while (!(activity.coverViewModel.state.getValue() instanceof MenuEvent || activity.coverViewModel.state.getValue() instanceof StopEvent)
                        && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
            } else if (step.startsWith("tap:") || step.startsWith("drag:")) {
                boolean tap = step.startsWith("tap:");
                float[] at = new float[tap ? 2 : 4];
                // The first coordinate follows the colon: "tap:10,20" arrives as "tap:10" and
                // "20", and step is rebuilt as "tap:10,20" for the printout.
                at[0] = Float.parseFloat(step.substring(step.indexOf(':') + 1));
                for (int i = 1; i < at.length; i++) {
                    // A tap or drag with too few coordinates throws NoSuchElementException here,
                    // which ends the run.
                    String coordinate = steps.next().trim();
                    at[i] = Float.parseFloat(coordinate);
                    step = step + "," + coordinate;
                }
                View map = activity.findViewById(R.id.surface_view);
                // Without a shown map, the step is reported and skipped without settling or saving
                // a frame.
                if (map == null || !map.isShown()) {
                    System.out.println("no map on this page");
                    continue;
                }
                touch(map, at);
            } else {
                // The step is taken as an id name in the app's package; 0 means there is no such
                // id.
                int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                // A hidden or disabled view is reported and skipped, as a user could not press it.
                if (view == null || !view.isShown() || !view.isEnabled()) {
                    System.out.println((view == null ? "no view named " : "no enabled view named ") + step + " on this page");
                    continue;
                }
                view.performClick();
            }
            settle(activity);
            show(activity, step);
            Bitmap frame = Host.lastFrame();
            // A frame exists only while a surface lives, so pages without a map write no file.
            if (frame != null) {
                // Two digits keep the files in step order; step 3, for example, writes
                // target/play/03.png.
                File file = new File("target/play", String.format("%02d.png", n));
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   map frame (" + frame.getWidth() + "x" + frame.getHeight() + "): " + file.getPath());
            }
            // Stops once the activity is finishing, since no page is left to press.
            if (activity.isFinishing()) {
                System.out.println("== the app has left");
                break;
            }
        }
        Host.stop();
    }

    private static Fragment page(HexKingdomActivity activity) {
        return activity.binding.pageFlipper.getCurrentFragment();
    }

    /** A finger down at the first point, moved in steps to the last (a drag), and up there. */
    private static void touch(View map, float[] at) {
        long t = SystemClock.uptimeMillis();
        // The last pair is the end point; for a tap it is the same as the start.
        float x = at[at.length - 2];
        float y = at[at.length - 1];
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Only a drag gets ten moves, 20 ms apart along the straight line, the tenth landing on
        // the end point; from 0,0 to 100,50 the fifth move is at 50,25.
        for (int i = 1; at.length == 4 && i <= 10; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    at[0] + (x - at[0]) * i / 10, at[1] + (y - at[1]) * i / 10, 0));
        }
        // The up comes 250 ms after the down for a tap and a drag alike.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waits until the game has taken the input, its loop has nothing active left and its state has
     * gone as far as it goes without input: nothing of that changes for a second, the computer
     * players' turns included.
     */
    private static void settle(HexKingdomActivity activity) {
        // seen starts empty, so the first reading always counts as a change and restarts the quiet
        // timer.
        String seen = "";
        long quietSince = System.currentTimeMillis();
        // Gives up after two minutes without failing the run.
        long end = quietSince + 120000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper by 50 ms, then sleeps 20 ms of real time so the battle's
            // own thread can go on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String now = progress(activity);
            if (!now.equals(seen)) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (!now.endsWith("busy") && System.currentTimeMillis() - quietSince > 1000) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The page and, on the game screen, the battle's state, turn and each figure's place, frame and
     * state; "busy" while input waits, the map scrolls or a computer player moves.
     */
    private static String progress(HexKingdomActivity activity) {
        Fragment page = page(activity);
        // The page's class name starts the reading, so a change of page counts as progress too.
        StringBuilder now = new StringBuilder(page == null ? "no page" : page.getClass().getName());
        if (page instanceof GameUiFragment) {
            SceneController engine = ((GameUiFragment) page).viewModel.engine;
            GameController game = engine.game;
            if (game != null) {
                now.append(' ').append(game.state).append(' ').append(game.turnCount);
                try {
                    // A figure the loop ticks changes its state, frame or place at each tick while it is active.
                    for (Object figure : new ArrayList<>(engine.stage.entities)) {
                        // Every stage entity is taken to be a Piece, and a figure without a
                        // position is written as "-".
                        Piece piece = (Piece) figure;
                        now.append(' ').append(piece.getClass().getSimpleName()).append(piece.position == null ? "-" : piece.position.x + "." + piece.position.y)
                                .append('@').append(piece.bounds.x).append(',').append(piece.bounds.y);
                        if (piece instanceof Actor) {
                            now.append('#').append(((Actor) piece).sprite.frame);
                        }
                        // The type checks pick which state or phase field to print, the first
                        // matching type winning.
                        if (piece instanceof UnitBase) {
                            now.append(':').append(((UnitBase) piece).state);
                        } else if (piece instanceof Ruins) {
                            now.append(':').append(((Ruins) piece).state);
                        } else if (piece instanceof Castle) {
                            now.append(':').append(((Castle) piece).state);
                        } else if (piece instanceof Joiner) {
                            now.append(':').append(((Joiner) piece).phase);
                        }
                    }
                } catch (RuntimeException changing) {
                    now.append(" busy");
                }
                // State 17, queued input or a running animation also mark the reading busy.
                if (game.state == 17 || !engine.inputQueue.queue.isEmpty() || engine.surface.isAnimationRunning()) {
                    now.append(" busy");
                }
            }
        }
        return now.toString();
    }

    private static void show(HexKingdomActivity activity, String step) {
        Fragment page = page(activity);
        // The page's simple class name comes first, then its visible texts.
        System.out.println("== after " + step + ": " + (page == null ? "no page" : page.getClass().getSimpleName()));
        if (page != null && page.getView() != null) {
            print(page.getView());
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only TextViews with text print, prefixed with their id's entry name when they have
            // an id.
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("   " + name + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are printed depth first, in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
