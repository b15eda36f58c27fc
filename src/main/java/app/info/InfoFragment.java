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

/**
 * Screen that shows a title and an HTML body, both taken from string resource ids in the arguments
 * bundle.
 */
public final class InfoFragment extends Fragment {
    public FragmentBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // i holds the id of the view being looked up, so the failure path below names the exact
        // child that was missing.
        int i;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The inflater is cached in the field on first use and reused after that.
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflate = layoutInflater.inflate(2131492912, container, false);
        i = 2131296498;
        // This frame layout is only checked for presence and is not kept in the binding.
        if (((FrameLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
            i = 2131296499;
            View actionBarView = ViewBindings.findChildViewById(inflate, i);
            if (actionBarView != null) {
                LayoutBinding actionBar = LayoutBinding.bind(actionBarView);
                i = 2131296500;
                ConstraintLayout fragmentContent = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                if (fragmentContent != null) {
                    i = 2131296662;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView != null) {
                        ScrollView root = (ScrollView) inflate;
                        binding = new FragmentBinding(root, actionBar, fragmentContent, textView);
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the name comes from the id last stored in i.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Clearing the binding drops the destroyed view hierarchy. onViewCreated expects it
        // non-null, so it must run between onCreateView and onDestroyView.
        super.onDestroyView();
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
        TextView textView = (TextView) ((LayoutBinding) current2.actionBar).title;
        Bundle bundle2 = getArguments();
        // Without an arguments bundle, the title and the content both fall back to the same
        // resource id.
        textView.setText(bundle2 != null ? bundle2.getInt("EXTRA_TITLE_ID") : 2131820572);
        FragmentBinding current3 = binding;
        Intrinsics.checkNotNull(current3);
        TextView textView2 = (TextView) current3.privacyText;
        Intrinsics.checkNotNullExpressionValue(textView2, "privacyText");
        Bundle bundle3 = getArguments();
        int i = bundle3 != null ? bundle3.getInt("EXTRA_CONTENT_ID") : 2131820572;
        String string = getString(i);
        // From API 24 the text goes through HtmlText; earlier releases use the single-argument
        // Html.fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            textView2.setText(HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            textView2.setText(Html.fromHtml(string));
        }
        // The insets listener is attached only on API 28 and later; older releases keep the scroll
        // view's default inset handling.
        if (Build.VERSION.SDK_INT >= 28) {
            FragmentBinding current4 = binding;
            Intrinsics.checkNotNull(current4);
            ScrollView scrollView = (ScrollView) current4.root;
            WindowInsetsListener windowInsetsListener = new WindowInsetsListener(4, this);
            scrollView.setOnApplyWindowInsetsListener(windowInsetsListener);
        }
    }

}
