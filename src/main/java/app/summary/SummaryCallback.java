package app.summary;

public final class SummaryCallback implements Runnable {
    public final int action;
    public final SummaryFragment fragment;

    public SummaryCallback(SummaryFragment summaryFragment, int i) {
        this.action = i;
        this.fragment = summaryFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 0 and 1 play the success sound; any other value, including 2, plays the failure
        // sound.
        switch (this.action) {
            case 0:
                this.fragment.dependency.play("success");
                return;
            case 1:
                this.fragment.dependency.play("success");
                return;
            default:
                this.fragment.dependency.play("failure");
                return;
        }
    }
}
