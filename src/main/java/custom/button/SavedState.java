/*
 * Saved view state that adds one checked flag to V.c_2's data, written as int 1 or 0 after the
 * superclass data and read back in the same order.
 */
package custom.button;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends V.c_2 {
  public static final Parcelable.Creator<SavedState> CREATOR = new V.b_2(2);

  public boolean checked;

  public SavedState(final Parcel parcel, final ClassLoader loader) {
    super(parcel, loader);

    if (loader == null) {
      SavedState.class.getClassLoader();
    }

    checked = parcel.readInt() == 1;
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(this.checked ? 1 : 0);
  }

  public SavedState(final Parcelable superState) {
    // checked starts false here.
    super(superState);
  }
}
