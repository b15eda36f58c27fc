/*
 * Shows one informational page: a title in an included action bar and an HTML-formatted body in a
 * scrolling text view, both taken from string resource ids in the argument bundle under
 * EXTRA_TITLE_ID and EXTRA_CONTENT_ID. onCreateView inflates the layout and builds the binding.
 * onViewCreated fills the binding and wires the back button and, on newer releases, a
 * window-insets listener. onDestroyView drops the binding, so it exists only while the view does.
 */
package app.info;

import app.binding.FragmentBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ActionClickListener;
import app.ui.WindowInsetsListener;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

import app.layout.LayoutBinding;

public final class InfoFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView; every use in onViewCreated goes
     * through checkNotNull, which throws outside that span.
     */
    public FragmentBinding binding;

    /**
     * Checks the required children one at a time in a fixed order and builds the binding only when
     * all four are present; the first missing child ends the chain.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // id holds the view being looked up, so the failure path below names the exact
        // child that was missing.
        int id;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LayoutInflater layoutInflater = getLayoutInflater();
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // machinery attaches the returned view.
        View rootView = layoutInflater.inflate(2131492912, container, false);
        id = 2131296498;
        // This frame is checked for presence only and is not stored in the binding.
        if (((FrameLayout) ViewBindings.findChildViewById(rootView, id)) != null) {
            id = 2131296499;
            View actionBarView = ViewBindings.findChildViewById(rootView, id);
            if (actionBarView != null) {
                LayoutBinding actionBar = LayoutBinding.bind(actionBarView);
                id = 2131296500;
                ConstraintLayout fragmentContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (fragmentContent != null) {
                    id = 2131296662;
                    TextView privacyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (privacyText != null) {
                        // The cast requires the layout's root element to be a ScrollView; anything
                        // else throws ClassCastException.
                        ScrollView root = (ScrollView) rootView;
                        binding = new FragmentBinding(root, actionBar, fragmentContent, privacyText);
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the name comes from the last id stored.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the destroyed view hierarchy is not held; an onViewCreated
        // without a new onCreateView would then fail its checkNotNull.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentBinding current = binding;
        Intrinsics.checkNotNull(current);
        ((CustomImageButton) ((LayoutBinding) current.actionBar).backButton)
                .setOnClickListener(new ActionClickListener(2, this));
        FragmentBinding current2 = binding;
        Intrinsics.checkNotNull(current2);
        TextView title = (TextView) ((LayoutBinding) current2.actionBar).title;
        Bundle titleArgs = getArguments();
        // With no argument bundle the fallback id 2131820572 is used; a bundle that lacks the key
        // makes Bundle.getInt return 0.
        title.setText(titleArgs != null ? titleArgs.getInt("EXTRA_TITLE_ID") : 2131820572);
        FragmentBinding current3 = binding;
        Intrinsics.checkNotNull(current3);
        TextView privacyText = (TextView) current3.privacyText;
        Intrinsics.checkNotNullExpressionValue(privacyText, "privacyText");
        Bundle contentArgs = getArguments();
        // Uses the same fallback as the title, so a fragment created without arguments shows that
        // one string as both title and body.
        int contentId = contentArgs != null ? contentArgs.getInt("EXTRA_CONTENT_ID") : 2131820572;
        // getString resolves the id to the raw markup, which the branch below parses as HTML.
        String html = getString(contentId);
        // From API 24 the text goes through HtmlCompat; earlier releases use the single-argument
        // Html.fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            privacyText.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            privacyText.setText(Html.fromHtml(html));
        }
        // The insets listener is registered only on API 28 and above; below that the scroll view
        // keeps its default inset handling.
        if (Build.VERSION.SDK_INT >= 28) {
            FragmentBinding current4 = binding;
            Intrinsics.checkNotNull(current4);
            ScrollView scrollView = current4.root;
            WindowInsetsListener windowInsetsListener = new WindowInsetsListener(4, this);
            scrollView.setOnApplyWindowInsetsListener(windowInsetsListener);
        }
    }

}
