/*
 * Pads one fragment's views so their content clears rounded screen corners and the display cutout,
 * choosing the fragment and views by kind. Each branch casts owner to the fragment type of its
 * kind, reads the insets the view system passes in, changes only padding, and returns the insets
 * it received. Most branches first set horizontal padding from the corner radii when running on
 * API 31 or above. They then offset a header-like view by the cutout's left inset. Where that
 * offset subtracts root padding, it reads the value the corner step just wrote, so the steps must
 * keep this order. Branches differ in whether a radius replaces padding or only raises it through
 * Math.max.
 */
package app.ui;

import cover.CoverFragment;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import fragments.FragmentBinding;
import app.info.InfoFragment;
import app.layout.LayoutBinding;
import app.menu.MainMenuFragment;
import app.scenario.ScenarioFragment;
import app.summary.SummaryFragment;
import app.ui2.GameUiFragment;

import com.jalnera.hexkingdom.ui.game.HintFragment;
import com.jalnera.hexkingdom.ui.game.LoaderFragment;

import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Selects the branch in onApplyWindowInsets. Values 0 to 7 each have their own case, and any
     * other value takes the SummaryFragment branch.
     */
    public final int kind;
    /**
     * Cast in each branch to the fragment type its kind expects: BattlesFragment, GameUiFragment,
     * HintFragment, LoaderFragment, InfoFragment, MainMenuFragment, ScenarioFragment,
     * CoverFragment, then SummaryFragment for the rest.
     */
    public final Fragment owner;

    public WindowInsetsListener(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (this.kind) {
            case 0: {
                BattlesFragment fragment = (BattlesFragment) this.owner;
                // Each check throws if its value is null. binding is read again before every use,
                // so it must stay non-null for the whole time the insets are applied.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(v, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(insets, "insets");
                // RoundedCorner and getRoundedCorner exist only from API 31, so older devices skip
                // straight to the cutout step.
                if (Build.VERSION.SDK_INT >= 31) {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View root = (ConstraintLayout) binding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    // The corner radius replaces the root's left padding instead of adding to it.
                    // If no top-left corner is reported, the current padding is kept. For example,
                    // padding 16 with a radius of 48 becomes 48, and a later call with the same
                    // insets leaves it at 48.
                    int left;
                    if (leftCorner != null) {
                        left = leftCorner.getRadius();
                    } else {
                        var binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        left = ((ConstraintLayout) binding2.root).getPaddingLeft();
                    }
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    int right;
                    if (rightCorner != null) {
                        right = rightCorner.getRadius();
                    } else {
                        var binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        right = ((ConstraintLayout) binding2.root).getPaddingRight();
                    }
                    // Top and bottom padding are read back and passed through unchanged, so only
                    // the horizontal sides move.
                    root.setPadding(left, root.getPaddingTop(), right, root.getPaddingBottom());
                }
                // This runs after the corner step, so the root padding subtracted below is the
                // value just set. The header's left padding becomes the cutout's left inset minus
                // that root padding, so the two paddings add up to the inset. For example, an
                // inset of 80 with root padding 48 gives the header 32.
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // binding.header is cast to LayoutBinding to reach its root view; the cast
                    // throws if header holds a different binding type.
                    View header = (LinearLayout) ((LayoutBinding) binding.header).root;
                    Intrinsics.checkNotNullExpressionValue(header, "getRoot(...)");
                    int safeInsetLeft = displayCutout.getSafeInsetLeft();
                    var binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    header.setPadding(safeInsetLeft - ((ConstraintLayout) binding2.root).getPaddingLeft(), header.getPaddingTop(), header.getPaddingRight(), header.getPaddingBottom());
                }
                return insets;
            }
            case 1: {
                GameUiFragment fragment = (GameUiFragment) this.owner;
                // getClass() throws NullPointerException when owner is null, so it acts as the
                // null check here. The binding fields below are used without further checks.
                fragment.getClass();
                if (Build.VERSION.SDK_INT >= 31) {
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    // Unlike kind 0, Math.max only raises padding. The info bar's left padding
                    // becomes the larger of the top-left radius and its current value, so padding
                    // 24 with a radius of 16 stays 24, and repeated calls never shrink it.
                    if (leftCorner != null) {
                        ((ConstraintLayout) fragment.binding.infoBar.root)
                                .setPadding(Math.max(leftCorner.getRadius(),
                                ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingLeft()),
                                ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingTop(),
                                ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingRight(),
                                ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingBottom());
                    }
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    // The top-right radius goes to the right padding of the hud view, not to the
                    // info bar.
                    if (rightCorner != null) {
                        View header = (LinearLayout) fragment.binding.hud.root;
                        header.setPadding(header.getPaddingLeft(), ((LinearLayout) fragment.binding.hud.root).getPaddingTop(),
                                Math.max(rightCorner.getRadius(),
                                ((LinearLayout) fragment.binding.hud.root).getPaddingRight()),
                                ((LinearLayout) fragment.binding.hud.root).getPaddingBottom());
                    }
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                // The cutout's left inset is also applied to the info bar through Math.max. After
                // both steps, its left padding is the largest of the radius, the inset and the
                // original padding.
                if (displayCutout != null) {
                    ((ConstraintLayout) fragment.binding.infoBar.root)
                            .setPadding(Math.max(displayCutout.getSafeInsetLeft(),
                            ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingLeft()),
                            ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingTop(),
                            ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingRight(),
                            ((ConstraintLayout) fragment.binding.infoBar.root).getPaddingBottom());
                }
                return insets;
            }
            case 2: {
                HintFragment fragment = (HintFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(v, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(insets, "insets");
                // This branch reads the bottom-left and bottom-right corners rather than the top
                // ones. Every padding change on the root goes through Math.max, so the padding can
                // only grow.
                if (Build.VERSION.SDK_INT >= 31) {
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
                    if (leftCorner != null) {
                        var binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        View root = (ConstraintLayout) binding.root;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        int radius = leftCorner.getRadius();
                        var binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        root.setPadding(Math.max(radius, ((ConstraintLayout) binding2.root).getPaddingLeft()), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom());
                    }
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
                    if (rightCorner != null) {
                        var binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        View root = (ConstraintLayout) binding.root;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        int radius = rightCorner.getRadius();
                        var binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        int max = Math.max(radius, ((ConstraintLayout) binding2.root).getPaddingRight());
                        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), max, root.getPaddingBottom());
                    }
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                // The cutout's left inset is compared with the left padding the corner step may
                // have just raised. For example, a radius of 40 followed by an inset of 60 leaves
                // 60, while an inset of 30 leaves 40.
                if (displayCutout != null) {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View root = (ConstraintLayout) binding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    int safeInsetLeft = displayCutout.getSafeInsetLeft();
                    var binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    root.setPadding(Math.max(safeInsetLeft, ((ConstraintLayout) binding2.root).getPaddingLeft()), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom());
                }
                return insets;
            }
            case 3: {
                // Same steps and order as kind 0, except the cutout offset goes to binding.loaderLayout
                // instead of a header.
                LoaderFragment fragment = (LoaderFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(v, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(insets, "insets");
                if (Build.VERSION.SDK_INT >= 31) {
                    FragmentBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View root = (ConstraintLayout) binding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    int left;
                    if (leftCorner != null) {
                        left = leftCorner.getRadius();
                    } else {
                        FragmentBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        left = ((ConstraintLayout) binding2.root).getPaddingLeft();
                    }
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    int right;
                    if (rightCorner != null) {
                        right = rightCorner.getRadius();
                    } else {
                        FragmentBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        right = ((ConstraintLayout) binding2.root).getPaddingRight();
                    }
                    root.setPadding(left, root.getPaddingTop(), right, root.getPaddingBottom());
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    FragmentBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // The variable is named header but holds binding.loaderLayout's root.
                    View header = (LinearLayout) binding.loaderLayout.root;
                    Intrinsics.checkNotNullExpressionValue(header, "getRoot(...)");
                    int safeInsetLeft = displayCutout.getSafeInsetLeft();
                    FragmentBinding binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    header.setPadding(safeInsetLeft - ((ConstraintLayout) binding2.root).getPaddingLeft(), header.getPaddingTop(), header.getPaddingRight(), header.getPaddingBottom());
                }
                return insets;
            }
            case 4: {
                InfoFragment fragment = (InfoFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(v, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(insets, "insets");
                // Here the corner radii pad binding.body, not the fragment's root. The cutout step
                // below offsets the action bar against that same body padding.
                if (Build.VERSION.SDK_INT >= 31) {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View htmlRoot = (ConstraintLayout) binding.body;
                    Intrinsics.checkNotNullExpressionValue(htmlRoot, "htmlRoot");
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    int left;
                    if (leftCorner != null) {
                        left = leftCorner.getRadius();
                    } else {
                        var binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        left = ((ConstraintLayout) binding2.body).getPaddingLeft();
                    }
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    int right;
                    if (rightCorner != null) {
                        right = rightCorner.getRadius();
                    } else {
                        var binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        right = ((ConstraintLayout) binding2.body).getPaddingRight();
                    }
                    htmlRoot.setPadding(left, htmlRoot.getPaddingTop(), right, htmlRoot.getPaddingBottom());
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    var binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View header = (LinearLayout) binding.actionBar.root;
                    Intrinsics.checkNotNullExpressionValue(header, "getRoot(...)");
                    int safeInsetLeft = displayCutout.getSafeInsetLeft();
                    var binding2 = fragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    // An inset smaller than the body's left padding gives the action bar a
                    // negative left padding. For example, an inset of 30 after a radius of 48
                    // gives -18.
                    header.setPadding(safeInsetLeft - ((ConstraintLayout) binding2.body).getPaddingLeft(), header.getPaddingTop(), header.getPaddingRight(), header.getPaddingBottom());
                }
                return insets;
            }
            // Same rules as kind 0: radii replace padding, and the header offset is the safe inset
            // minus the root's left padding, which may be negative. The header view is reached
            // through binding.header.root.
            case 5: {
                MainMenuFragment fragment = (MainMenuFragment) this.owner;
                fragment.getClass();
                if (Build.VERSION.SDK_INT >= 31) {
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    View root = (ConstraintLayout) fragment.binding.root;
                    // The left fallback reads root, while the right fallback reads binding.root
                    // again. Both refer to the same view, so the result does not change.
                    root.setPadding(leftCorner != null ? leftCorner.getRadius() : root.getPaddingLeft(),
                            ((ConstraintLayout) fragment.binding.root).getPaddingTop(),
                            rightCorner != null ? rightCorner.getRadius() : ((ConstraintLayout) fragment.binding.root).getPaddingRight(),
                            ((ConstraintLayout) fragment.binding.root).getPaddingBottom());
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    ((LinearLayout) fragment.binding.header.root)
                            .setPadding(displayCutout.getSafeInsetLeft()
                            - ((ConstraintLayout) fragment.binding.root).getPaddingLeft(),
                            ((LinearLayout) fragment.binding.header.root).getPaddingTop(),
                            ((LinearLayout) fragment.binding.header.root).getPaddingRight(),
                            ((LinearLayout) fragment.binding.header.root).getPaddingBottom());
                }
                return insets;
            }
            case 6: {
                // Follows kind 5 step for step; the only difference is that header is cast to
                // LayoutBinding before its root is read.
                ScenarioFragment fragment = (ScenarioFragment) this.owner;
                fragment.getClass();
                if (Build.VERSION.SDK_INT >= 31) {
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    View root = (ConstraintLayout) fragment.binding.root;
                    root.setPadding(leftCorner != null ? leftCorner.getRadius() : root.getPaddingLeft(),
                            ((ConstraintLayout) fragment.binding.root).getPaddingTop(),
                            rightCorner != null ? rightCorner.getRadius() : ((ConstraintLayout) fragment.binding.root).getPaddingRight(),
                            ((ConstraintLayout) fragment.binding.root).getPaddingBottom());
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    ((LinearLayout) ((LayoutBinding) fragment.binding.header).root)
                            .setPadding(displayCutout.getSafeInsetLeft()
                            - ((ConstraintLayout) fragment.binding.root).getPaddingLeft(),
                            ((LinearLayout) ((LayoutBinding) fragment.binding.header).root).getPaddingTop(),
                            ((LinearLayout) ((LayoutBinding) fragment.binding.header).root).getPaddingRight(),
                            ((LinearLayout) ((LayoutBinding) fragment.binding.header).root).getPaddingBottom());
                }
                return insets;
            }
            case 7: {
                // Only the root's left and right padding are set, from the top corner radii, and
                // each side keeps its padding when its corner is null. No cutout offset is applied
                // in this branch.
                CoverFragment fragment = (CoverFragment) this.owner;
                fragment.getClass();
                RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                View root = (ConstraintLayout) fragment.binding.root;
                root.setPadding(leftCorner != null ? leftCorner.getRadius() : root.getPaddingLeft(),
                        ((ConstraintLayout) fragment.binding.root).getPaddingTop(),
                        rightCorner != null ? rightCorner.getRadius() : ((ConstraintLayout) fragment.binding.root).getPaddingRight(),
                        ((ConstraintLayout) fragment.binding.root).getPaddingBottom());
                return insets;
            }
            // Same corner step as kind 5; the cutout offset goes to binding.layoutBattleName instead of a
            // header.
            default: {
                // Reached by every kind other than 0 to 7, so an unexpected kind casts owner to
                // SummaryFragment and throws ClassCastException if owner is a different fragment.
                SummaryFragment fragment = (SummaryFragment) this.owner;
                fragment.getClass();
                if (Build.VERSION.SDK_INT >= 31) {
                    RoundedCorner leftCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    RoundedCorner rightCorner = insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    View root = (ConstraintLayout) fragment.binding.root;
                    root.setPadding(leftCorner != null ? leftCorner.getRadius() : root.getPaddingLeft(),
                            ((ConstraintLayout) fragment.binding.root).getPaddingTop(),
                            rightCorner != null ? rightCorner.getRadius() : ((ConstraintLayout) fragment.binding.root).getPaddingRight(),
                            ((ConstraintLayout) fragment.binding.root).getPaddingBottom());
                }
                DisplayCutout displayCutout = insets.getDisplayCutout();
                // The battle-name layout gets the cutout's left inset minus the root's left
                // padding. For example, 64 minus 32 gives 32, so the two paddings add up to the
                // inset.
                if (displayCutout != null) {
                    ((LinearLayout) fragment.binding.layoutBattleName.root)
                            .setPadding(displayCutout.getSafeInsetLeft()
                            - ((ConstraintLayout) fragment.binding.root).getPaddingLeft(),
                            ((LinearLayout) fragment.binding.layoutBattleName.root).getPaddingTop(),
                            ((LinearLayout) fragment.binding.layoutBattleName.root).getPaddingRight(),
                            ((LinearLayout) fragment.binding.layoutBattleName.root).getPaddingBottom());
                }
                return insets;
            }
        }
    }
}
