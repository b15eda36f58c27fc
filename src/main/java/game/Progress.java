/*
 * Immutable: value is set once by the constructor and never changes.
 */
package game;

/**
 * Campaign progress: the index of the first campaign battle not won yet.
 */
public final class Progress {

    public final int value;

    public Progress(int value) {
        this.value = value;
    }
}
