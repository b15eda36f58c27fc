/*
 * An AppCompatImageButton that plays the "click" sound when pressed down while enabled and manages
 * one queued runnable, pendingCallback. A click and a disable both remove that runnable from the
 * view's queue, null the field and clear the activated state. The SoundPlayer is injected from the
 * Hilt view component in the constructor and read through getSoundPlayer, which throws when it is
 * missing.
 */
package com.jalnera.hexkingdom.ui.custom.button;

import callbacks.PendingButtonCallback;

import widgets.ImageButtonEntryPoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.UninitializedPropertyAccessException;

import androidx.appcompat.widget.AppCompatImageButton;

import app.media.SoundPlayer;

import app.wiring.WiringComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public final class CustomImageButton extends AppCompatImageButton implements GeneratedComponentManagerHolder {

    public ViewComponentManager componentManager;
    public boolean injected;
    /**
     * A runnable posted on this view; it is removed by performClick, by setEnabled(false) and by
     * LoaderFragment.onDestroyView.
     */
    public PendingButtonCallback pendingCallback;
    public SoundPlayer soundPlayer;

    /**
     * Passed as defStyleAttr; 0 means no theme default style is applied.
     */
    public static final int DEFAULT_STYLE_ATTR = 0;

    public CustomImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, DEFAULT_STYLE_ATTR);
        if(!isInEditMode()) {
            // The injected flag keeps the player lookup to a single run. The layout editor skips
            // it, leaving soundPlayer null.
            if (!injected) {
                injected = true;
                // The cast goes through ImageButtonEntryPoint to WiringComponent to reach
                // appGraph.
                var viewComponent = (WiringComponent) (ImageButtonEntryPoint) generatedComponent();
                setSoundPlayer(viewComponent.appGraph.soundPlayerProvider.get());
            }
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
        // Throws Kotlin's UninitializedPropertyAccessException when setup did not run, as in the
        // layout editor.
        if(player == null) {
            throw new UninitializedPropertyAccessException("soundPlayer");
        }
        return player;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // click sound when an enabled button is pressed down
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled()) {
                // A missing player makes this press throw instead of playing silently.
                getSoundPlayer().play("click");
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean performClick() {
        // The pending runnable is removed and activated is cleared before super.performClick, so
        // the click listener sees the button already reset.
        var runnable = this.pendingCallback;
        if (runnable != null) {
            removeCallbacks(runnable);
            this.pendingCallback = null;
        }
        setActivated(false);
        // The superclass returns true when an OnClickListener was called.
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling leaves pendingCallback and activated as they are; only disabling resets them.
        if(!enabled) {
            var runnable = this.pendingCallback;
            if (runnable != null) {
                removeCallbacks(runnable);
                this.pendingCallback = null;
            }
            setActivated(false);
        }
        super.setEnabled(enabled);
    }

    public final void setSoundPlayer(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }
}
