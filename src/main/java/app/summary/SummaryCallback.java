package app.summary;

public final class SummaryCallback implements Runnable {
    public final int kind;
    public final SummaryFragment fragment;

    public SummaryCallback(SummaryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 1 play the success sound; any other value, including 2, plays the failure
        // sound.
        switch (this.kind) {
            case 0:
                this.fragment.soundPlayer.play("success");
                return;
            case 1:
                this.fragment.soundPlayer.play("success");
                return;
            default:
                this.fragment.soundPlayer.play("failure");
                return;
        }
    }
}
