/*
 * A RecyclerView whose onDraw only calls the RecyclerView implementation, so it draws exactly like
 * a plain RecyclerView.
 */
package com.jalnera.hexkingdom.ui.custom.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
