/*
 * Hosts a game board drawn on a SurfaceView inside a Fragment, with Hilt supplying its objects. On
 * attach the fragment wraps its context for the component and pulls the engine, renderer and
 * gesture listener from the graph once. onCreate then links engine, game, loader, save writer,
 * piece store and surface to each other, and onDestroy clears those links. Between them,
 * onViewCreated hooks the renderer to the surface holder, builds the canvas painter with its
 * hexagon paths and routes touches through a gesture detector, and onDestroyView detaches both.
 * The injected fields must be set before any lifecycle method reads them, or that method throws.
 */
package com.jalnera.engine.android.surfaceview;

import app.scene.Constants;
import app.scene.PieceStore;

import storage.StateHandler;

import androidx.core.view.GestureDetectorCompat;

import androidx.fragment.app.Fragment;

import app.media.CanvasRenderer;

import app.model.Step;
import app.model.GameController;

import app.render.GameSurface;
import app.render.GestureHandler;
import app.render.SurfaceViewInjector;
import app.render.SceneController;
import app.render.TouchListener;

import app.wiring.ModuleBinding;
import app.wiring.AppGraph;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jalnera.hexkingdom.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.internal.Intrinsics;

public final class SurfaceViewEngineFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Built by initializeComponentContext from the base context and returned by getContext; it
    * stays null until the first attach.
    */
   public ContextWrapper componentContext;
   /**
    * Read from the host context when the wrapper is built; when true, getContext keeps returning
    * the wrapper even once the base context is gone.
    */
   public boolean disableGetContextFix;
   public volatile FragmentComponentManager componentManager;
   /**
    * engine, renderer and gestureListener are set only by inject; each lifecycle method below
    * throws an uninitialized-property error if it finds the one it needs still null.
    */
   public SceneController engine;
   public GameSurface renderer;
   public GestureHandler gestureListener;
   /**
    * Guards the one-time creation of componentManager. The field is volatile, so the unlocked
    * first check in generatedComponent() sees a fully built manager.
    */
   public final Object componentManagerLock;
   /**
    * Set before the graph is read, so the second onAttach overload does not fetch new instances.
    */
   public boolean injected;

   /**
    * The layout id goes to the Fragment base, which inflates the view itself; the lock must exist
    * before generatedComponent can run.
    */
   public SurfaceViewEngineFragment() {
      // content layout
      super(2131492919);
      componentManagerLock = new Object();
      injected = false;
   }

   // Links the engine's board, context, renderer, pieces and surface to each other.
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      SceneController engine = this.engine;
      if (engine != null) {
         GameController game = engine.game;
         // The game must exist and not yet be bound to an engine, so a null game or a second
         // onCreate on the same game throws IllegalStateException.
         if (game != null && game.engine == null) {
            game.engine = engine;
            // Loader and save writer each get references to both engine and game; onDestroy nulls
            // these same fields.
            Step context = game.loader;
            context.engine = engine;
            context.controller = game;
            StateHandler saveWriter = game.saveWriter;
            saveWriter.engine = engine;
            saveWriter.controller = game;
            // Piece store and surface point at each other as well as at game and engine, forming
            // the cycle that onDestroy breaks.
            PieceStore pieces = engine.pieces;
            GameSurface surface = engine.surface;
            pieces.surface = surface;
            pieces.controller = game;
            surface.controller = engine;
            surface.pieceStore = pieces;
            surface.game = game;
         } else {
            throw new IllegalStateException();
         }
      } else {
         // Throws UninitializedPropertyAccessException naming the field; the throw null after it
         // is never reached.
         Intrinsics.throwUninitializedPropertyAccessException("engine");
         throw null;
      }
   }

   // Undoes the links made in onCreate once no input is pending.
   @Override
   public final void onDestroy() {
      SceneController engine = this.engine;
      if (engine != null) {
         GameController game = engine.game;
         // Teardown needs a linked game and no handlers left in the input queue; otherwise
         // IllegalStateException is thrown before super.onDestroy is reached.
         if (game != null && game.engine != null && engine.inputQueue.handlers.isEmpty()) {
            // Links are cleared roughly in reverse of the order onCreate set them, with
            // engine.clearAll between the view-side and game-side halves.
            PieceStore pieces = engine.pieces;
            pieces.surface = null;
            pieces.controller = null;
            GameSurface surface = engine.surface;
            surface.game = null;
            surface.pieceStore = null;
            surface.controller = null;
            engine.clearAll();
            // engine.game is read again after clearAll, so the game held at that point is the
            // one unlinked.
            GameController current = engine.game;
            StateHandler saveWriter = current.saveWriter;
            saveWriter.controller = null;
            saveWriter.engine = null;
            Step context = current.loader;
            context.controller = null;
            context.engine = null;
            current.engine = null;
            // The base onDestroy runs last, after every link is cleared.
            super.onDestroy();
         } else {
            throw new IllegalStateException();
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("engine");
         throw null;
      }
   }

   /**
    * Undoes onViewCreated: removes the touch listener, drops the surface view and painter, and
    * unregisters the renderer from the holder so it gets no further surface callbacks.
    */
   @Override
   public final void onDestroyView() {
      GestureHandler gestureListener = this.gestureListener;
      if (gestureListener != null) {
         View surfaceView = gestureListener.surfaceView;
         if (surfaceView != null) {
            surfaceView.setOnTouchListener(null);
         }

         gestureListener.surfaceView = null;
         GameSurface renderer = this.renderer;
         if (renderer != null) {
            renderer.renderer = null;
            SurfaceHolder holder = renderer.holder;
            // holder is null if onViewCreated never set it, and then there is no callback to
            // remove.
            if (holder != null) {
               holder.removeCallback(renderer);
               renderer.holder = null;
            }

            super.onDestroyView();
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("renderer");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("gestureListener");
         throw null;
      }
   }

   /**
    * Inflates with a clone of the base inflater whose context is wrapped by
    * FragmentComponentManager for this fragment.
    */
   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      // The same SurfaceView is looked up twice, once for its holder and once for the gesture
      // listener.
      GameSurface renderer = this.renderer;
      if (renderer != null) {
         SurfaceHolder holder = ((SurfaceView) view.findViewById(R.id.surface_view)).getHolder();
         renderer.holder = holder;
         // PixelFormat.RGBA_8888 is the same format the activity sets on its window.
         holder.setKeepScreenOn(true);
         renderer.holder.setFormat(PixelFormat.RGBA_8888);
         // The renderer receives the holder's surface create, change and destroy calls until
         // onDestroyView removes it.
         renderer.holder.addCallback(renderer);
         // Builds a new painter for each view: fill, stroke, label and plain paints, the two
         // hexagon paths, and rectangles stored as srcRect, dstRect and labelBounds.
         CanvasRenderer painter = new CanvasRenderer();
         Paint fillPaint = new Paint();
         painter.fillPaint = fillPaint;
         new Paint();
         Path hexPath = new Path();
         painter.filledPath = hexPath;
         Paint outlinePaint = new Paint();
         painter.strokePaint = outlinePaint;
         Path innerHexPath = new Path();
         painter.dashedPath = innerHexPath;
         Paint labelPaint = new Paint();
         painter.labelPaint = labelPaint;
         painter.plainPaint = new Paint();
         painter.srcRect = new Rect();
         labelPaint.setAntiAlias(true);
         // hexagon four quarter-widths wide and two half-heights tall
         hexPath.moveTo(0.0F, Constants.halfHeight);
         hexPath.lineTo(Constants.quarterWidth, 0.0F);
         hexPath.lineTo(Constants.quarterWidth * 3.0F, 0.0F);
         hexPath.lineTo(Constants.quarterWidth * 4.0F, Constants.halfHeight);
         hexPath.lineTo(Constants.quarterWidth * 3.0F, Constants.halfHeight * 2.0F);
         hexPath.lineTo(Constants.quarterWidth, Constants.halfHeight * 2.0F);
         hexPath.close();
         fillPaint.setAntiAlias(true);
         fillPaint.setStyle(Paint.Style.FILL);
         // smaller hexagon inset from the outer one
         innerHexPath.moveTo(Constants.unit * 8.0F, Constants.halfHeight);
         innerHexPath.lineTo(Constants.quarterWidth + Constants.unit * 2.0F, Constants.unit * 6.0F);
         innerHexPath.lineTo(Constants.quarterWidth * 3.0F - 2.0F * Constants.unit, Constants.unit * 6.0F);
         innerHexPath.lineTo(Constants.quarterWidth * 4.0F - 8.0F * Constants.unit, Constants.halfHeight);
         innerHexPath.lineTo(Constants.quarterWidth * 3.0F - Constants.unit * 2.0F, Constants.halfHeight * 2.0F - Constants.unit * 6.0F);
         innerHexPath.lineTo(Constants.unit * 2.0F + Constants.quarterWidth, Constants.halfHeight * 2.0F - 6.0F * Constants.unit);
         innerHexPath.close();
         outlinePaint.setAntiAlias(true);
         // Mitered joins keep the stroked hexagon corners sharp.
         outlinePaint.setStyle(Paint.Style.STROKE);
         outlinePaint.setStrokeJoin(Paint.Join.MITER);
         painter.labelBounds = new Rect();
         painter.dstRect = new RectF();
         // The painter is handed to the renderer only after all its paths and paints are set up.
         renderer.renderer = painter;
         GestureHandler gestureListener = this.gestureListener;
         if (gestureListener != null) {
            View foundView = view.findViewById(R.id.surface_view);
            Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
            SurfaceView surfaceView = (SurfaceView) foundView;
            gestureListener.surfaceView = surfaceView;
            // Single taps and double taps go to the same listener; long-press detection is off, so
            // a held finger raises no long-press callback.
            GestureDetectorCompat detector = new GestureDetectorCompat(surfaceView.getContext(), gestureListener);
            detector.setOnDoubleTapListener(gestureListener);
            detector.setIsLongpressEnabled(false);
            View touchTarget = gestureListener.surfaceView;
            if (touchTarget != null) {
               // The touch listener receives both detector and gesture listener; the null check
               // passes here because surfaceView was just assigned.
               touchTarget.setOnTouchListener(new TouchListener(detector, gestureListener));
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("gestureListener");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("renderer");
         throw null;
      }
   }

   /**
    * Only the first call builds the wrapper and reads the flag; later calls, including those from
    * getContext, keep the first ones.
    */
   public final void initializeComponentContext() {
      if (componentContext == null) {
         Context context = super.getContext();
         componentContext = FragmentComponentManager.createContextWrapper(context, this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   // Takes the engine, renderer and gesture listener from the component graph once.
   public final void inject() {
      if (!injected) {
         injected = true;
         // The component is cast to the module binding to reach the app graph, and each provider
         // supplies the one instance this fragment keeps.
         AppGraph graph = ((ModuleBinding) (SurfaceViewInjector) generatedComponent()).appGraph;
         engine = graph.engineProvider.get();
         renderer = graph.rendererProvider.get();
         gestureListener = graph.gestureHandlerProvider.get();
      }
   }

   @Override
   public final Object generatedComponent() {
      if (componentManager == null) {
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
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Context getContext() {
      // With no base context and the fix enabled, null is returned; otherwise the wrapper is
      // returned, built on first use.
      if (super.getContext() == null && !disableGetContextFix) {
         return null;
      }
      initializeComponentContext();
      return componentContext;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // A second attach to a different activity fails this check, because the existing wrapper
      // stays tied to the first activity.
      Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      inject();
   }

   @Override
   public final void onAttach(Context context) {
      // Both overloads build the wrapper and then inject, so the graph is read on whichever attach
      // the platform calls first.
      super.onAttach(context);
      initializeComponentContext();
      inject();
   }
}
