/*
 * Arrays.asList makes both lists fixed in size, so entries can be replaced but never added or
 * removed; the private constructor keeps the class from being instantiated.
 */
package app.model;

import java.util.Arrays;
import java.util.List;

/**
 * Sound names picked at random: a unit's reply when it is recruited or moved, and its steps while
 * it walks.
 */
public final class Keys {

    public static final List<String> unitReplies = Arrays.asList("reply_1", "reply_2", "reply_3");
    public static final List<String> unitSteps = Arrays.asList("step_1", "step_2");

    private Keys() {
    }
}
