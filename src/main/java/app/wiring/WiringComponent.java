/*
 * The component Hilt builds for each custom button view; it implements the buttons' entry point
 * interfaces and holds nothing but appGraph.
 */
package app.wiring;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

import widgets.BattleButtonEntryPoint;
import widgets.ButtonEntryPoint;
import widgets.EntryPoint;
import widgets.ImageButtonEntryPoint;

/** The view component of the custom buttons; they take their click player from appGraph. */
public final class WiringComponent implements EntryPoint, BattleButtonEntryPoint, ButtonEntryPoint, ImageButtonEntryPoint, ViewComponent, GeneratedComponent {
    public final AppGraph appGraph;

    public WiringComponent(AppGraph appGraph) {
        this.appGraph = appGraph;
    }
}
