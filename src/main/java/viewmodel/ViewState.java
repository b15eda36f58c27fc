package viewmodel;

/** Marker for the immutable state a screen's view model publishes and its fragment renders. */
public interface ViewState {
}
