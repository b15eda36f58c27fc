/*
 * Three-level enum whose ordinal order runs FEW, SEVERAL, MANY.
 */
package app.model;

public enum Count {
    FEW,
    SEVERAL,
    MANY
}
