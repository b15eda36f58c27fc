package com.jalnera.hexkingdom;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.events.MenuEvent;
import app.events.StopEvent;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

import cover.CoverFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app as a user sees it (see README): starts HexKingdomActivity through the application
 * class, presses what -Dpress lists (cover, back, or a view id name such as tutorialButton) and
 * prints each page's visible texts. Skipped when -Dpress is not given.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() {
        String press = System.getProperty("press");
        assumeTrue(press != null);
        // The host's part: media info for MediaPlayer's data sources.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HexKingdomActivity activity = Robolectric.buildActivity(HexKingdomActivity.class).setup().get();
        show(activity, "start");
        for (String step : press.split(",")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("back")) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            } else if (step.equals("cover")) {
                ((CoverFragment) activity.binding.pageFlipper.getCurrentFragment()).binding.root.performClick();
                long end = System.currentTimeMillis() + 30000;
                while (!(activity.coverViewModel.state.getValue() instanceof MenuEvent || activity.coverViewModel.state.getValue() instanceof StopEvent)
                        && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
            } else {
                int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.findViewById(id);
                if (view == null) {
                    System.out.println("no view named " + step + " on this page");
                    continue;
                }
                view.performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            show(activity, step);
            if (activity.isFinishing()) {
                System.out.println("== the app has left");
                return;
            }
        }
    }

    private static void show(HexKingdomActivity activity, String step) {
        Object page = activity.binding.pageFlipper.getCurrentFragment();
        System.out.println("== after " + step + ": " + (page == null ? "no page" : page.getClass().getSimpleName()));
        print(((ViewGroup) activity.binding.pageFlipper.getCurrentFragment().requireView()));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("   " + name + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
