/*
 * Pairs a bounded queue whose capacity is fixed at construction with an ordered handler list. Once
 * the queue is full, offer fails and put blocks, as ArrayBlockingQueue does.
 */
package app.input;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * The input queue of a scene and the handlers the render thread offers each input to, in order.
 */
public final class EventDispatcher {
    public final ArrayBlockingQueue queue;
    public final ArrayList handlers = new ArrayList();

    public EventDispatcher(int capacity) {
        this.queue = new ArrayBlockingQueue(capacity);
    }
}
