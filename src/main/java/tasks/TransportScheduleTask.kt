/*
 * Holds four untyped arguments that scheduleOnBackend casts to their real types before scheduling
 * one event. The constructor order is target, arg1, arg3, arg2, so arg3 is the outcome callback
 * and arg2 is the value passed to the backend.
 */
package tasks

import m1.i
import t1.j_2

/**
 * Datatransport's event scheduling, once merged into [FlipOrScheduleTask] as its mode 2 and
 * up; the game never posts that mode. Kept out of the build, unmended.
 */
class TransportScheduleTask(val target: Any, val arg1: Any, val arg3: Any, val arg2: Any) {

    /**
     * Hands the event to its transport backend and reports the outcome to the callback.
     */
    private fun scheduleOnBackend() {
        // The casts run before the try, so a wrong argument type throws ClassCastException to the
        // caller instead of reaching the callback.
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
            // Any failure inside the try, including one from the executor, is logged and then
            // passed to the callback.
            logger.warning("Error scheduling event ${e.message}")
            onSchedule.a(e)
        }
    }
}
