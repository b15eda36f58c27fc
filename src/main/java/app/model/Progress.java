/*
 * Mutable holder for one float, read and written through its public field.
 */
package app.model;

public final class Progress{
    public float value;
}
