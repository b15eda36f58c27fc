/*
 * Rebuilds parcelled view and session states for nine types, picked by kind: 0 through 7 each map
 * to one type, and any other value maps to CheckState. Both createFromParcel overloads route the
 * same way, one passing the caller's class loader and the other null. newArray returns a typed
 * array for the same kind, so each type needs its own instance.
 */
package app.parcel;

import app.state.SessionState;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.RingState;

import custom.button.SavedState;
import custom.chip.ChipState;
import custom.check.CheckState;
import custom.slider.SliderState;
import custom.tab.TabState;
import custom.toggle.ToggleState;

// One creator shared by several parcelable state types, chosen by kind
public final class StateCreator implements Parcelable.ClassLoaderCreator {

    /**
     * Not range-checked; negative or large values fall to the default CheckState branches.
     */
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (kind) {
            case 0: {
                // Kind 0 reads the super state and requires it to be null, returning the shared
                // BaseState.EMPTY instead of a new object. A non-null super state throws
                // IllegalStateException.
                if (in.readParcelable(loader) != null) throw new IllegalStateException("superState must be null");
                return BaseState.EMPTY;
            }
            case 1:
                return new SessionState(in, loader);
            case 2:
                return new SavedState(in, loader);
            case 3:
                return new ChipState(in, loader);
            case 4:
                return new SliderState(in, loader);
            case 5:
                return new RingState(in, loader);
            case 6:
                return new ToggleState(in, loader);
            case 7:
                return new TabState(in, loader);
            default:
                return new CheckState(in, loader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new BaseState[size];
            case 1:
                return new SessionState[size];
            case 2:
                return new SavedState[size];
            case 3:
                return new ChipState[size];
            case 4:
                return new SliderState[size];
            case 5:
                return new RingState[size];
            case 6:
                return new ToggleState[size];
            case 7:
                return new TabState[size];
            default:
                return new CheckState[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0: {
                // readParcelable with a null loader uses the default class loader, and each state
                // constructor below receives that null.
                if (in.readParcelable(null) != null) throw new IllegalStateException("superState must be null");
                return BaseState.EMPTY;
            }
            case 1:
                return new SessionState(in, null);
            case 2:
                return new SavedState(in, null);
            case 3:
                return new ChipState(in, null);
            case 4:
                return new SliderState(in, null);
            case 5:
                return new RingState(in, null);
            case 6:
                return new ToggleState(in, null);
            case 7:
                return new TabState(in, null);
            default:
                return new CheckState(in, null);
        }
    }
}
