/*
 * Plain holder for the recruit panel's views. RecruitFragment.onCreateView fills it only after all
 * seven child lookups succeed, so no field is ever null. It does not implement ViewBinding, so
 * callers reach the root through the root field.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/**
 * View binding of the recruit panel (layout fragment_recruit): one button per unit tier, the
 * castle's gold and income, and the close button.
 */
public final class StoreBinding {
    public final LinearLayout root;
    public final TextView goldText;
    public final TextView incomeText;
    /**
     * The fields are final, so a new set of views needs a new binding; RecruitFragment builds one
     * on each onCreateView.
     */
    public final CustomImageButton footmanButton;
    public final CustomImageButton swordsmanButton;
    public final CustomImageButton knightButton;
    public final CustomImageButton masterButton;
    public final CustomImageButton closeButton;

    public StoreBinding(LinearLayout root, TextView goldText, TextView incomeText,
            CustomImageButton footmanButton, CustomImageButton swordsmanButton,
            CustomImageButton knightButton, CustomImageButton masterButton,
            CustomImageButton closeButton) {
        this.root = root;
        this.goldText = goldText;
        this.incomeText = incomeText;
        this.footmanButton = footmanButton;
        this.swordsmanButton = swordsmanButton;
        this.knightButton = knightButton;
        this.masterButton = masterButton;
        this.closeButton = closeButton;
    }
}
