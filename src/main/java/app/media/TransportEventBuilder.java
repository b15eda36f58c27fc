/*
 * Collects event properties in untyped slots and turns them into an EventData. addAutoMetadata
 * adds entries to the map held in filledPath. build checks the five required properties, then
 * casts every slot to its event type in constructor order. filledPath must hold a Map before
 * either method is called.
 */
package app.media;

import app.data.EventData;
import app.data.Payload;

import java.util.Map;

// Datatransport's event builder, once merged into CanvasRenderer: the slots in their event
// roles, addAutoMetadata and build(). Nothing in the game builds events. Kept out of the build,
// unmended.
/**
 * Each slot holds drawing objects while rendering and event properties before build(), so a slot
 * must hold the form expected by whichever method reads it.
 */
public final class TransportEventBuilder {
    // Each slot serves two roles: drawing state for the draw methods, and an
    // event property collected for build().
    public Object canvas;        // Canvas, or the transport name (String)
    public Object fillPaint;     // Paint, or an Integer
    public Object strokePaint;   // Paint, or the encoded payload
    public Object eventMillis;
    public Object uptimeMillis;
    public Object filledPath;    // Path, or the auto metadata map
    public Object dashedPath;    // Path, or an Integer
    public Object extraText;
    public Object srcRect;       // Rect, or a byte array
    public Object dstRect;       // RectF, or a byte array

    /**
     * Works only while filledPath holds the metadata map. It fails the cast if filledPath holds a
     * Path.
     */
    public void addAutoMetadata(String key, String value) {
        // A null slot means the property was never set, and the message names it the same way
        // build does.
        Map metadata = (Map) this.filledPath;
        if (metadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        metadata.put(key, value);
    }

    /**
     * Requires transportName, encodedPayload, eventMillis, uptimeMillis and autoMetadata. The
     * other slots may be null. A slot still holding a drawing object fails its cast here.
     */
    public EventData build() {
        // Gathers the name of every missing required property into one string, each with a leading
        // space, so a single exception lists them all; with no transport name and no uptime, the
        // message ends " transportName uptimeMillis".
        String missing;
        if ((String) canvas == null) {
            missing = " transportName";
        } else {
            missing = "";
        }
        if ((Payload) strokePaint == null) {
            missing = missing.concat(" encodedPayload");
        }
        if ((Long) eventMillis == null) {
            missing = missing + " eventMillis";
        }
        if ((Long) uptimeMillis == null) {
            missing = missing + " uptimeMillis";
        }
        if ((Map) filledPath == null) {
            missing = missing + " autoMetadata";
        }
        // Only an empty string means every required slot is filled; the optional slots pass on as
        // null.
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // The argument order fixes which slot supplies which EventData property, so moving a slot
        // here changes the event.
        return new EventData((String) canvas, (Integer) fillPaint, (Payload) strokePaint, (Long) eventMillis,
                (Long) uptimeMillis, (Map) filledPath, (Integer) dashedPath, (String) extraText,
                (byte[]) srcRect, (byte[]) dstRect);
    }
}
