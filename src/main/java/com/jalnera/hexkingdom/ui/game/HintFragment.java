/*
 * Shows the hint screen. onCreateView inflates fragment_hint, checks that both rotate buttons and
 * the hint text exist, and builds HintBinding from them by hand. onViewCreated then, on API 28 and
 * above, installs a WindowInsetsListener on the root. The binding lives only between onCreateView
 * and onDestroyView.
 */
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
        var root = layoutInflater.inflate(R.layout.fragment_hint, viewGroup, false);
        // id always holds the view being looked up, so a failed lookup can name it in the
        // exception below.
        int id = R.id.house_clockwise;
        var clockwiseView = ViewBindings.findChildViewById(root, id);
        if(clockwiseView != null) {
            // The cast throws ClassCastException if the view with this id is not a
            // CustomImageButton.
            var houseClockwise = (CustomImageButton)clockwiseView;
            id = R.id.house_counterclockwise;
            var counterclockwiseView = ViewBindings.findChildViewById(root, id);
            if(counterclockwiseView != null) {
                var houseCounterclockwise = (CustomImageButton) counterclockwiseView;
                id = R.id.hint_text;
                var hintTextView = ViewBindings.findChildViewById(root, id);
                if(hintTextView != null) {
                    var hintText = (TextView)hintTextView;
                    // The layout's root must be a ConstraintLayout, otherwise this cast throws.
                    var layout = (ConstraintLayout) root;
                    var hintBinding = new HintBinding(layout, houseClockwise, houseCounterclockwise, hintText);
                    this.binding = hintBinding;
                    return layout;
                }
            }
        }
        // If hint_text is absent, id is still R.id.hint_text, so the message names that resource.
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
        // On API levels below 28 no listener is set and the root keeps its default inset handling.
        if(Build.VERSION.SDK_INT >= 28) {
            var hintBinding = this.binding;
            Objects.requireNonNull(hintBinding);

            var insetsListener = new WindowInsetsListener(2, this);
            hintBinding.root.setOnApplyWindowInsetsListener(insetsListener);
        }
    }
}
