/*
 * Immutable view state with one flag for whether sound is on; equality, hashing and text all
 * depend on that flag alone.
 */
package app.menu;

import viewmodel.ViewState;

public final class MainMenuViewState implements ViewState {
   public final boolean soundEnabled;


    public MainMenuViewState(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MainMenuViewState)) {
            return false;
        }
        MainMenuViewState mainMenuViewState = (MainMenuViewState) other;
        return this.soundEnabled == mainMenuViewState.soundEnabled;
    }


    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so equal states
        // hash alike.
        return this.soundEnabled ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        // The text labels the field isSoundEnabled.
        return "MainMenuViewState(isSoundEnabled=" + this.soundEnabled + ")";
    }
}
