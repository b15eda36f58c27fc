/*
 * An AppCompatButton that plays the "click" sound when pressed down while enabled. The SoundPlayer
 * comes from the Hilt view component, fetched once in the constructor.
 */
package com.jalnera.hexkingdom.ui.custom.button;

import app.wiring.WiringComponent;

import widgets.ButtonEntryPoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import app.media.SoundPlayer;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The class can be subclassed, but its component methods and onTouchEvent are final, so every
 * subclass keeps the click sound.
 */
public class CustomButton extends AppCompatButton implements GeneratedComponentManagerHolder {

    public ViewComponentManager componentManager;
    public boolean injected;
    public SoundPlayer soundPlayer;

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!isInEditMode() && !injected) {
            injected = true;
            // The component manager is created on demand; the result is cast through
            // ButtonEntryPoint to WiringComponent to reach appGraph.
            var viewComponent = (WiringComponent) (ButtonEntryPoint) generatedComponent();
            soundPlayer = viewComponent.appGraph.soundPlayerProvider.get();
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

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // click sound when an enabled button is pressed down
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled()) {
                // soundPlayer is used without a null check. It is set only by the constructor's
                // setup.
                soundPlayer.play("click");
            }
        }
        // The sound is added on top of the normal handling and does not consume the event.
        return super.onTouchEvent(motionEvent);
    }
}
