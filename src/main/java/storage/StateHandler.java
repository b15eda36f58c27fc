/*
 * Base for battle save writers. Subclasses implement onReset and the two XmlSerializer writers,
 * which pass IOException up to their caller. engine and controller are public fields set from
 * outside.
 */
package storage;

import app.figures.Piece;
import app.model.GameController;
import app.model.Marking;
import app.render.SceneController;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * The save writer of a battle (GameController.saveWriter). onStop runs when the battle stops; the
 * base writes nothing.
 */
public abstract class StateHandler {

    public SceneController engine;
    public GameController controller;

    public abstract void onReset();

    public abstract void writeUnit(XmlSerializer out, Piece unit) throws IOException;

    public abstract void writeState(XmlSerializer out, Marking mark) throws IOException;

    /**
     * Empty by default, so a subclass overrides it only when stopping needs work.
     */
    public void onStop() {
    }
}
