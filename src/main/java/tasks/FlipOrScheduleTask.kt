package tasks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalnera.hexkingdom.ui.custom.fragment.FragmentPageFlipper

/** Runnable of the page-flip animations; [mode] picks the flip. */
class FlipOrScheduleTask : Runnable {

    val target: Any
    val arg1: Any
    val arg3: Any
    val arg2: Any
    val mode: Int

    /**
     * The general constructor takes arg3 before arg2; flipOut reads arg3 as the previous fragment
     * and arg2 as the manager.
     */
    constructor(target: Any, arg1: Any, arg3: Any, arg2: Any, mode: Int) {
        this.mode = mode
        this.target = target
        this.arg1 = arg1
        this.arg3 = arg3
        this.arg2 = arg2
    }

    /**
     * Builds mode 1 (flipIn), with arg2 the manager and arg3 the next fragment.
     */
    constructor(flipper: FragmentPageFlipper, fragment: Fragment, fragmentManager: FragmentManager, nextFragment: Fragment) {
        mode = 1
        target = flipper
        arg1 = fragment
        arg2 = fragmentManager
        arg3 = nextFragment
    }

    override fun run() = when (mode) {
        1 -> flipIn()
        0 -> flipOut()
        else -> throw IllegalStateException("Unknown mode $mode")
    }

    private fun flipOut() {
        val flipper = this.target as FragmentPageFlipper
        val fragment = (this.arg1 as Fragment)
        val previousFragment = (this.arg3 as Fragment)
        val fragmentManager = (this.arg2 as FragmentManager)
        // Re-adding at index 0 puts this view beneath the previous one, which then rotates away on
        // top of it.
        flipper.removeView(fragment.requireView())
        flipper.addView(fragment.requireView(), 0)
        val ov = previousFragment.requireView()
        ov.pivotX = (0f)
        ov.pivotY = (ov.height) / (2f)
        // Pivot on the left edge at mid-height; camera distance is 16 × width, e.g. 1080 px gives
        // 17280.
        ov.cameraDistance = (ov.width) * (16f)

        ov.animate().rotationY(-90f).setDuration(350)
            .withEndAction(FlipEndAction(fragmentManager, previousFragment, (0)))
    }

    private fun flipIn() {
        val fragment = (this.arg1 as Fragment)
        val fragmentManager = (this.arg2 as FragmentManager)
        val nextFragment = (this.arg3 as Fragment)

        val o = fragment.requireView()
        o.pivotX = (0f)
        o.pivotY = ((o.getParent() as View).height) / (2f)
        o.cameraDistance = ((o.getParent() as View).width) * (16f)
        // The view starts edge-on and turns flat over 350 ms.
        o.rotationY = (-90f)
        o.animate().rotationY(0f).setDuration(350).withEndAction(
            FlipEndAction(
                fragmentManager,
                nextFragment,
                (1),
            )
        )
    }
}
