package app.ui;

import G2.v0_2;

import O1.C_2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;
import com.jalnera.hexkingdom.ui.custom.recyclerview.CustomRecyclerView;
import com.google.android.flexbox.FlexboxLayoutManager;

import j$.util.DesugarCollections;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import t0.F_2;

import viewmodel.BaseViewModel;
import viewmodel.ViewState;

public abstract class BattlesFragment extends HiltBaseFragment<BattlesViewState> {
  public final J.d_2 viewModel;

  public LayoutBinding binding;

  public final CustomListAdapter adapter;

  /**
   * One owner handle feeds the store, factory and extras lambdas (kinds 0, 0 and 1), so all three
   * resolve against the same owner.
   */
  public BattlesFragment() {
    StateSupplier supplier = new StateSupplier(0, this);
    t3.c_2 owner = v0_2.D(new OwnerLambda(supplier, 0));

    viewModel =
        new J.d_2(
            F3.o_2.a(BattlesViewModel.class),
            new StoreOwnerLambda(owner, 0),
            new DataStoreLambda(this, 0, owner),
            new StoreOwnerLambda(owner, 1));

    adapter = new CustomListAdapter(new C_2(10));
  }

  @Override
  public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
    F3.h_2.e(inflater, "inflater");
    // attachToRoot is false; only the returned root is handed back to the caller.
    View rootView = inflater.inflate(2131492909, parent, false);

    // id always holds the child being looked up, so the exception below names the first required
    // child that was missing.
    int id;

    id = 2131296349;
    View frame = G1.a_2.i(rootView, 2131296349);
    if (frame != null) {
      FrameLayout frameLayout = (FrameLayout) frame;
      id = 2131296350;
      View v = G1.a_2.i(rootView, 2131296350);
      if (v != null) {
        LayoutBinding drawerBinding = LayoutBinding.bind(v);
        CustomRecyclerView recycler = (CustomRecyclerView) G1.a_2.i(rootView, 2131296351);
        if (recycler != null) {
          binding = new LayoutBinding(
              (ConstraintLayout) rootView,
              drawerBinding,
              recycler,
              1);
          return rootView;
        }
        id = 2131296351;
      }
    }

    throw new NullPointerException(
        "Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }

  @Override
  public final void D() {
    // binding is valid only between inflateView and D; J dereferences it and would throw after D.
    binding = null;
    S = true;
  }

  @Override
  public final void H() {
    super.H();
    // The adapter listener is set in H and cleared in I, so item clicks reach the fragment only
    // between those two calls.
    adapter.listener = this;
  }

  @Override
  public final void I() {
    adapter.listener = null;
    S = true;
  }

  @Override
  public void J(View view, Bundle bundle) {
    F3.h_2.e(view, "view");
    super.J(view, bundle);

    ((CustomImageButton) ((LayoutBinding) binding.first).first)
        .setOnClickListener(new ActionClickListener(0, this));
    CustomRecyclerView recycler = (CustomRecyclerView) binding.second;
    recycler.setAdapter(adapter);
    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(recycler.getContext());
    int flexDirection = 2;
    // Comparing first means u0() runs only when the direction actually changes.
    if (layoutManager.r != flexDirection) {
      layoutManager.r = flexDirection;
      layoutManager.u0();
    }

    recycler.setLayoutManager(layoutManager);
    // A null item animator disables RecyclerView change animations for list updates.
    recycler.setItemAnimator(null);
    // The insets listener is installed only on API 28 and above.
    if (Build.VERSION.SDK_INT >= 28)
      ((ConstraintLayout) binding.root).setOnApplyWindowInsetsListener(new WindowInsetsListener(0, this));
  }

  @Override
  public final BaseViewModel getViewModel() {
    return (BattlesViewModel) viewModel.getValue();
  }

  @Override
  public final void render(ViewState state) {
    BattlesViewState viewState = (BattlesViewState) state;
    F3.h_2.e(viewState, "viewState");
    // submit the new battle list to the adapter's list differ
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
        differ.e = battles;
        differ.f = DesugarCollections.unmodifiableList(battles);
        updateCallback.m(0, battles.size());
        differ.a(null);
      } else {
        ((Executor) differ.b.p).execute(new t0.c_2(differ, previous, battles, generation));
      }
    }
  }

  public void onItemClick(BattleItem event) {
    // Clicking an item detaches the listener, so further clicks are ignored until H runs again.
    adapter.listener = null;
  }

  public void onItemClick(Object event) {
    onItemClick((BattleItem) event);
  }
}
