/*
 * Runs the game screen. onCreate hands the active game to the scene controller, onCreateView
 * inflates the layout and checks that it is complete, and onViewCreated wires three buttons and
 * gives the active game a ViewModelHolder. render turns each GameViewState into text, button
 * states, actions posted to the main-thread handler, best-turn records and analytics events.
 * onDestroyView and onDestroy undo these steps in reverse order. The loader, hint and recruit
 * panels are found by container id each time they are needed, and Hilt plumbing supplies a wrapped
 * context and injects analytics once.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;
import com.jalnera.hexkingdom.ui.game.HintFragment;
import com.jalnera.hexkingdom.ui.game.LoaderFragment;
import com.jalnera.hexkingdom.ui.game.RecruitFragment;

import actions.FragmentRunnable;
import app.battles.CampaignBattle;
import app.dirs.Dirs;
import app.media.AssetLoader;
import app.media.PrefsStore;
import app.model.Battle;
import app.model.CampaignController;
import app.model.GameController;
import app.render.SceneController;
import app.saves.SaveSlots;
import app.sprites.SpriteFrame;
import app.types.ProceedEvent;
import app.ui.ViewModelHolder;
import app.ui.WindowInsetsListener;
import app.wiring.ModuleBinding;
import viewmodel.BaseViewModel;
import viewmodel.ViewState;
import bindings.AnimatedImageButtonBinding;
import bindings.StoreBinding;
import game.DefaultState;
import game.GameState;
import game.ScenarioGeneratedState;
import game.TutorialState;
import layouts.HudBinding;
import layouts.InfoBarBinding;
import layouts.LayoutBinding;
import fragments.FragmentBinding;
import fragments.HintBinding;
import fragment.BaseFragment;
import viewtools.ViewAction;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class GameUiFragment extends BaseFragment<GameViewState> implements GeneratedComponentManager<Object> {
    /**
     * Created lazily by initializeComponentContext and returned by getContext() and used by
     * onAttach(Activity) to detect a reattach.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public FirebaseAnalytics analytics;
    public GameViewModel viewModel;
    public LayoutBinding binding;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads so the analytics lookup runs once per instance.
     */
    public boolean injected = false;
    /**
     * Bound to the main looper, so every runnable render posts runs on the UI thread in posting
     * order. onDestroyView empties it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Lifecycle
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment. The instance comes from the Hilt factory returned by
        // getDefaultViewModelProviderFactory, because GameViewModel needs constructor arguments.
        GameViewModel model = new ViewModelProvider(this).get(GameViewModel.class);
        viewModel = model;
        CampaignController game = model.game;
        GameController activeGame = game.activeGame;
        if (activeGame == null) throw new IllegalStateException();

        SceneController engine = model.engine;
        // A scene controller may hold only one game. A second onCreate before onDestroy has
        // cleared engine.game throws here instead of replacing it.
        if (engine.game != null) throw new IllegalStateException();
        engine.game = activeGame;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the fragment manager attaches the returned root
        // itself.
        View viewRoot = inflater.inflate(2131492910, container, false);

        // id always holds the resource being looked up. When a lookup returns null, the nesting
        // falls through with that id still set. For example, if the restart button is missing, id
        // is 2131296689 and the exception names that resource.
        int id = 2131296447;
        FragmentContainerView fragmentContainer = (FragmentContainerView)
                ViewBindings.findChildViewById(viewRoot, 2131296447);
        if (fragmentContainer != null) {
            id = 2131296475;
            View hudView = ViewBindings.findChildViewById(viewRoot, 2131296475);
            if (hudView != null) {
                id = 2131296445;
                View endTurnView = ViewBindings.findChildViewById(hudView, 2131296445);
                if (endTurnView != null) {
                    // The end-turn view is wrapped in its own binding, and onViewCreated uses its
                    // root as the clickable view.
                    AnimatedImageButtonBinding endTurnButton = AnimatedImageButtonBinding.bind(endTurnView);

                    id = 2131296689;
                    CustomImageButton restartButton = (CustomImageButton)
                            ViewBindings.findChildViewById(hudView, 2131296689);
                    if (restartButton != null) {
                        HudBinding hudBinding = new HudBinding((LinearLayout) hudView, endTurnButton, restartButton);

                        id = 2131296476;
                        View infoBarView = ViewBindings.findChildViewById(viewRoot, 2131296476);
                        if (infoBarView != null) {
                            id = 2131296474;
                            CustomImageButton exitButton = (CustomImageButton)
                                    ViewBindings.findChildViewById(infoBarView, 2131296474);
                            if (exitButton != null) {
                                id = 2131296829;
                                TextView turnText = (TextView)
                                        ViewBindings.findChildViewById(infoBarView, 2131296829);
                                if (turnText != null) {
                                    InfoBarBinding infoBarBinding = new InfoBarBinding((ConstraintLayout) infoBarView,
                                            exitButton, turnText);

                                    id = 2131296490;
                                    fragmentContainer = (FragmentContainerView)
                                            ViewBindings.findChildViewById(viewRoot, 2131296490);
                                    // These containers are only checked for presence. Their panels
                                    // are later found by id through findFragmentById.
                                    if (fragmentContainer != null) {
                                        id = 2131296532;
                                        fragmentContainer = (FragmentContainerView)
                                                ViewBindings.findChildViewById(viewRoot, 2131296532);
                                        if (fragmentContainer != null) {
                                            id = 2131296672;
                                            fragmentContainer = (FragmentContainerView)
                                                    ViewBindings.findChildViewById(viewRoot, 2131296672);
                                            if (fragmentContainer != null) {
                                                // Stored only when every required child is present.
                                                // onViewCreated and render dereference binding
                                                // without null checks.
                                                binding = new LayoutBinding((ConstraintLayout) viewRoot,
                                                        hudBinding, infoBarBinding);
                                                return viewRoot;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed. The resource name is resolved from the last id tried.
        String missingName = viewRoot.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void onDestroy() {
        // Teardown mirrors onCreate. Every check must hold, or it throws before anything is released.
        GameViewModel vm = viewModel;
        CampaignController game = vm.game;
        if (game.activeGame == null) throw new IllegalStateException();

        SceneController engine = vm.engine;
        GameController activeGame = engine.game;
        // Teardown requires that the active game holds no engine and that the scene's input queue
        // has no handlers left.
        if (activeGame == null
                || activeGame.engine != null
                || !engine.inputQueue.handlers.isEmpty()) {
            throw new IllegalStateException();
        }
        // Cleared first, so a later onCreate on this scene starts from null.
        engine.game = null;

        // The frame cache belongs to the campaign helper, not to this fragment. Each frame's
        // bitmaps are recycled before the map is cleared, so no entry points at recycled bitmaps.
        LinkedHashMap frameCache = game.helper.frames;
        for (SpriteFrame frame : (Collection<SpriteFrame>) frameCache.values()) {
            AssetLoader.recycleBitmaps(frame);
        }
        frameCache.clear();
        // Called only after the scene and cache are released. An IllegalStateException above skips
        // it.
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        GameViewModel vm = viewModel;
        CampaignController game = vm.game;
        GameController activeGame = game.activeGame;
        if (activeGame == null) throw new IllegalStateException();
        // Undoes the dispatcher attached at the end of onViewCreated.
        activeGame.ui = null;

        binding = null;
        // A null token removes every pending runnable and message, so nothing render posted runs
        // after binding has been set to null.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone inflates child views with the Hilt context wrapper instead of the plain base
        // context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding must already be set by onCreateView. Listener index 0 goes to the info exit button, 1 to
        // the HUD restart button and 2 to the HUD end-turn button.
        super.onViewCreated(view, savedInstanceState);

        binding.infoBar.exitButton
                .setOnClickListener(new ButtonClickListener(this, 0));
        binding.hud.restartButton
                .setOnClickListener(new ButtonClickListener(this, 1));
        binding.hud.endTurnButton.root
                .setOnClickListener(new ButtonClickListener(this, 2));

        // Window insets
        if (Build.VERSION.SDK_INT >= 28) {
            // The insets listener is attached only on API level 28 and above. Older devices keep
            // the default inset handling.
            binding.root
                    .setOnApplyWindowInsetsListener(new WindowInsetsListener(1, this));
        }

        // Attach UI dispatcher
        GameViewModel vm = viewModel;
        // Set only after the listeners are wired. onDestroyView sets it back to null.
        ViewModelHolder ui = new ViewModelHolder(vm);
        // Read at the end, after the button listeners are set. The IllegalStateException keeps the
        // same rule as onCreate: there must be an active game.
        CampaignController game = vm.game;
        GameController activeGame = game.activeGame;
        if (activeGame == null) throw new IllegalStateException();
        activeGame.ui = ui;
    }

    // BaseFragment overrides
    @Override
    public final String getScreenName() {
        return "GameUi";
    }

    @Override
    public final BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public final void render(ViewState state) {
        GameViewState gameState = (GameViewState) state;
        // phase drives the turn text and, after Dirs.ordinalOf, the action switch. The analytics
        // switch at the end uses the raw phase.
        int phase = gameState.gameState;
        int turn = gameState.currentTurn;
        String name = gameState.battleName;

        // Update loader title
        Fragment loaderFragment = getChildFragmentManager().findFragmentById(2131296532);
        // The loader title only changes while the loader is visible. The tutorial gets a fixed
        // title; any other battle gets a title formatted with its name.
        if (loaderFragment instanceof LoaderFragment) {
            LoaderFragment loader = (LoaderFragment) loaderFragment;
            if (loaderFragment.isVisible()) {
                String title;
                if ("Tutorial".equals(name)) {
                    title = getString(2131820774);
                    FragmentBinding loaderBinding = loader.binding;
                    loaderBinding.loaderLayout.loaderTitleText.setText(title);
                } else {
                    title = getString(2131820625, name);
                    FragmentBinding loaderBinding = loader.binding;
                    loaderBinding.loaderLayout.loaderTitleText.setText(title);
                }
            }
        }

        // Update HUD text
        if (phase == 13) {
            binding.infoBar.turnText
                    .setText(getString(2131820773, Integer.valueOf(turn), getString(2131820787)));
        } else if (phase == 17) {
            binding.infoBar.turnText
                    .setText(getString(2131820773, Integer.valueOf(turn), getString(2131820575)));
        } else if (phase == 7) {
            binding.infoBar.turnText
                    .setText(getString(2131820772, Integer.valueOf(turn)));
        }

        // The cases below match the mapped value, not the raw phase. For example, phase 13 above
        // and case 13 here need not coincide.
        int eventKind = Dirs.ordinalOf(phase);
        switch (eventKind) {
            case 13:
                // postUpdate posts action 10 first, so on the FIFO handler action 10 runs before
                // the action 11 posted next.
                postUpdate();
                handler.post(new ActionRunnable(this, 11));
                break;

            case 6:
                // While the loader is still visible, this defers to action 3 one second later
                // instead of dispatching now.
                Fragment loaderCheck = getChildFragmentManager().findFragmentById(2131296532);
                if (loaderCheck instanceof LoaderFragment && loaderCheck.isVisible()) {
                    handler.postDelayed(new ActionRunnable(this, 3), 1000L);
                    break;
                }
                GameController active = viewModel.game.activeGame;
                if (active == null) throw new IllegalStateException();
                // ProceedEvent is sent only while the active game's state is 7. In any other state
                // this case does nothing.
                if (active.state == 7) {
                    active.engine.postInput(new ProceedEvent());
                }
                break;

            case 4:
                handler.post(new ActionRunnable(this, 2));
                break;

            case 14:
                handler.post(new ActionRunnable(this, 11));
                // Action 11 is posted first. The DispatchRunnable carries a string resource and
                // action 0 and runs after it.
                ActionRunnable dismissAction = new ActionRunnable(this, 0);
                handler.post(new DispatchRunnable(2131820744, 0, this, dismissAction));
                break;

            case 8:
                TutorialState tutState = gameState.tutorialState;
                if (tutState != null) {
                    int hintRes;
                    // Ordinals 1 to 10 each map to their own string, and any other ordinal maps to
                    // 0. For example, ordinal 3 picks 2131820775 and posts it with action 4 as the
                    // dismiss step.
                    switch (tutState.ordinal()) {
                        case 1:
                            hintRes = 2131820783;
                            break;
                        case 2:
                            hintRes = 2131820779;
                            break;
                        case 3:
                            hintRes = 2131820775;
                            break;
                        case 4:
                            hintRes = 2131820778;
                            break;
                        case 5:
                            hintRes = 2131820784;
                            break;
                        case 6:
                            hintRes = 2131820777;
                            break;
                        case 7:
                            hintRes = 2131820780;
                            break;
                        case 8:
                            hintRes = 2131820776;
                            break;
                        case 9:
                            hintRes = 2131820781;
                            break;
                        case 10:
                            hintRes = 2131820782;
                            break;
                        default:
                            hintRes = 0;
                            break;
                    }
                    // Steps without a hint show nothing
                    if (hintRes != 0) {
                        ActionRunnable onDismiss = new ActionRunnable(this, 4);
                        handler.post(new DispatchRunnable(hintRes, 0, this, onDismiss));
                    }
                }
                break;

            case 16:
                handler.post(new ActionRunnable(this, 11));
                // Action 11 runs first, then a FragmentRunnable with true. Case 12 posts the same
                // runnable with false and no action 11.
                handler.post(new FragmentRunnable(this, true));
                break;

            case 12:
                handler.post(new FragmentRunnable(this, false));
                break;

            case 15:
                handler.post(new ActionRunnable(this, 7));
                break;

            case 19:
            // All three mapped values share action 8.
            case 20:
            case 21:
                handler.post(new ActionRunnable(this, 8));
                break;

            case 22:
                handler.post(new ActionRunnable(this, 1));
                break;

            case 17:
                CampaignController campaign = viewModel.game;
                GameController currentGame = campaign.activeGame;
                if (currentGame == null) throw new IllegalStateException();
                Battle battle = currentGame.battle;
                int turnCount = currentGame.turnCount;
                SaveSlots archive = campaign.slots;
                // Best-turn records are kept only for campaign battles, in preferences under the
                // battle id, where 0 means no record. For example, a saved 12 and a turnCount of 9
                // writes 9 and refreshes the slots. A turnCount of 15 leaves the record unchanged.
                if (battle instanceof CampaignBattle) {
                    String battleId = ((CampaignBattle) battle).battleId;
                    int savedTurn = ((PrefsStore) archive.store).prefs.getInt(battleId, 0);
                    if (savedTurn == 0 || turnCount < savedTurn) {
                        ((PrefsStore) archive.store).prefs.edit()
                                .putInt(((CampaignBattle) battle).battleId, turnCount)
                                .apply();
                        // apply() writes asynchronously, but the in-memory preferences already
                        // hold the new value when refresh runs.
                        archive.refresh();
                    }
                }
                break;

            default:
                break;
        }

        // Update button states
        binding.hud.restartButton.setEnabled(gameState.canRestartGame);
        binding.hud.endTurnButton.root
                .setEnabled(gameState.canEndMove);

        // Update recruit panel
        Integer gold = gameState.selectedCastleGold;
        // The recruit panel is touched only when both gold and income are non-null. goldAmount
        // unboxes gold once for the plural choice and the price checks.
        if (gold != null) {
            Integer income = gameState.selectedCastleIncome;
            if (income != null) {
                int goldAmount = gold;
                Fragment recruitFragment = getChildFragmentManager().findFragmentById(2131296672);
                if (recruitFragment instanceof RecruitFragment) {
                    RecruitFragment recruit = (RecruitFragment) recruitFragment;
                    StoreBinding recruitBinding = recruit.binding;
                    String goldText = recruit.getString(2131820745, gold,
                            recruit.getResources().getQuantityString(2131689473, goldAmount));
                    recruitBinding.goldText.setText(goldText);
                    String incomeText = recruit.getString(2131820746, income);
                    recruitBinding.incomeText.setText(incomeText);

                    // Each unit button needs its own minimum: 10, 20, 30 or 40 gold. For example,
                    // 25 gold enables only the first two.
                    boolean canAfford10 = goldAmount >= 10;
                    recruitBinding.footmanButton.setEnabled(canAfford10);
                    boolean canAfford20 = goldAmount >= 20;
                    recruitBinding.swordsmanButton.setEnabled(canAfford20);
                    boolean canAfford30 = goldAmount >= 30;
                    recruitBinding.knightButton.setEnabled(canAfford30);
                    boolean canAfford40 = goldAmount >= 40;
                    recruitBinding.masterButton.setEnabled(canAfford40);

                    // Listeners are replaced on every render with indices 1 to 4, one per button
                    // in price order.
                    recruitBinding.footmanButton.setOnClickListener(
                            new RecruitClickListener(recruit, 1));
                    recruitBinding.swordsmanButton.setOnClickListener(
                            new RecruitClickListener(recruit, 2));
                    recruitBinding.knightButton.setOnClickListener(
                            new RecruitClickListener(recruit, 3));
                    recruitBinding.masterButton.setOnClickListener(
                            new RecruitClickListener(recruit, 4));
                }

                // Looked up again after the text update. The panel fades in only while it is not
                // visible.
                recruitFragment = getChildFragmentManager().findFragmentById(2131296672);
                if (recruitFragment instanceof RecruitFragment && !recruitFragment.isVisible()) {
                    RecruitFragment recruit = (RecruitFragment) recruitFragment;
                    View recruitView = recruit.requireView();
                    recruitView.setAlpha(0.0f);
                    recruitView.setVisibility(View.VISIBLE);
                    recruitView.animate().alpha(1.0f).start();
                }
            }
        }

        // Analytics tracking
        switch (phase) {
            // Only campaign (DefaultState) and scenario (ScenarioGeneratedState) games log a
            // restart. Any other active game logs nothing.
            case 2:
                GameController restartedGame = viewModel.game.activeGame;
                if (restartedGame instanceof DefaultState) {
                    Bundle bundle = new Bundle();
                    bundle.putString("level_name", name);
                    bundle.putString("level_type", "level_campaign");
                    analytics.logEvent("level_restart", bundle);
                } else if (restartedGame instanceof ScenarioGeneratedState) {
                    Bundle bundle = new Bundle();
                    bundle.putString("level_name", name);
                    bundle.putString("level_type", "level_scenario");
                    analytics.logEvent("level_restart", bundle);
                }
                break;

            case 7:
                GameController startedGame = viewModel.game.activeGame;
                // The instanceof checks run in order and the first match wins, so a GameState logs
                // tutorial_begin with no parameters.
                if (startedGame instanceof GameState) {
                    this.analytics.logEvent("tutorial_begin", null);
                } else if (startedGame instanceof DefaultState) {
                    Bundle bundle = new Bundle();
                    bundle.putString("level_name", name);
                    bundle.putString("level_type", "level_campaign");
                    analytics.logEvent("level_start", bundle);
                } else if (startedGame instanceof ScenarioGeneratedState) {
                    Bundle bundle = new Bundle();
                    bundle.putString("level_name", name);
                    bundle.putString("level_type", "level_scenario");
                    analytics.logEvent("level_start", bundle);
                }
                break;

            case 18:
                // turn is passed on as the turn count for level_end.
                logLevelEnd(turn, name, true);
                break;

            case 19:
                logLevelEnd(turn, name, false);
                break;
        }
    }

    /**
     * Listeners are cleared before the fade, so taps on a fading hint do nothing. Nothing happens
     * unless the hint is visible.
     */
    public final void hideHint() {
        // Uses the same container id as showHint, so the hint shown there is the one hidden here.
        Fragment hintFragment = getChildFragmentManager().findFragmentById(2131296490);
        if (hintFragment instanceof HintFragment && hintFragment.isVisible()) {
            HintFragment hint = (HintFragment) hintFragment;
            HintBinding hintBinding = hint.binding;
            hintBinding.houseClockwise.setOnClickListener(null);
            hintBinding.houseCounterclockwise.setOnClickListener(null);

            View hintView = hint.requireView();
            // The ViewPropertyAnimator starts without an explicit start(). The end action runs on
            // the view once the alpha reaches 0.
            hintView.animate().alpha(0.0f).withEndAction(new ViewAction(hintView, 1));
        }
    }

    public final void initializeComponentContext() {
        // The wrapper is built only once. Later calls keep the first wrapper and the first fix
        // flag.
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            // Captured together with the wrapper; getContext() relies on it when no base context exists.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * A tutorial game logs tutorial_complete without parameters. Campaign and scenario games send
     * the name, type, outcome and turn count. A null or other active game logs nothing.
     */
    public final void logLevelEnd(int turnCount, String levelName, boolean isVictory) {
        GameController currentGame = viewModel.game.activeGame;
        if (currentGame instanceof GameState) {
            this.analytics.logEvent("tutorial_complete", null);
        } else if (currentGame instanceof DefaultState) {
            Bundle bundle = new Bundle();
            bundle.putString("level_name", levelName);
            bundle.putString("level_type", "level_campaign");
            bundle.putBoolean("success", isVictory);
            bundle.putInt("level_turn", turnCount);
            analytics.logEvent("level_end", bundle);
        } else if (currentGame instanceof ScenarioGeneratedState) {
            Bundle bundle = new Bundle();
            bundle.putString("level_name", levelName);
            bundle.putString("level_type", "level_scenario");
            bundle.putBoolean("success", isVictory);
            bundle.putInt("level_turn", turnCount);
            analytics.logEvent("level_end", bundle);
        }
    }

    // Business logic
    public final void postUpdate() {
        // Posted rather than run directly, so action 10 runs after render returns, in order with
        // the other posted actions.
        handler.post(new ActionRunnable(this, 10));
    }

    /**
     * Nothing happens unless the hint container holds a HintFragment. Unlike hideHint, the hint's
     * current visibility is not checked.
     */
    public final void showHint(int titleRes, Runnable positiveCallback, ActionRunnable negativeCallback) {
        Fragment hintFragment = getChildFragmentManager().findFragmentById(2131296490);
        if (hintFragment instanceof HintFragment) {
            HintFragment hint = (HintFragment) hintFragment;
            HintBinding hintBinding = hint.binding;
            hintBinding.hintText.setText(hint.getString(titleRes));

            // Index 0 gives the clockwise button the positive callback. Index 1 gives the
            // counterclockwise button the negative callback.
            CallbackClickListener positiveListener = new CallbackClickListener(positiveCallback, 0);
            hintBinding.houseClockwise.setOnClickListener(positiveListener);

            View negativeButton = hintBinding.houseCounterclockwise;
            // Without a negative callback, the second button is removed from the layout with GONE,
            // so only the positive choice shows.
            negativeButton.setVisibility(negativeCallback != null ? View.VISIBLE : View.GONE);
            negativeButton.setOnClickListener(new CallbackClickListener(negativeCallback, 1));

            View hintView = hint.requireView();
            // Alpha is reset to 0 before the view is made visible, so the fade always starts fully
            // transparent.
            hintView.setAlpha(0.0f);
            hintView.setVisibility(View.VISIBLE);
            hintView.animate().alpha(1.0f);
        }
    }

    /**
     * Runs only while the loader is not visible. It swings in around its left edge, pivoting
     * at x 0 and half the height, from -90° to 0 in 350 ms.
     */
    public final void animateLoaderIn() {
        Fragment loaderFragment = getChildFragmentManager().findFragmentById(2131296532);
        if (loaderFragment instanceof LoaderFragment && !loaderFragment.isVisible()) {
            LoaderFragment loader = (LoaderFragment) loaderFragment;
            ConstraintLayout loaderRoot = loader.binding.root;
            View loaderView = loader.requireView();

            loaderRoot.setPivotX(0f);
            loaderRoot.setPivotY(loaderView.getHeight() / 2.0f);
            // A camera distance of 16 times the width keeps the perspective of the rotation mild.
            // For example, a 400 px wide loader gets a distance of 6400.
            loaderRoot.setCameraDistance(loaderView.getWidth() * 16.0f);
            loaderRoot.setRotationY(-90.0f);
            // The LoaderAnimationRunnable with code 2 runs when the rotation starts, not when it
            // ends.
            loaderRoot.animate().rotationY(0f).setDuration(350L)
                    .withStartAction(new LoaderAnimationRunnable(loader, 2)).start();
        }
    }

    // Hilt component plumbing
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the default one, so view models with injected constructor
        // arguments, such as GameViewModel, can be created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and disableGetContextFix was never set.
        // Otherwise it returns the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /**
     * Throws when attached again to a different activity. Injection happens once, shared with onAttach(Context)
     * through the injected flag.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = componentContext;
        // The check passes on the first attach, while there is no wrapper yet, and on a reattach
        // to the same activity.
        Preconditions.checkState(ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments " +
                        "should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The component built by generatedComponent is cast to reach the activity component's
            // analytics provider.
            GameScreenInjector injector = (GameScreenInjector) generatedComponent();
            ModuleBinding component = (ModuleBinding) injector;
            analytics = component.activityComponent.analyticsProvider.get();
        }
    }

    /**
     * Same injection as onAttach(Activity); whichever of the two runs first performs it.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            GameScreenInjector injector = (GameScreenInjector) generatedComponent();
            ModuleBinding component = (ModuleBinding) injector;
            analytics = component.activityComponent.analyticsProvider.get();
        }
    }
}
