/*
 * A FrameLayout-based image button that plays a "click" sound when pressed down while enabled and
 * turns its inner image in quarter turns. The constructor takes a SoundPlayer from the Hilt view
 * component, and onFinishInflate binds the child views. spin, resetRotation and setEnabled all
 * reach the image through getBinding, so they must run only after inflation has finished. spin and
 * resetRotation attach PendingCallback runnables to their animations, while setEnabled(false)
 * removes the runnable held in pendingCallback and clears the activated state.
 */
package com.jalnera.hexkingdom.ui.custom.button;

import widgets.EntryPoint;
import widgets.PendingCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

import app.media.SoundPlayer;

import app.wiring.WiringComponent;

import bindings.AnimatedImageButtonBinding;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public final class CustomAnimatedImageButton extends FrameLayout implements GeneratedComponentManagerHolder {

    /**
     * Null until componentManager() first runs, then created once and reused for this view's
     * lifetime.
     */
    public ViewComponentManager componentManager;
    public boolean injected;
    public PendingCallback pendingCallback;
    /**
     * Read-only here: its parity picks the angle spin starts from, and only a value above zero
     * lets resetRotation animate.
     */
    public int rotationStep;
    public AnimatedImageButtonBinding binding;
    public SoundPlayer soundPlayer;

    /**
     * Passed as defStyleAttr; 0 means no default style is looked up in the theme.
     */
    public static final int DEFAULT_STYLE_ATTR = 0;

    /**
     * Setup is skipped in the layout editor, so soundPlayer stays null there. The injected flag
     * makes the lookup run at most once.
     */
    public CustomAnimatedImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, DEFAULT_STYLE_ATTR);
        if(!isInEditMode()) {
            if (!injected) {
                injected = true;
                // generatedComponent() creates the component manager on its first call; the result
                // is cast through EntryPoint to WiringComponent to reach appGraph.
                var viewComponent = (WiringComponent) (EntryPoint) generatedComponent();
                setSoundPlayer(viewComponent.appGraph.soundPlayerProvider.get());
            }
        }
    }

    private AnimatedImageButtonBinding getBinding() {
        // Throws NullPointerException while binding is still null, which is the case until
        // onFinishInflate has run.
        return Objects.requireNonNull(binding);
    }

    // Turns the image a quarter turn; on odd steps it starts from 270 degrees.
    public final void spin() {
        // With rotationStep 3, 3 % 2 is 1, so the image snaps to 270 and then animates to 360.
        // With 2 there is no snap and the turn starts from the current angle. A negative odd step
        // gives -1 and also skips the snap.
        if(rotationStep % 2 == 1)
            getBinding().imageView.setRotation(270);
        // rotationBy adds 90 to the current angle over 750 ms, and the interpolator slows the turn
        // toward its end.
        getBinding().imageView.animate()
                .rotationBy(90)
                .withStartAction(new PendingCallback(this, 1))
                .withEndAction(new PendingCallback(this, 2))
                .setDuration(750).setInterpolator(new LinearOutSlowInInterpolator()).start();
    }

    public final void resetRotation() {
        // At 0 or below nothing is animated and the image keeps its angle; otherwise it animates
        // to an absolute 0 over 250 ms.
        if(rotationStep > 0) {
            getBinding().imageView.animate()
                    .rotation(0)
                    .withEndAction(new PendingCallback(this, 0))
                    .setDuration(250).start();
        }
    }

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final SoundPlayer getSoundPlayer() {
        var player = soundPlayer;
        // Throws Kotlin's UninitializedPropertyAccessException instead of returning null, for
        // example when setup was skipped in the layout editor.
        if(player == null) {
            throw new UninitializedPropertyAccessException("soundPlayer");
        }
        return player;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // binding is assigned only here, once the child views exist.
        binding = AnimatedImageButtonBinding.bind(this);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // click sound when an enabled button is pressed down
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled()) {
                // getSoundPlayer throws if no player was ever set.
                getSoundPlayer().play("click");
            }
        }
        // The superclass still handles the event, so the sound comes in addition to normal press
        // and click handling.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only disabling cancels the pending runnable and clears activated; enabling leaves both
        // untouched.
        if(!enabled) {
            var runnable = this.pendingCallback;
            if (runnable != null) {
                removeCallbacks(runnable);
                this.pendingCallback = null;
            }
            setActivated(false);
        }
        // The inner image follows the frame's enabled state, so its drawable state matches the
        // frame's.
        getBinding().imageView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public final void setSoundPlayer(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }
}
