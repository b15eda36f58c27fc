/*
 * Shows the end-of-battle summary screen and plays a matching sound. onCreate fetches
 * SummaryViewModel, and onCreateView inflates the layout and gathers its views into binding.
 * onViewCreated attaches the back-button listener and, on API 28 and up, a window-insets listener,
 * and render fills the views from a SummaryViewState and posts a SummaryCallback that plays the
 * sound. Attaching builds a wrapped context and injects soundPlayer once from the lazily created
 * component. binding is non-null only between onCreateView and onDestroyView, so render and
 * onViewCreated must run within that span.
 */
package app.summary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.layout.LayoutBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fragment.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import app.layouts.ScreenBinding;

import app.media.SoundPlayer;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.ui.ActionClickListener;
import app.ui.WindowInsetsListener;

import androidx.viewbinding.ViewBindings;

import viewmodel.BaseViewModel;
import viewmodel.ViewState;

import app.wiring.ModuleBinding;

import com.jalnera.hexkingdom.R;

public final class SummaryFragment extends BaseFragment<SummaryViewState> implements GeneratedComponentManager<Object> {
    /**
     * Set in onCreateView and cleared in onDestroyView; render dereferences it on every call, so
     * it must not run before the view exists or after it is destroyed.
     */
    public ScreenBinding binding;
    public SoundPlayer soundPlayer;
    public SummaryViewModel viewModel;
    /**
     * Created lazily in generatedComponent under componentManagerLock; it is volatile so the
     * unlocked first check sees a fully published instance.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * Read at the same moment componentContext is built; when true, getContext keeps returning the
     * wrapper even while super.getContext() is null.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Set by whichever onAttach overload runs first, so soundPlayer is fetched at most once per
     * instance.
     */
    public boolean injected = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, and the view model is scoped to this fragment; the provider
        // takes its factory from getDefaultViewModelProviderFactory below.
        this.viewModel = new ViewModelProvider(this).get(SummaryViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the fragment machinery adds the view itself; the
        // root must be a ConstraintLayout because ScreenBinding is built with that cast.
        View contentView = layoutInflater.inflate(R.layout.layout_summary, viewGroup, false);
        // Each lookup stores its id first, so the exception below names the first view that
        // was not found.
        int id = R.id.lblSubtitle;
        TextView lblSubtitle = (TextView) ViewBindings.findChildViewById(contentView, id);
        if (lblSubtitle != null) {
            id = R.id.layoutButton;
            FrameLayout layoutButton = (FrameLayout) ViewBindings.findChildViewById(contentView, id);
            if (layoutButton != null) {
                id = R.id.layoutBattleName;
                View layoutBattleName = ViewBindings.findChildViewById(contentView, id);
                if (layoutBattleName != null) {
                    // The battle-name area is bound as a nested LayoutBinding, whose title and
                    // backButton are later used by render and onViewCreated.
                    LayoutBinding layoutBinding = LayoutBinding.bind(layoutBattleName);
                    id = R.id.summaryIcon;
                    ImageView summaryIcon = (ImageView) ViewBindings.findChildViewById(contentView, id);
                    if (summaryIcon != null) {
                        id = R.id.summaryTitle;
                        TextView summaryTitle = (TextView) ViewBindings.findChildViewById(contentView, id);
                        if (summaryTitle != null) {
                            ScreenBinding screenBinding = new ScreenBinding((ConstraintLayout) contentView, lblSubtitle, layoutBinding, summaryIcon, summaryTitle);
                            this.binding = screenBinding;
                            return contentView;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; id then holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into the component context wrapper gives views inflated for this
        // fragment that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding.layoutBattleName.backButton.setOnClickListener(new ActionClickListener(4, this));
        if (Build.VERSION.SDK_INT >= 28) {
            ((ConstraintLayout) this.binding.root).setOnApplyWindowInsetsListener(new WindowInsetsListener(8, this));
        }
    }

    @Override
    public final String getScreenName() {
        return "Summary";
    }

    @Override
    public final BaseViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public final void render(ViewState state) {
        render((SummaryViewState) state);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test skips the lock once the manager exists, and
        // the second test inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory with the fragment factory from DefaultViewModelFactories, so
        // ViewModelProvider(this) in onCreate goes through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // The wrapper is built only once; later calls from getContext or either onAttach reuse it.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while detached and the flag from initializeComponentContext is false;
        // otherwise the wrapper is created on demand.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        Context context = this.componentContext;
        // A wrapper kept from an earlier attach must belong to this same activity; a different
        // activity fails the precondition check below.
        if (context != null && FragmentComponentManager.findActivity(context) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Inject dependencies only once per instance
        if (!this.injected) {
            this.injected = true;
            // The component must be castable to SummaryInjector and ModuleBinding to reach the
            // sound player provider; any other type throws ClassCastException here.
            this.soundPlayer = (SoundPlayer) ((ModuleBinding) (SummaryInjector) generatedComponent()).appGraph.soundPlayerProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this one builds the wrapper and injects without the
        // same-activity check.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            this.soundPlayer = (SoundPlayer) ((ModuleBinding) (SummaryInjector) generatedComponent()).appGraph.soundPlayerProvider.get();
        }
    }

    public final void render(SummaryViewState state) {
        // Tutorial games show fixed tutorial texts and hide the title and icon; other games show
        // the battle name and a win or lose line with the turn count.
        if (state.isTutorialGame) {
            ((TextView) ((LayoutBinding) this.binding.layoutBattleName).title).setText(R.string.lbl_game_summary_tutorial);
            ((TextView) this.binding.summaryTitle).setVisibility(View.GONE);
            ((ImageView) this.binding.summaryIcon).setVisibility(View.GONE);
            ((TextView) this.binding.lblSubtitle).setText(R.string.lbl_game_summary_tutorial_end);
            // The sound is delayed by 250 ms through the root view; requireView throws
            // IllegalStateException if the fragment has no view.
            requireView().postDelayed(new SummaryCallback(this, 0), 250L);
        } else {
            ((TextView) ((LayoutBinding) this.binding.layoutBattleName).title).setText(getString(R.string.lbl_game_summary, state.battleName));
            // For example, a human win on turn 12 shows the trophy icon, formats
            // lbl_game_summary_win with 12 and posts kind 1.
            int turn = state.turn;
            if (state.humanWon) {
                ((ImageView) this.binding.summaryIcon).setImageResource(R.drawable.icon_summary_trophy);
                ((TextView) this.binding.summaryTitle).setText(getString(R.string.lbl_game_summary_win, Integer.valueOf(turn)));
                ((TextView) this.binding.lblSubtitle).setText(R.string.lbl_play_conquer_battle);
                requireView().postDelayed(new SummaryCallback(this, 1), 250L);
            } else {
                ((ImageView) this.binding.summaryIcon).setImageResource(R.drawable.icon_summary_sad);
                ((TextView) this.binding.summaryTitle).setText(getString(R.string.lbl_game_summary_lose, Integer.valueOf(turn)));
                ((TextView) this.binding.lblSubtitle).setText(R.string.lbl_play_retry_battle);
                // A loss shows the sad icon and the lose text and posts kind 2.
                requireView().postDelayed(new SummaryCallback(this, 2), 250L);
            }
        }
    }
}
