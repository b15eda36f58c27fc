/*
 * Immutable state holding the battle list, with equality and hash based solely on that list, so
 * two states with equal lists compare equal.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.ViewState;

public final class BattlesViewState implements ViewState {
  public final List battles;

  public BattlesViewState(final List battles) {
    this.battles = battles;
  }

  public final BattlesViewState copy(final List battles) {
    // copy rejects a null list, while the constructor stores whatever it is given.
    Intrinsics.checkNotNullParameter(battles, "battles");
    return new BattlesViewState(battles);
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o)
      return true;

    if (!(o instanceof BattlesViewState))
      return false;

    BattlesViewState that = (BattlesViewState) o;
    if (!Intrinsics.areEqual(battles, that.battles))
      return false;

    return true;
  }

  @Override
  public final int hashCode() {
    return battles.hashCode();
  }

  @Override
  public final String toString() {
    return "BattlesViewState(battles=" + battles + ")";
  }
}
