/*
 * Passes the receiver to block and sets frozen on its result before returning it.
 */
package datastore

suspend inline fun EditablePreferences.setFlag(crossinline block: suspend (EditablePreferences) -> EditablePreferences): EditablePreferences {
    val next = block(this);
    next.frozen.set(true);
    return next
}
