package app.summary;

import app.viewstate.StateViewModel;
import app.viewstate.ViewState;

/**
 * Adds nothing to StateViewModel; the initial state is passed straight through.
 */
public final class SummaryViewModel extends StateViewModel {
    public SummaryViewModel(ViewState initialState) {
        super(initialState);
    }
}
