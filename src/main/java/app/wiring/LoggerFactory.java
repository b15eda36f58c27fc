package app.wiring;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class LoggerFactory implements Provider {

    @Override
    public Object get() {
        // Returns a new RetainedLifecycle on each call. ApplicationComponent wraps this source in
        // DoubleCheck.provider.
        return new RetainedLifecycleImpl();
    }
}
