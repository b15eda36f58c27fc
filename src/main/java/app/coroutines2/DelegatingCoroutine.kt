/*
 * Calls the suspending delegate with the argument and returns its result.
 */
package app.coroutines2

private suspend fun DelegatingCoroutine(
    delegate: suspend (Any?) -> Any?,
    argument: Any?
): Any? = delegate(argument)
