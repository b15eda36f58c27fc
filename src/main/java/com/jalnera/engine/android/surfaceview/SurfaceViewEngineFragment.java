package com.jalnera.engine.android.surfaceview;

import board.Constants;
import board.PieceStore;

import graphics.GameRenderer;

import app.library.c_2;

import app.animation.w_2;

import app.media.CanvasRenderer;

import model.GameContext;
import app.model.GameController;

import app.render.GameSurface;
import app.render.GestureHandler;
import render.ModuleProvider;
import app.render.SceneController;
import app.render.TouchListener;

import app.wiring.ModuleBinding;
import wiring.ModuleGraph;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.lifecycle.Y;

import com.jalnera.hexkingdom.R;

import java.util.ArrayList;

import o3.f_2;
import o3.h_2;

import q3.b_2;

/**
 * Links the engine's parts while the fragment is active and unlinks them on teardown. The engine,
 * renderer and gesture listener come from the component graph and are null until inject runs.
 */
public final class SurfaceViewEngineFragment extends w_2 implements b_2 {
   public h_2 componentContext;
   public boolean disableGetContextFix;
   public volatile f_2 componentManager;
   public SceneController engine;
   public GameSurface renderer;
   public GestureHandler gestureListener;
   /**
    * Guards the one-time creation of componentManager. The field is volatile, so the unlocked
    * first check in c() sees a fully built manager.
    */
   public final Object componentManagerLock;
   public boolean injected;

   public SurfaceViewEngineFragment() {
      // content layout
      i0 = 2131492919;
      componentManagerLock = new Object();
      injected = false;
   }

   // Links the engine's board, context, renderer, pieces and surface to each other.
   @Override
   public final void A(Bundle bundle) {
      super.A(bundle);
      SceneController engine = this.engine;
      if (engine != null) {
         GameController board = engine.board;
         // Linking happens only once. A missing board, or a board already linked to an engine,
         // throws IllegalStateException.
         if (board != null && board.engine == null) {
            board.engine = engine;
            GameContext context = board.context;
            context.engine = engine;
            context.controller = board;
            GameRenderer boardRenderer = board.renderer;
            boardRenderer.engine = engine;
            boardRenderer.controller = board;
            PieceStore pieces = engine.pieces;
            GameSurface surface = engine.surface;
            pieces.surface = surface;
            pieces.controller = board;
            surface.controller = engine;
            surface.pieces = pieces;
            surface.board = board;
         } else {
            throw new IllegalStateException();
         }
      } else {
         F3.h_2.h("engine");
         // If the call above returns, throw null raises a NullPointerException.
         throw null;
      }
   }

   // Undoes the links made in A once no input is pending.
   @Override
   public final void C() {
      SceneController engine = this.engine;
      if (engine != null) {
         GameController board = engine.board;
         // Unlinking is refused with IllegalStateException while input is still queued or the
         // board is not linked.
         if (board != null && board.engine != null && ((ArrayList) engine.inputQueue.items).isEmpty()) {
            PieceStore pieces = engine.pieces;
            pieces.surface = null;
            pieces.controller = null;
            GameSurface surface = engine.surface;
            surface.board = null;
            surface.pieces = null;
            surface.controller = null;
            engine.clearAll();
            // engine.board is read again after clearAll, so the board held at that point is the
            // one unlinked.
            GameController currentBoard = engine.board;
            GameRenderer boardRenderer = currentBoard.renderer;
            boardRenderer.controller = null;
            boardRenderer.engine = null;
            GameContext context = currentBoard.context;
            context.controller = null;
            context.engine = null;
            currentBoard.engine = null;
            this.S = true;
         } else {
            throw new IllegalStateException();
         }
      } else {
         F3.h_2.h("engine");
         throw null;
      }
   }

   @Override
   public final void D() {
      GestureHandler gestureListener = this.gestureListener;
      if (gestureListener != null) {
         View surfaceView = gestureListener.surfaceView;
         if (surfaceView != null) {
            // The touch listener is removed before the view reference is dropped, so no touch
            // reaches the handler after teardown.
            surfaceView.setOnTouchListener(null);
         }

         gestureListener.surfaceView = null;
         GameSurface renderer = this.renderer;
         if (renderer != null) {
            renderer.drawTarget = null;
            SurfaceHolder holder = renderer.holder;
            // Skips when no holder was ever attached. The callback is removed so surface events
            // stop reaching the renderer.
            if (holder != null) {
               holder.removeCallback(renderer);
               renderer.holder = null;
            }

            this.S = true;
         } else {
            F3.h_2.h("renderer");
            throw null;
         }
      } else {
         F3.h_2.h("gestureListener");
         throw null;
      }
   }

   @Override
   public final LayoutInflater F(Bundle bundle) {
      LayoutInflater inflater = super.F(bundle);
      return inflater.cloneInContext(new h_2(inflater, this));
   }

   @Override
   public final void J(View view, Bundle bundle) {
      F3.h_2.e(view, "view");
      GameSurface renderer = this.renderer;
      if (renderer != null) {
         SurfaceHolder holder = ((SurfaceView) view.findViewById(R.id.surface_view)).getHolder();
         renderer.holder = holder;
         // Format 1 is PixelFormat.RGBA_8888, the same format the activity sets on its window.
         holder.setKeepScreenOn(true);
         renderer.holder.setFormat(1);
         // The holder is stored before the renderer is registered, so callbacks find it already
         // set.
         renderer.holder.addCallback(renderer);
         CanvasRenderer painter = new CanvasRenderer();
         Paint fillPaint = new Paint();
         painter.fillPaint = fillPaint;
         new Paint();
         Path hexPath = new Path();
         painter.hexPath = hexPath;
         Paint outlinePaint = new Paint();
         painter.outlinePaint = outlinePaint;
         Path innerHexPath = new Path();
         painter.innerHexPath = innerHexPath;
         Paint labelPaint = new Paint();
         painter.labelPaint = labelPaint;
         painter.plainPaint = new Paint();
         painter.tileBounds = new Rect();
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
         innerHexPath.lineTo(Constants.quarterWidth + 4.0F, Constants.unit * 6.0F);
         float rightX = Constants.quarterWidth * 3.0F;
         float unit = Constants.unit;
         innerHexPath.lineTo(rightX - 2.0F * unit, unit * 6.0F);
         innerHexPath.lineTo(Constants.quarterWidth * 4.0F - 8.0F * Constants.unit, Constants.halfHeight);
         innerHexPath.lineTo(Constants.quarterWidth * 3.0F - Constants.unit * 2.0F, Constants.halfHeight * 2.0F - Constants.unit * 6.0F);
         float leftX = Constants.quarterWidth;
         innerHexPath.lineTo(Constants.unit * 2.0F + leftX, Constants.halfHeight * 2.0F - 6.0F * Constants.unit);
         innerHexPath.close();
         outlinePaint.setAntiAlias(true);
         outlinePaint.setStyle(Paint.Style.STROKE);
         outlinePaint.setStrokeJoin(Paint.Join.MITER);
         painter.labelBounds = new Rect();
         painter.drawBounds = new RectF();
         // The painter is handed over only after all of its paths and paints are set.
         renderer.drawTarget = painter;
         GestureHandler gestureListener = this.gestureListener;
         if (gestureListener != null) {
            View foundView = view.findViewById(R.id.surface_view);
            F3.h_2.d(foundView, "findViewById(...)");
            SurfaceView surfaceView = (SurfaceView) foundView;
            gestureListener.surfaceView = surfaceView;
            // Double taps go to the same handler, and long press is switched off, so it is never
            // reported.
            c_2 detector = new c_2(surfaceView.getContext(), gestureListener);
            ((GestureDetector) detector.p).setOnDoubleTapListener(gestureListener);
            ((GestureDetector) detector.p).setIsLongpressEnabled(false);
            View touchTarget = gestureListener.surfaceView;
            if (touchTarget != null) {
               // Touches reach the detector through TouchListener only when a surface view is
               // present.
               touchTarget.setOnTouchListener(new TouchListener(detector, gestureListener));
            }
         } else {
            F3.h_2.h("gestureListener");
            throw null;
         }
      } else {
         F3.h_2.h("renderer");
         throw null;
      }
   }

   /**
    * Built once from the base context. disableGetContextFix is taken from the same context at the
    * same time.
    */
   public final void initializeComponentContext() {
      if (componentContext == null) {
         Context context = super.j();
         componentContext = new h_2(context, this);
         disableGetContextFix = G1.a_2.o(super.j());
      }
   }

   // Takes the engine, renderer and gesture listener from the component graph once.
   public final void inject() {
      // Both attach paths call this, and the flag makes the graph lookups happen only once.
      if (!injected) {
         injected = true;
         ModuleGraph graph = ((ModuleBinding) (ModuleProvider) c()).graph;
         engine = (SceneController) graph.engineProvider.get();
         renderer = (GameSurface) graph.surfaceProvider.get();
         gestureListener = (GestureHandler) graph.gestureHandlerProvider.get();
      }
   }

   @Override
   public final Object c() {
      // Double-checked creation under componentManagerLock.
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = new f_2(this);
            }
         }
      }
      return componentManager.c();
   }

   @Override
   public final Y g() {
      return I1.h_2.s(this, super.g());
   }

   @Override
   public final Context j() {
      // Without a base context, null is returned unless disableGetContextFix is set.
      if (super.j() == null && !disableGetContextFix) {
         return null;
      }
      initializeComponentContext();
      return componentContext;
   }

   @Override
   public final void y(Activity activity) {
      S = true;
      h_2 context = this.componentContext;
      // A repeated attach must bring the same activity that the stored context was built from.
      // Otherwise the check fails with the message below.
      android.support.v4.media.session.a_2.f(context == null || f_2.d(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initializeComponentContext();
      inject();
   }

   @Override
   public final void z(Context context) {
      super.z(context);
      initializeComponentContext();
      inject();
   }
}
