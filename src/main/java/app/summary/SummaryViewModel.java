package app.summary;

import viewmodel.BaseViewModel;
import viewmodel.ViewState;

/**
 * Adds nothing to BaseViewModel; the initial state is passed straight through.
 */
public final class SummaryViewModel extends BaseViewModel {
    public SummaryViewModel(ViewState initialState) {
        super(initialState);
    }
}
