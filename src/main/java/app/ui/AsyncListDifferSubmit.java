/*
 * Brings a list adapter's differ up to date with a new battle list. An identical reference does
 * nothing. A null list or a first list is applied at once through the update callback. Two
 * non-null lists are diffed on a background executor, and the task is tagged with the generation
 * number.
 */
package app.ui;

import j$.util.DesugarCollections;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import t0.F_2;

// RecyclerView's AsyncListDiffer.submitList, as once inlined into BattlesFragment.render, which
// now calls adapter.submitList. Kept out of the build, unmended.
final class AsyncListDifferSubmit {
  static void submit(CustomListAdapter adapter, BattlesViewState viewState) {
    t0.d_2 differ = adapter.differ;
    // The generation rises on every render, even when the list is unchanged, and is handed to the
    // background diff task.
    int generation = ++differ.g;
    List previous = differ.e;
    List battles = viewState.battles;
    // Lists are compared by reference: an equal but different list still triggers a diff. When
    // both lists are non-null, the diff runs on the executor held in differ.b.p.
    if (battles != previous) {
      F_2 updateCallback = differ.a;
      // A null list clears everything and reports all previous items removed. For example, 5 old
      // items gives l(0, 5).
      if (battles == null) {
        int size = previous.size();
        differ.e = null;
        differ.f = Collections.emptyList();
        updateCallback.l(0, size);
        differ.a(null);
      } else if (previous == null) {
        // The first list is stored as given, while readers see an unmodifiable view of it; all of
        // its items are reported inserted, so 3 battles give m(0, 3).
        differ.e = battles;
        differ.f = DesugarCollections.unmodifiableList(battles);
        updateCallback.m(0, battles.size());
        differ.a(null);
      } else {
        ((Executor) differ.b.p).execute(new t0.c_2(differ, previous, battles, generation));
      }
    }
  }
}
