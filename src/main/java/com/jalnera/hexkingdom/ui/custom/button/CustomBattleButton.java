/*
 * A ConstraintLayout-based battle button that plays the "click" sound when pressed down while
 * enabled, then leaves touch handling to ConstraintLayout. The constructor fetches a SoundPlayer
 * from the Hilt view component, and onFinishInflate binds the child views into binding.
 */
package com.jalnera.hexkingdom.ui.custom.button;

import battle.BattleButtonBinding;

import app.wiring.WiringComponent;

import widgets.BattleButtonEntryPoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.SoundPlayer;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public final class CustomBattleButton extends ConstraintLayout implements GeneratedComponentManagerHolder {

    public ViewComponentManager componentManager;
    public boolean injected;
    public BattleButtonBinding binding;
    public SoundPlayer soundPlayer;

    public CustomBattleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // In the layout editor nothing is injected and soundPlayer stays null.
        if (!isInEditMode() && !injected) {
            injected = true;
            // generatedComponent() lazily creates the component manager; the result is cast
            // through BattleButtonEntryPoint to WiringComponent to reach appGraph.
            var viewComponent = (WiringComponent) (BattleButtonEntryPoint) generatedComponent();
            soundPlayer = viewComponent.appGraph.soundPlayerProvider.get();
        }
    }

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        if (componentManager == null) {
            // Created on the first call and returned unchanged afterwards.
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // binding stays null until inflation of the children has finished.
        binding = BattleButtonBinding.bind(this);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // click sound when an enabled button is pressed down
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled()) {
                // soundPlayer is used without a null check. It is set only outside the layout
                // editor.
                soundPlayer.play("click");
            }
        }
        // Returning the superclass result keeps the normal press and click behaviour.
        return super.onTouchEvent(motionEvent);
    }
}
