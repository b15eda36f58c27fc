/*
 * Writes the controller's battle to an XML file in the layout Step parses, so a stopped battle can
 * be loaded again by key. onStop saves only while a battle is being played, and onReset deletes
 * the file. save walks the board row by row, then the players, then every figure, handing each
 * cell and figure to writeState and writeUnit.
 */
package app.model;

import app.board.Board;
import app.figures.Piece;
import app.game.units.Castle;
import app.game.units.Ruins;
import app.game.units.UnitBase;
import app.log.Logger;
import app.media.AssetLoader;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import storage.StateHandler;

/**
 * Saves the battle under its key, in the battle-map format Step reads (see Step).
 */
public class Trigger extends StateHandler {

    /**
     * Name of the file in the app's files folder; onStop and onReset both use it, so they touch
     * the same save.
     */
    public final String key;

    public Trigger(String key) {
        this.key = key;
    }

    /**
     * A battle that stops while it is still being played is saved.
     */
    @Override
    public void onStop() {
        if (controller.isInBattle()) {
            save(key);
        }
    }

    /**
     * A restarted battle drops its save.
     */
    @Override
    public void onReset() {
        // Deletes the file directly in the files folder and ignores the result, so a missing save
        // is not an error.
        new File(engine.loader.context.getFilesDir(), key).delete();
    }

    /**
     * Writes the board, the players and the figures to the app's file named by the key.
     */
    public final void save(String name) {
        GameController game = controller;
        Board board = game.board;
        AssetLoader loader = engine.loader;
        XmlSerializer out = null;
        try {
            out = loader.openXmlWriter(name);
            out.startDocument("UTF-8", null);
            out.startTag(null, "battle");
            out.attribute(null, "columns", String.valueOf(board.columns));
            out.attribute(null, "rows", String.valueOf(board.rows));
            out.attribute(null, "turn", String.valueOf(game.turnCount));
            out.startTag(null, "tiles");
            // Rows go outermost and each starts on a new line, matching Step's reading order where
            // cell = y * columns + x; Step skips the line breaks.
            for (int y = 0; y < board.rows; y++) {
                out.text("\n");
                for (int x = 0; x < board.columns; x++) {
                    writeState(out, board.tiles[x][y]);
                }
            }
            out.text("\n");
            out.endTag(null, "tiles");
            Iterator players = game.playerStates.iterator();
            while (players.hasNext()) {
                out.startTag(null, "player");
                // A player is stored as its mark's index in MARKS, the number Step maps back to
                // the mark.
                out.attribute(null, "mark", String.valueOf(Step.MARKS.indexOf(((Schedule) players.next()).mark)));
                out.endTag(null, "player");
            }
            Iterator figures = game.getAllFigures().iterator();
            while (figures.hasNext()) {
                writeUnit(out, (Piece) figures.next());
            }
            out.endTag(null, "battle");
            out.endDocument();
        } catch (IOException e) {
            Logger.log(e);
        } finally {
            if (out != null) {
                loader.closeWriter(out);
            }
        }
    }

    /**
     * Castles with their gold, units with their strength, and trees. Passing figures (joins,
     * labels, markers) are not saved.
     */
    @Override
    public void writeUnit(XmlSerializer out, Piece unit) throws IOException {
        // Ruins are written as tree tags, which Step turns back into placeTree.
        if (unit instanceof Ruins) {
            out.startTag(null, "tree");
            writePosition(out, unit);
            out.endTag(null, "tree");
        } else if (unit instanceof Castle) {
            out.startTag(null, "figure");
            out.attribute(null, "kind", "10");
            writePosition(out, unit);
            // The gold comes from the castle's group in its owner's state, and a castle without a
            // group gets no level attribute.
            Group group = controller.getPlayerState(controller.getOwnerAt(unit.position)).findGroup((Castle) unit);
            if (group != null) {
                out.attribute(null, "level", String.valueOf(group.level));
            }
            out.endTag(null, "figure");
        } else if (unit instanceof UnitBase) {
            UnitBase figure = (UnitBase) unit;
            out.startTag(null, "figure");
            // The strength is written as the kind, so it must be a number from 1 to 4, as
            // placeFigure expects.
            out.attribute(null, "kind", String.valueOf(figure.getStrength()));
            writePosition(out, unit);
            // Written as "true" or "false", which Step reads back with Boolean.parseBoolean.
            out.attribute(null, "done", String.valueOf(figure.hasMoved));
            out.endTag(null, "figure");
        }
    }

    private static void writePosition(XmlSerializer out, Piece unit) throws IOException {
        out.attribute(null, "x", String.valueOf(unit.position.x));
        out.attribute(null, "y", String.valueOf(unit.position.y));
    }

    /**
     * One character per cell: '.' no tile, '#' a tile without mark, else the mark's number.
     */
    @Override
    public void writeState(XmlSerializer out, Marking tile) throws IOException {
        // A null cell means no tile; otherwise a null mark writes '#', and a mark such as SECOND
        // writes '2'.
        out.text(tile == null ? "." : tile.mark == null ? "#" : String.valueOf(Step.MARKS.indexOf(tile.mark)));
    }
}
