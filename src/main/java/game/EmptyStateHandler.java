/*
 * Every override has an empty body, so resets are ignored and no XML is written for pieces or
 * markings.
 */
package game;

import org.xmlpull.v1.XmlSerializer;

import app.model.Marking;
import app.figures.Piece;
import storage.StateHandler;

// State handler that writes nothing
public final class EmptyStateHandler extends StateHandler {
	@Override public void onReset() {
	}
    @Override public void writeUnit(XmlSerializer out, Piece unit) {
    }
    @Override public void writeState(XmlSerializer out, Marking mark) {
    }
}
