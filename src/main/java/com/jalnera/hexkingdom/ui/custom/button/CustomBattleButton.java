package com.jalnera.hexkingdom.ui.custom.button;

import battle.BattleButtonBinding;

import wiring.WiringComponent;

import widgets.BattleButtonEntryPoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.SoundPlayer;

import o3.f_2;

import q3.b_2;

public final class CustomBattleButton extends ConstraintLayout implements b_2 {

    public f_2 componentManager;
    public boolean injected;
    public BattleButtonBinding binding;
    public SoundPlayer soundPool;

    public CustomBattleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // In the layout editor nothing is injected and soundPool stays null.
        if (!isInEditMode() && !injected) {
            injected = true;
            var appContext = (WiringComponent) (BattleButtonEntryPoint) c();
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
    public final void onFinishInflate() {
        super.onFinishInflate();
        // binding is null until inflation has finished.
        binding = BattleButtonBinding.bind(this);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // click sound when an enabled button is pressed down
        if (motionEvent.getAction() == 0) {
            if (isEnabled()) {
                // soundPool is used without a null check. It is set only outside the layout
                // editor.
                soundPool.play("click");
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
