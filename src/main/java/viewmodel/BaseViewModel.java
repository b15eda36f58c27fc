/*
 * Keeps state and liveState in step. setState writes state at once on the calling thread and
 * delivers the same value to liveState on the main thread.
 */
package viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds a screen's current state. state is the value callers read and copy; liveState carries the
 * same value to the fragment that renders it.
 */
public abstract class BaseViewModel<S extends ViewState> extends ViewModel {
    public S state;
    public final MutableLiveData<S> liveState;

    public BaseViewModel(S initial) {
        this.state = initial;
        // Starting liveState with the initial value means an observer receives it as soon as it
        // becomes active.
        this.liveState = new MutableLiveData<>(initial);
    }

    public final void setState(S newState) {
        // state changes before delivery, so a read straight after setState on a background thread
        // sees the new value while observers may still hold the old one.
        this.state = newState;
        // The game controller sets states from the render thread; each state reaches the view in
        // order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveState.setValue(newState);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> liveState.setValue(newState));
        }
    }
}
