/*
 * Copies the entries into a new map, wraps it in EditablePreferences, lets block change that copy,
 * and returns it.
 */
package datastore

import java.util.Collections

suspend inline fun EditablePreferences.copyPreferences(crossinline block: suspend (EditablePreferences) -> Unit): EditablePreferences {
    val values = LinkedHashMap(Collections.unmodifiableMap(preferencesMap));
    val result: EditablePreferences = EditablePreferences(values, false)
    block(result);
    return result
}
