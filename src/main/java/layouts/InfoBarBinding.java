/*
 * Plain holder for the info bar's root, exit button and turn text, all final and set once by the
 * constructor; it has no bind method of its own.
 */
package layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/**
 * The game screen's info bar: the exit button and the turn text.
 */
public final class InfoBarBinding {
    public final ConstraintLayout root;
    public final CustomImageButton exitButton;
    public final TextView turnText;

    public InfoBarBinding(ConstraintLayout root, CustomImageButton exitButton, TextView turnText) {
        this.root = root;
        this.exitButton = exitButton;
        this.turnText = turnText;
    }
}
