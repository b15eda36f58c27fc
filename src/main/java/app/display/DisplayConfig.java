/*
 * Reads one boolean flag and three integer values from the given Context through the UiUtils and
 * ResourceUtils resolvers, captures the screen density, and keeps all five in final public fields
 * so callers read them without further lookups.
 */
package app.display;

import app.theme.ResourceUtils;
import app.util.UiUtils;

import android.content.Context;

public final class DisplayConfig {
    /**
     * Math.round of 5.1000000000000005 returns the long 5, which the cast narrows to the int 5.
     */
    public static final int BASE_VALUE = (int) Math.round(5.1000000000000005);
    public final int mediumSpacing;
    public final int smallSpacing;
    public final int largeSpacing;
    public final float density;
    public final boolean animationsEnabled;

    public DisplayConfig(Context context) {
        // Each resolver call gets a default as its third argument: false for the flag and 0 for
        // the integers.
        boolean bool = UiUtils.resolveBoolean(context, 2130903460, false);
        int x = ResourceUtils.resolveInt(context, 2130903459, 0);
        int x2 = ResourceUtils.resolveInt(context, 2130903458, 0);
        int x3 = ResourceUtils.resolveInt(context, 2130903330, 0);
        // Taken once at construction, so a later change to the display metrics does not reach this
        // object.
        float density = context.getResources().getDisplayMetrics().density;
        this.animationsEnabled = bool;
        this.smallSpacing = x;
        this.mediumSpacing = x2;
        this.largeSpacing = x3;
        this.density = density;
    }

}
