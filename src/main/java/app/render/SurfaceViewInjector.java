package app.render;

/** Hilt's injector for one screen's fragment; the fragment component implements it. */
public interface SurfaceViewInjector {
}
