package app.wiring;

import components.RetainedLifecycle;
import inject.InstanceSource;

public final class LoggerFactory implements InstanceSource {

    @Override
    public Object get() {
        // Returns a new RetainedLifecycle on each call. ApplicationComponent wraps this source in
        // Memoized.of.
        return new RetainedLifecycle();
    }
}
