package com.jalnera.hexkingdom.ui.custom.button;

import wiring.WiringComponent;

import widgets.ButtonEntryPoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import n.q_2;

import app.media.SoundPlayer;

import o3.f_2;

import q3.b_2;

public class CustomButton extends q_2 implements b_2 {

    public f_2 componentManager;
    public boolean injected;
    public SoundPlayer soundPool;

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Outside the layout editor the player is fetched once, guarded by injected.
        if (!isInEditMode() && !injected) {
            injected = true;
            var appContext = (WiringComponent) (ButtonEntryPoint) c();
            var appComponent = appContext.appComponent;

            soundPool = appComponent.soundPlayerProvider.get();
        }
    }

    @Override
    public final Object c() {
        if (componentManager == null) {
            componentManager = new f_2(this);
        }
        return componentManager.c();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // click sound when an enabled button is pressed down
        if (motionEvent.getAction() == 0) {
            if (isEnabled()) {
                // soundPool is used without a null check. It is set only by the constructor's
                // setup.
                soundPool.play("click");
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
