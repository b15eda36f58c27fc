/*
 * Holds the main menu's views as final fields. Each field is set once by the constructor from
 * whatever the caller passes, and getRoot returns the constraint layout that contains them.
 */
package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnera.hexkingdom.ui.custom.button.CustomButton;

/**
 * View binding of the main menu (layout 0x7f0c0032). MainMenuFragment looks the views up itself.
 */
public final class MainMenuBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomButton soundButton;
    /**
     * The header is a binding of its own, so its views are reached through this field rather than
     * directly here.
     */
    public final LayoutBinding header;
    public final CustomButton tutorialButton;
    public final CustomButton scenarioButton;
    public final CustomButton campaignButton;
    public final CustomButton privacyButton;
    public final CustomButton aboutButton;

    /**
     * Assigns every argument unchanged with no null checks, so a missing view only shows up when a
     * caller uses that field.
     */
    public MainMenuBinding(ConstraintLayout root, CustomButton soundButton, LayoutBinding header, CustomButton tutorialButton,
            CustomButton scenarioButton, CustomButton campaignButton, CustomButton privacyButton, CustomButton aboutButton) {
        this.root = root;
        this.soundButton = soundButton;
        this.header = header;
        this.tutorialButton = tutorialButton;
        this.scenarioButton = scenarioButton;
        this.campaignButton = campaignButton;
        this.privacyButton = privacyButton;
        this.aboutButton = aboutButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
