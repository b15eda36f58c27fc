package widgets;

/** Hilt's injector for one custom view; the view component implements it. */
public interface EntryPoint {
}
