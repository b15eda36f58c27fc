/*
 * Turns a FragmentPageFlipper page about its left edge over 350 ms, then hands the manager,
 * previous fragment and a 0 or 1 to FlipEndAction. Mode 1 swings the new page in from edge-on;
 * mode 0 puts the new page underneath and swings the previous page out.
 */
package tasks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalnera.hexkingdom.ui.custom.fragment.FragmentPageFlipper

/** Runnable of the page-flip animations; [mode] picks the flip. */
class FlipOrScheduleTask : Runnable {

    /**
     * Typed Any and cast only inside the flip methods, so a wrong type fails when run executes,
     * not at construction.
     */
    val pageFlipper: Any
    val newPage: Any
    val previousPage: Any
    val manager: Any
    val mode: Int

    /**
     * The general constructor takes previousPage before manager, the reverse of the flipIn one.
     */
    constructor(pageFlipper: Any, newPage: Any, previousPage: Any, manager: Any, mode: Int) {
        this.mode = mode
        this.pageFlipper = pageFlipper
        this.newPage = newPage
        this.previousPage = previousPage
        this.manager = manager
    }

    /**
     * Builds mode 1 (flipIn), with the manager and the previous page, which the new one turns over.
     */
    constructor(flipper: FragmentPageFlipper, fragment: Fragment, fragmentManager: FragmentManager, previousFragment: Fragment) {
        mode = 1
        pageFlipper = flipper
        newPage = fragment
        manager = fragmentManager
        previousPage = previousFragment
    }

    /**
     * Any mode other than 0 or 1 throws here, when the task runs.
     */
    override fun run() = when (mode) {
        1 -> flipIn()
        0 -> flipOut()
        else -> throw IllegalStateException("Unknown mode $mode")
    }

    private fun flipOut() {
        val flipper = this.pageFlipper as FragmentPageFlipper
        val fragment = (this.newPage as Fragment)
        val previousFragment = (this.previousPage as Fragment)
        val fragmentManager = (this.manager as FragmentManager)
        // Removing and re-adding at index 0 makes the new page the first child, drawn beneath the
        // previous page, which is uncovered as it turns away.
        flipper.removeView(fragment.requireView())
        flipper.addView(fragment.requireView(), 0)
        val previousView = previousFragment.requireView()
        previousView.pivotX = (0f)
        // Pivot at the middle of the left edge; camera distance is 16 times the width, e.g. 400 px
        // wide gives 6400.
        previousView.pivotY = (previousView.height) / (2f)
        previousView.cameraDistance = (previousView.width) * (16f)

        previousView.animate().rotationY(-90f).setDuration(350)
            .withEndAction(FlipEndAction(fragmentManager, previousFragment, (0)))
    }

    private fun flipIn() {
        val fragment = (this.newPage as Fragment)
        val fragmentManager = (this.manager as FragmentManager)
        val previousFragment = (this.previousPage as Fragment)

        val view = fragment.requireView()
        view.pivotX = (0f)
        // Pivot and camera use the parent's size, not the view's own.
        view.pivotY = ((view.getParent() as View).height) / (2f)
        view.cameraDistance = ((view.getParent() as View).width) * (16f)
        // Starts edge-on at -90° and rotates to flat (0°).
        view.rotationY = (-90f)
        view.animate().rotationY(0f).setDuration(350).withEndAction(
            FlipEndAction(
                fragmentManager,
                previousFragment,
                (1),
            )
        )
    }
}
