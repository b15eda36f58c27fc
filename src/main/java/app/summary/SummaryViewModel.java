package app.summary;

import viewmodel.BaseViewModel;

/**
 * Adds nothing to BaseViewModel; the initial state is passed straight through.
 */
public final class SummaryViewModel extends BaseViewModel<SummaryViewState> {
    public SummaryViewModel(SummaryViewState initialState) {
        super(initialState);
    }
}
