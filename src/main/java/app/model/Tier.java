/*
 * Three tiers, each carrying a fixed int value.
 */
package app.model;

public enum Tier {
    EASY(4),
    LOCKED(7),
    FINAL(8);

    public final int value;

    Tier(int value) {
        this.value = value;
    }
}
