/*
 * Shows a list of battles. onCreateView inflates the layout and looks up its child views by hand
 * into a LayoutBinding. onViewCreated wires the back button, the recycler and, on newer API
 * levels, window insets. render hands each new state's battle list to the shared adapter. The view
 * model is resolved lazily through ViewModelLazy from this fragment's store, default factory and
 * creation extras, so it exists only once getViewModel is first called.
 */
package app.ui;

import androidx.lifecycle.ViewModelLazy;

import app.diff.BattleItemDiffCallback;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import binding.LayoutBinding;

import com.jalnera.hexkingdom.ui.custom.recyclerview.CustomRecyclerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Reflection;

import viewmodel.BaseViewModel;
import viewmodel.ViewState;

public abstract class BattlesFragment extends HiltBaseFragment<BattlesViewState> implements BattleClickListener {
  public final ViewModelLazy viewModel;

  public LayoutBinding binding;

  public final CustomListAdapter adapter;

  public BattlesFragment() {
    viewModel =
        new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(BattlesViewModel.class),
            () -> getViewModelStore(),
            () -> getDefaultViewModelProviderFactory(),
            () -> getDefaultViewModelCreationExtras());

    // One adapter per fragment instance, kept across view recreation: each new recycler gets this
    // same adapter in onViewCreated, and BattleItemDiffCallback decides which items changed
    // between submitted lists.
    adapter = new CustomListAdapter(new BattleItemDiffCallback());
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View rootView = inflater.inflate(2131492909, parent, false);

    int id;

    id = 2131296349;
    View frame = ViewBindings.findChildViewById(rootView, 2131296349);
    if (frame != null) {
      FrameLayout frameLayout = (FrameLayout) frame;
      id = 2131296350;
      View headerView = ViewBindings.findChildViewById(rootView, 2131296350);
      if (headerView != null) {
        app.layout.LayoutBinding headerBinding = app.layout.LayoutBinding.bind(headerView);
        CustomRecyclerView recycler = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, 2131296351);
        if (recycler != null) {
          binding = new LayoutBinding(
              (ConstraintLayout) rootView,
              headerBinding,
              recycler);
          return rootView;
        }
        id = 2131296351;
      }
    }

    // Reached when any lookup returns null, and id then names that view. For example, if the frame
    // and header are found but the recycler is not, id holds the recycler's ID, which is set just
    // before this point.
    throw new NullPointerException(
        "Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }

  @Override
  public final void onDestroyView() {
    // binding is valid only between onCreateView and onDestroyView; onViewCreated dereferences it.
    super.onDestroyView();
    binding = null;
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The adapter listener is set in onStart and cleared in onStop, so item clicks reach the
    // fragment only between those two calls.
    adapter.listener = this;
  }

  @Override
  public final void onStop() {
    super.onStop();
    adapter.listener = null;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);

    binding.header.backButton
        .setOnClickListener(new ActionClickListener(0, this));
    CustomRecyclerView recycler = binding.recycler;
    recycler.setAdapter(adapter);
    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(recycler.getContext());
    // COLUMN lays the items out top to bottom.
    layoutManager.setFlexDirection(FlexDirection.COLUMN);

    recycler.setLayoutManager(layoutManager);
    // With no item animator, list updates from submitList appear without change animations.
    recycler.setItemAnimator(null);
    // The insets listener is installed only on API 28 and above; older devices keep the default
    // inset handling.
    if (Build.VERSION.SDK_INT >= 28)
      binding.root.setOnApplyWindowInsetsListener(new WindowInsetsListener(0, this));
  }

  @Override
  public final BaseViewModel getViewModel() {
    // The first call makes ViewModelLazy create or fetch the BattlesViewModel from the fragment's
    // ViewModelStore, and later calls return the cached instance.
    return (BattlesViewModel) viewModel.getValue();
  }

  @Override
  public final void render(ViewState state) {
    // The cast runs before the null check, so a state of another type fails with
    // ClassCastException.
    BattlesViewState viewState = (BattlesViewState) state;
    Intrinsics.checkNotNullParameter(viewState, "viewState");
    // submit the new battle list to the adapter's list differ
    List battles = viewState.battles;
    adapter.submitList(battles);
  }

  @Override
  public void onItemClick(BattleListItem item) {
    // Clicking an item detaches the listener, so further clicks are ignored until onStart runs again.
    adapter.listener = null;
  }

  /**
   * Object overload that casts and forwards, so an item that is not a BattleListItem throws
   * ClassCastException.
   */
  public void onItemClick(Object item) {
    onItemClick((BattleListItem) item);
  }
}
