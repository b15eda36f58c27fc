package com.jalnera.hexkingdom.ui.game;

import fragments.HintBinding;

import app.ui.WindowInsetsListener;

import androidx.viewbinding.ViewBindings;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

import java.util.Objects;

import androidx.fragment.app.Fragment;

public final class HintFragment extends Fragment {

    public HintBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to viewGroup; returning it is left to the
        // caller.
        var root = layoutInflater.inflate(R.layout.fragment_hint, viewGroup, false);
        int id = R.id.house_clockwise;
        // Each required view is looked up in turn. The first one missing ends the chain.
        var rndBtn1 = ViewBindings.findChildViewById(root, id);
        if(rndBtn1 != null) {
            var rndBtn2 = (CustomImageButton)rndBtn1;
            id = R.id.house_counterclockwise;
            var rndBtn3 = ViewBindings.findChildViewById(root, id);
            if(rndBtn3 != null) {
                var rndBtn4 = (CustomImageButton) rndBtn3;
                id = R.id.hint_text;
                var statusText = ViewBindings.findChildViewById(root, id);
                if(statusText != null) {
                    var statusDesc = (TextView)statusText;
                    var layout = (ConstraintLayout) root;
                    var fragmentBind = new HintBinding(layout, rndBtn2, rndBtn4, statusDesc);
                    this.binding = fragmentBind;
                    return layout;
                }
            }
        }
        // id is reassigned before each lookup, so it names the view that was missing.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // The binding is dropped here. onViewCreated reads it through requireNonNull and throws if it runs
        // after this.
        this.binding = null;
        // marks the lifecycle callback as handled, as the base implementation does
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The insets listener is set only on API 28 and up. Older versions keep the default inset
        // handling.
        if(Build.VERSION.SDK_INT >= 28) {
            var fragmentBind = this.binding;
            Objects.requireNonNull(fragmentBind);

            var insetsListener = new WindowInsetsListener(2, this);
            ((ConstraintLayout) fragmentBind.root).setOnApplyWindowInsetsListener(insetsListener);
        }
    }
}
