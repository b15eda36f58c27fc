/*
 * Three row kinds whose ordinals serve as view types; types caches values().
 */
package app.ui;

/**
 * The kinds of row in the battle list; the adapter's view type is the ordinal.
 */
public enum ViewType {
    Battle,
    Failure,
    Placeholder;

    public static final ViewType[] types = values();
}
