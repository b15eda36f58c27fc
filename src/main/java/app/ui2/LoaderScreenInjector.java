package app.ui2;

/** Hilt's injector for one screen's fragment; the fragment component implements it. */
public interface LoaderScreenInjector {
}
