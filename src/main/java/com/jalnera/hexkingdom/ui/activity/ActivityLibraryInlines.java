/*
 * Groups activity set-up steps that share nothing but the activity itself and the default factory
 * cached in u. Both transaction builders hand a page and the flipper's view ID to a new
 * transaction on the given manager. The flip-back one also attaches a FlipOrScheduleTask holding
 * the flipper, the page, the manager and the previous page. The cover one rejects a transaction
 * already marked for the back stack.
 */
package com.jalnera.hexkingdom.ui.activity;

import app.library.c_2;

import app.animation.M_2;
import app.animation.a_2;

import F3.o_2;

import K.e_2;
import K.f_2;

import N.A0_2;
import N.B0;
import N.C0_2;
import N.D0_2;

import T.j_2;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.T_2;
import androidx.lifecycle.Y;

import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.internal.measurement.x_2;

import h.g_2;

import java.util.Map;

import n.t_2;

// Library code once inlined into HexKingdomActivity, which now calls the libraries by name:
// AppCompatActivity's delegate set-up, the splash screen and insets controller chosen by SDK,
// the fragment transactions and the default view-model factory. Kept out of
// the build, unmended.
final class ActivityLibraryInlines extends h_2 {
   void initDelegate() {
      ((t_2) s.c).f("androidx:appcompat", new g_2(this));
      k(new ActivityInitializer(this, 1));
   }

   void installSplashScreen() {
         // The variable is declared as f_2 while the newer branch builds e_2, so e_2 must be a
         // subtype of f_2.
         f_2 splashScreen;
         // One of two splash implementations is chosen, split at API level 31.
         if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new e_2(this);
         } else {
            splashScreen = new f_2(this);
         }

         splashScreen.a();
         splashScreen.b(new B2.e_2(7));
   }

   void flipBackTransaction(FragmentPageFlipper flipper, PageFragment fragment, M_2 fragmentManager, w_2 previous) {
      a_2 transaction = new a_2(fragmentManager);
      transaction.o = true;
      transaction.e(flipper.getId(), fragment, null, 1);
      transaction.h(false, new FlipOrScheduleTask(flipper, fragment, fragmentManager, previous));
      transaction.d(true);
   }

   void coverTransaction(FragmentPageFlipper pageFlipper, M_2 fragmentManager, CoverFragment cover) {
            a_2 transaction = new a_2(fragmentManager);
            transaction.o = true;
            transaction.e(pageFlipper.getId(), cover, null, 1);
            // The check runs before the final call, so a transaction already marked for the back
            // stack never reaches transaction.q.
            if (transaction.g) {
               throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.q.A(transaction, true);
   }

   @Override
   public final Y g() {
      // The default factory is created once and reused on later calls.
      if (this.u == null) {
         Application application = getApplication();
         // Extras are null when the activity has no intent, and the factory keeps the extras that
         // were present at the first call.
         Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
         this.u = new T_2(application, this, extras);
      }
      T_2 defaultFactory = this.u;
      x_2 factories = ((ActivityComponent) (n3.a_2) G1.a_2.k(this, n3.a_2.class)).a();
      S1_2 keys = (S1_2) factories.q_3;
      Map map = (Map) factories.p;
      // Every call builds a new n3.f_2 around the cached default factory and the map and keys read
      // from the activity's component.
      return new n3.f_2(map, defaultFactory, keys);
   }

   void hideSystemBars() {
      Window window = this.getWindow();
      View view = this.findViewById(2131296470);
      c_2 keyboardController = new c_2(view);
      int sdk = Build.VERSION.SDK_INT;
      android.support.v4.media.session.a_2 insetsController;
      // Picks an insets controller by API level, with thresholds at 30, 26 and 23.
      if (sdk >= 30) {
         D0_2 controller = new D0_2(window.getInsetsController(), keyboardController);
         insetsController = controller;
         // Only the API 30 controller gets the window set after construction; the others take it
         // in their constructors.
         controller.m = window;
      } else if (sdk >= 26) {
         insetsController = new C0_2(window, keyboardController);
      } else if (sdk >= 23) {
         insetsController = new B0(window, keyboardController);
      } else {
         insetsController = new A0_2(window, keyboardController);
      }

      // u() and L() run on whichever controller was picked. For example, on SDK 29 that is the
      // C0_2 one, because 29 is below 30 but at least 26.
      insetsController.u();
      insetsController.L();
   }
}
