package com.jalnera.hexkingdom.ui.activity;

import cover.CoverFragment;

import app.library.c_2;

import app.animation.M_2;
import app.animation.a_2;
import app.animation.w_2;

import app.media.MusicPlayer;
import app.media.SoundPlayer;

import app.pages.ActivityInitializer;
import pages.BackPressHandler;
import app.pages.DispatchingObserver;
import app.pages.GameViewModel;

import state.Loaded;
import state.UiState;

import tasks.FlipOrScheduleTask;
import tasks.PageFragment;

import timing.StartupTimer;

import app.ui2.GameUiFragment;

import app.wiring.ActivityComponent;

import F3.o_2;

import K.e_2;
import K.f_2;

import N.A0_2;
import N.B0;
import N.C0_2;
import N.D0_2;

import T.j_2;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.B_2;
import androidx.lifecycle.T_2;
import androidx.lifecycle.Y;

import c.k_2;

import com.jalnera.hexkingdom.ui.custom.fragment.FragmentPageFlipper;
import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.internal.measurement.x_2;

import h.g_2;
import h.h_2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import n.t_2;

import o3.d_2;

import q3.b_2;

/**
 * Hosts a page flipper of fragments, loads the sounds and music, and pauses or starts the music
 * with the activity.
 */
public final class HexKingdomActivity extends h_2 implements b_2 {
   public static final int STABILITY;
   public j_2 activityViewModel;
   public volatile o3.b_2 componentManager;
   public SoundPlayer analytics;
   public MusicPlayer musicPlayer;
   public GameViewModel coverViewModel;
   public c_2 binding;
   public final Object componentManagerLock;
   public boolean injected;

   static {
      STABILITY = 0;
   }

   public HexKingdomActivity() {
      ((t_2) s.c).f("androidx:appcompat", new g_2(this));
      k(new ActivityInitializer(this, 1));
      componentManagerLock = new Object();
      injected = false;
      k(new ActivityInitializer(this, 0));
   }

   public final o3.b_2 getComponentManager() {
      // Double-checked creation under componentManagerLock.
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = new o3.b_2((Activity) this);
            }
         }
      }
      return componentManager;
   }

   public final void flipForward(w_2 fragment) {
      ((FragmentPageFlipper) this.binding.p).replaceFragment(this.v(), fragment);
      // Played by the key loaded in onCreate.
      this.analytics.play("book_flip_n");
   }

   public final void flipBack(PageFragment fragment) {
      FragmentPageFlipper flipper = (FragmentPageFlipper) this.binding.p;
      M_2 fragmentManager = this.v();
      // The outgoing page is captured before current is replaced, so FlipOrScheduleTask receives
      // both pages.
      w_2 previous = flipper.current;
      F3.h_2.b(previous);
      flipper.current = fragment;
      a_2 transaction = new a_2(fragmentManager);
      transaction.o = true;
      transaction.e(flipper.getId(), fragment, null, 1);
      transaction.h(false, new FlipOrScheduleTask(flipper, fragment, fragmentManager, previous));
      transaction.d(true);
      this.analytics.play("book_flip_p");
   }

   public final void injectActivity(Bundle bundle) {
      // The base onCreate runs here, before any view is inflated.
      super.onCreate(bundle);
      // The holder is set up only when the application implements b_2.
      if (getApplication() instanceof b_2) {
         o3.b_2 retainedManager = (o3.b_2) getComponentManager().r;
         k_2 owner = (k_2) retainedManager.q;
         j_2 holder = ((d_2) new j_2(owner, new n3.d_2(1, (k_2) retainedManager.r)).z(o_2.a(d_2.class))).c;
         activityViewModel = holder;
         // holder.o is assigned only when it is still empty. releaseInjection clears it again.
         if ((j0.b_2) holder.o == null) {
            holder.o = a();
         }
      }
   }

   public final void releaseInjection() {
      super.onDestroy();
      j_2 holder = activityViewModel;
      if (holder != null) {
         holder.o = null;
      }
   }

   public final void showGame() {
      this.musicPlayer.player.pause();
      // Only the first call, while the count is 0, reaches the uptime read. Every call still
      // increments the count.
      if (((AtomicInteger) StartupTimer.state.count).getAndIncrement() == 0) {
         SystemClock.uptimeMillis();
      }
      flipForward(new GameUiFragment());
   }

   @Override
   public final Object c() {
      return getComponentManager().c();
   }

   @Override
   public final Y g() {
      // The default factory is created once and reused on later calls.
      if (this.u == null) {
         Application application = getApplication();
         Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
         this.u = new T_2(application, this, extras);
      }
      T_2 defaultFactory = this.u;
      x_2 factories = ((ActivityComponent) (n3.a_2) G1.a_2.k(this, n3.a_2.class)).a();
      S1_2 keys = (S1_2) factories.q_3;
      Map map = (Map) factories.p;
      return new n3.f_2(map, defaultFactory, keys);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      try {
         // Format 1 is PixelFormat.RGBA_8888.
         this.getWindow().setFormat(1);
         f_2 splashScreen;
         // One of two splash implementations is chosen, split at API level 31.
         if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new e_2(this);
         } else {
            splashScreen = new f_2(this);
         }

         splashScreen.a();
         splashScreen.b(new B2.e_2(7));
         this.injectActivity(null);
         a.a_2.y(this.getWindow(), false);
         View rootView = this.getLayoutInflater().inflate(2131492892, null, false);
         if (rootView == null) {
            throw new NullPointerException("rootView");
         }

         FragmentPageFlipper flipper = (FragmentPageFlipper) rootView;
         this.binding = new c_2(flipper, flipper);
         this.setContentView(flipper);
         this.o().a(this, new BackPressHandler(this));
         // Sounds are stored by key. onDestroy unloads the same six keys, and the flip methods
         // play them by key.
         this.analytics.loadResource(2131755010, this, "click");
         this.analytics.loadResource(2131755008, this, "book_flip_n");
         this.analytics.loadResource(2131755009, this, "book_flip_p");
         this.analytics.loadResource(2131755011, this, "cover_flip");
         this.analytics.loadResource(2131755016, this, "success");
         this.analytics.loadResource(2131755012, this, "failure");
         MusicPlayer music = this.musicPlayer;
         // a.a_2.d gets the descriptor with the thrown error on failure, or with null after
         // success.
         AssetFileDescriptor descriptor = music.context.getResources().openRawResourceFd(2131755015);
         try {
            music.player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               a.a_2.d(descriptor, error);
            }
         }
         a.a_2.d(descriptor, null);
         // The player is prepared here so that onStart can start it.
         music.player.prepare();

         this.coverViewModel = (GameViewModel) new j_2(this).z(o_2.a(GameViewModel.class));
         Object value = this.coverViewModel.state.e;
         // A value equal to B_2.k counts as no state, so the cover is shown.
         UiState uiState = (UiState) (value == B_2.k ? null : value);
         // show the cover unless the state says otherwise
         if (uiState == null || uiState instanceof Loaded && !(Boolean) uiState.value) {
            FragmentPageFlipper pageFlipper = (FragmentPageFlipper) this.binding.p;
            M_2 fragmentManager = this.v();
            CoverFragment cover = new CoverFragment();
            // The cover may only become the first page. If a page is already set,
            // IllegalStateException is thrown.
            if (pageFlipper.current != null) {
               throw new IllegalStateException();
            }
            pageFlipper.current = cover;
            a_2 transaction = new a_2(fragmentManager);
            transaction.o = true;
            transaction.e(pageFlipper.getId(), cover, null, 1);
            if (transaction.g) {
               throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.q.A(transaction, true);
         }

         // The observer is registered after the cover decision, so that decision uses the state as
         // it was at creation.
         this.coverViewModel.state.d(this, new DispatchingObserver(0, this));
      } catch (Throwable thrown) {
         // setDataSource and prepare throw checked IOException, which is rethrown here unchanged.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void onDestroy() {
      // The player is reset and all six sounds are unloaded before the base onDestroy runs inside
      // releaseInjection.
      this.musicPlayer.player.reset();
      this.analytics.unload("click");
      this.analytics.unload("book_flip_n");
      this.analytics.unload("book_flip_p");
      this.analytics.unload("cover_flip");
      this.analytics.unload("success");
      this.analytics.unload("failure");
      this.releaseInjection();
   }

   // The menu key (82) is consumed here.
   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      if (keyCode == 82) {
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
      View view = this.findViewById(2131296470);
      c_2 keyboardController = new c_2(view);
      int sdk = Build.VERSION.SDK_INT;
      android.support.v4.media.session.a_2 insetsController;
      // Picks an insets controller by API level, with thresholds at 30, 26 and 23.
      if (sdk >= 30) {
         D0_2 controller = new D0_2(window.getInsetsController(), keyboardController);
         insetsController = controller;
         controller.m = window;
      } else if (sdk >= 26) {
         insetsController = new C0_2(window, keyboardController);
      } else if (sdk >= 23) {
         insetsController = new B0(window, keyboardController);
      } else {
         insetsController = new A0_2(window, keyboardController);
      }

      insetsController.u();
      insetsController.L();
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Music stays off while the cover page is shown or when music is disabled.
      if (!(((FragmentPageFlipper) this.binding.p).getCurrentFragment() instanceof CoverFragment)) {
         MusicPlayer music = this.musicPlayer;
         if (music.enabled) {
            music.player.start();
         }
      }
   }

   @Override
   public final void onStop() {
      // Paused before the base onStop, so playback never outlives the stop.
      this.musicPlayer.player.pause();
      super.onStop();
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
