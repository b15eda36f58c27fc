/*
 * Wraps one Class reference, set once at construction, as an Input.
 */
package app.types;

import app.input.Input;

/**
 * Holds a class reference.
 */
public final class ClassTypeHolder implements Input {
    public final Class<?> targetClass;

    public ClassTypeHolder(Class<?> targetClass) {
        this.targetClass = targetClass;
    }
}
