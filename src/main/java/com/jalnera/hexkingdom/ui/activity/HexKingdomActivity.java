/*
 * Runs the single activity that hosts the game: it installs the splash screen, inflates a page
 * flipper as its content, and swaps fragments in it like book pages with a sound for each flip.
 * onCreate, after Hilt setup in hiltOnCreate, loads six named sound effects and the background
 * music, then reads a view model's state to decide whether to place the cover page, and observes
 * that state for later changes. Music pauses on stop and when the game is shown, resumes on start
 * unless the cover is showing, and is reset with the sounds unloaded on destroy.
 */
package com.jalnera.hexkingdom.ui.activity;

import cover.CoverFragment;

import kotlin.io.CloseableKt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.media.MusicPlayer;
import app.media.SoundPlayer;

import app.pages.ActivityInitializer;
import pages.BackPressHandler;
import app.pages.DispatchingObserver;
import app.pages.GameViewModel;

import app.events.Event;
import app.events.ValueEvent;

import tasks.FlipOrScheduleTask;

import app.audio.SoundGate;

import app.ui2.GameUiFragment;

import app.wiring.ActivityComponent;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.splashscreen.SplashScreen;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;

import androidx.core.view.WindowCompat;

import com.jalnera.hexkingdom.ui.custom.fragment.FragmentPageFlipper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public final class HexKingdomActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Set in hiltOnCreate only when the application is a component manager; hiltOnDestroy clears it
    * when set.
    */
   public SavedStateHandleHolder savedStateHandleHolder;
   public volatile ActivityComponentManager componentManager;
   /**
    * soundPlayer and musicPlayer are not assigned in this class, yet onCreate uses them, so they
    * must be set before its body runs.
    */
   public SoundPlayer soundPlayer;
   public MusicPlayer musicPlayer;
   /**
    * Its state is read once in onCreate to decide on the cover and then observed.
    */
   public GameViewModel coverViewModel;
   /**
    * Wraps the inflated page flipper, which serves as both root view and flipper.
    */
   public ActivityHexKingdomBinding binding;
   public final Object componentManagerLock;
   public boolean injected;

   public HexKingdomActivity() {
      componentManagerLock = new Object();
      injected = false;
      // The listener runs when the base activity makes its context available, during
      // super.onCreate inside hiltOnCreate.
      addOnContextAvailableListener(new ActivityInitializer(this, 0));
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // The volatile field lets the unlocked check skip the lock once the manager exists; the
      // locked check keeps two threads from building two managers.
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return componentManager;
   }

   /**
    * The sound key must match one loaded in onCreate.
    */
   public final void flipForward(Fragment fragment) {
      this.binding.pageFlipper.replaceFragment(this.getSupportFragmentManager(), fragment);
      this.soundPlayer.play("book_flip_n");
   }

   /**
    * Adds the new page over the current one instead of replacing it; after commit,
    * FlipOrScheduleTask gets flipper, new page, manager and previous page for the work that
    * follows. The flipper must already hold a page, or checkNotNull throws.
    */
   public final void flipBack(Fragment fragment) {
      FragmentPageFlipper flipper = this.binding.pageFlipper;
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Fragment previous = flipper.currentFragment;
      Intrinsics.checkNotNull(previous);
      // currentFragment points at the new page before the transaction commits.
      flipper.currentFragment = fragment;
      fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(flipper.getId(), fragment)
            .runOnCommit(new FlipOrScheduleTask(flipper, fragment, fragmentManager, previous))
            .commitAllowingStateLoss();
      this.soundPlayer.play("book_flip_p");
   }

   public final void hiltOnCreate(Bundle bundle) {
      // onCreate passes null, so the base activity gets no saved state to restore.
      super.onCreate(bundle);
      // The holder is set up only when the application implements GeneratedComponentManager.
      if (getApplication() instanceof GeneratedComponentManager) {
         SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
         savedStateHandleHolder = holder;
         // The extras are set only while the holder is invalid. hiltOnDestroy clears it again.
         if (holder.isInvalid()) {
            holder.setExtras(getDefaultViewModelCreationExtras());
         }
      }
   }

   public final void hiltOnDestroy() {
      // The base onDestroy runs before the holder is cleared.
      super.onDestroy();
      SavedStateHandleHolder holder = savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }
   }

   public final void showGame() {
      this.musicPlayer.player.pause();
      // The load of the game screen counts as busy until the loader is ready.
      SoundGate.gate.increment();
      // The game page is pushed as a forward flip, so it also plays the forward flip sound.
      flipForward(new GameUiFragment());
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // Any throwable from the resource and player calls is rethrown as itself through
      // sneakyThrow, so onCreate needs no throws clause.
      try {
         this.getWindow().setFormat(PixelFormat.RGBA_8888);
         // The splash screen is installed before hiltOnCreate, since it has to come before
         // super.onCreate.
         SplashScreen.installSplashScreen(this);

         this.hiltOnCreate(null);
         // Content is laid out behind the system bars, which onPostCreate hides.
         WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
         // Inflated without a parent; the cast below fails unless the root is a
         // FragmentPageFlipper.
         View rootView = this.getLayoutInflater().inflate(2131492892, null, false);
         if (rootView == null) {
            throw new NullPointerException("rootView");
         }

         FragmentPageFlipper flipper = (FragmentPageFlipper) rootView;
         this.binding = new ActivityHexKingdomBinding(flipper, flipper);
         this.setContentView(flipper);
         this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));
         // Each sound is loaded under a string key; flipForward, flipBack and onDestroy use these
         // keys.
         this.soundPlayer.loadResource(2131755010, this, "click");
         this.soundPlayer.loadResource(2131755008, this, "book_flip_n");
         this.soundPlayer.loadResource(2131755009, this, "book_flip_p");
         this.soundPlayer.loadResource(2131755011, this, "cover_flip");
         this.soundPlayer.loadResource(2131755016, this, "success");
         this.soundPlayer.loadResource(2131755012, this, "failure");
         MusicPlayer music = this.musicPlayer;
         // CloseableKt.closeFinally gets the descriptor with the thrown error on failure, or with null after
         // success.
         AssetFileDescriptor descriptor = music.context.getResources().openRawResourceFd(2131755015);
         try {
            // On failure the error propagates after the descriptor is closed; on success it is
            // closed once, after setDataSource and before prepare.
            music.player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               CloseableKt.closeFinally(descriptor, error);
            }
         }
         CloseableKt.closeFinally(descriptor, null);
         // prepare blocks until the player is ready, so onStart can start it directly.
         music.player.prepare();

         // A provider tied to this activity returns the same GameViewModel across configuration
         // changes, so its state may already hold a value.
         this.coverViewModel = new ViewModelProvider(this).get(GameViewModel.class);
         // No value yet counts as no state, so the cover is shown.
         Event uiState = (Event) this.coverViewModel.state.getValue();
         // show the cover unless the state says otherwise
         if (uiState == null || uiState instanceof ValueEvent && !(Boolean) uiState.value) {
            // Reached for null state or a ValueEvent holding false; a ValueEvent holding true, or
            // any other event type, skips the cover.
            FragmentPageFlipper pageFlipper = this.binding.pageFlipper;
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            CoverFragment cover = new CoverFragment();
            // The cover can only go into an empty flipper; a page already there throws
            // IllegalStateException.
            if (pageFlipper.currentFragment != null) {
               throw new IllegalStateException();
            }
            pageFlipper.currentFragment = cover;
            // commitNow adds the cover at once, so it is the current page by the time onStart
            // checks for it.
            fragmentManager.beginTransaction()
                  .setReorderingAllowed(true)
                  .add(pageFlipper.getId(), cover)
                  .commitNowAllowingStateLoss();
         }

         // The observer is added after the initial check and handles the state values that come
         // through it.
         this.coverViewModel.state.observe(this, new DispatchingObserver(0, this));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void onDestroy() {
      // The player is reset and all six sounds are unloaded before the base onDestroy runs inside
      // hiltOnDestroy.
      this.musicPlayer.player.reset();
      this.soundPlayer.unload("click");
      this.soundPlayer.unload("book_flip_n");
      this.soundPlayer.unload("book_flip_p");
      this.soundPlayer.unload("cover_flip");
      this.soundPlayer.unload("success");
      this.soundPlayer.unload("failure");
      this.hiltOnDestroy();
   }

   // The menu key (82) is consumed here.
   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      // Every other key is passed to the base handler, whose result is returned.
      if (keyCode == KeyEvent.KEYCODE_MENU) {
         handled = true;
      } else {
         handled = false;
      }

      if (!handled) {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   @Override
   public final void onPostCreate(Bundle bundle) {
      super.onPostCreate(bundle);
      Window window = this.getWindow();
      // The insets controller is built from the window and a view looked up by id, once onCreate
      // has set the content view.
      View view = this.findViewById(2131296470);
      WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, view);

      // Immersive: the system bars stay hidden and come back for a moment on a swipe.
      insetsController.hide(WindowInsetsCompat.Type.systemBars());
      insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Music starts only when the current page is not the cover and music is enabled.
      if (!(this.binding.pageFlipper.getCurrentFragment() instanceof CoverFragment)) {
         if (musicPlayer.enabled) {
            musicPlayer.player.start();
         }
      }
   }

   @Override
   public final void onStop() {
      // Pausing comes before super.onStop; onStart starts it again.
      this.musicPlayer.player.pause();
      super.onStop();
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
