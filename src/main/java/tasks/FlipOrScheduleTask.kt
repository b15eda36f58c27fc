package tasks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalnera.hexkingdom.ui.custom.fragment.FragmentPageFlipper
import m1.i
import t1.j_2

/** Runnable shared by the page-flip animations and transport event scheduling; [mode] picks the task. */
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
    constructor(flipper: FragmentPageFlipper, fragment: FlipperFragment, fragmentManager: FragmentManager, nextFragment: Fragment) {
        mode = 1
        target = flipper
        arg1 = fragment
        arg2 = fragmentManager
        arg3 = nextFragment
    }

    override fun run() = when (mode) {
        1 -> flipIn()
        0 -> flipOut()
        else -> scheduleOnBackend()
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

    /**
     * Hands the event to its transport backend and reports the outcome to the callback.
     */
    private fun scheduleOnBackend() {
        val s = this.target as r1.b_2
        val scheduleEvent = this.arg1 as i
        val observer = this.arg2 as m1.h_2
        val onSchedule = this.arg3 as j1.f_2
        val logger = r1.b_2.f

        try {
            val agent = s.c.a(scheduleEvent.a)

            // An unregistered backend goes to the callback as IllegalArgumentException and is not
            // thrown.
            if (agent == null) {
                val msg = "Transport backend '${scheduleEvent.a}' is not registered"
                logger.warning(msg)
                onSchedule.a(IllegalArgumentException(msg))
                return
            }

            val h = (agent as k1.c_2).a(observer)
            val e = s.e;
            val task = r1.a_2(s, scheduleEvent, h, (0))

            (e as j_2).f(task)
            // Success is reported once the task is handed to the executor, not after it runs.
            onSchedule.a(null)
        } catch (e: Exception) {
            logger.warning("Error scheduling event ${e.message}")
            onSchedule.a(e)
        }
    }
}
