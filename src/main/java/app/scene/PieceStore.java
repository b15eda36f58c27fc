/*
 * Turns gestures into map actions: onInput sorts them by kind, cellAt converts a surface point to
 * a board position, and tap applies the game rules through the controller. The highlighted cell,
 * surface and controller are shared fields set and read by other code. Gestures mark the surface
 * for redraw, and returning true tells the chain the input was used.
 */
package app.scene;

import app.board.Position;
import app.figures.Effect;
import app.figures.Piece;
import app.game.units.Castle;
import app.game.units.UnitBase;
import app.geom.FloatRect;
import app.input.Cancel;
import app.input.Gesture;
import app.input.Input;
import app.model.GameController;
import app.model.Mark;
import app.model.Marking;
import app.render.GameSurface;

import java.util.Iterator;

/**
 * The first input handler of a scene: the touches on the map. A press marks the cell under the
 * finger, a tap selects or acts for the player whose turn it is, a drag pans the map and a second
 * finger drops the press. Every other input goes on to the next handler.
 */
public final class PieceStore implements Effect {
    /**
     * The pressed cell or null; a press sets it, and a cancel, drag or tap clears it.
     */
    public Position highlighted;
    public GameSurface surface;
    public GameController controller;

    @Override
    public final boolean onInput(Input input) {
        if (input instanceof Cancel) {
            // A cancel clears the press but asks for no redraw.
            this.highlighted = null;
            return true;
        }
        if (!(input instanceof Gesture)) {
            return false;
        }
        Gesture gesture = (Gesture) input;
        GameSurface gameSurface = this.surface;
        // Kind 3 pans, 1 presses and 2 taps; any other kind still looks up a cell but only
        // redraws.
        if (gesture.kind == 3) {
            this.highlighted = null;
            // A drag moves the visible window within the map, when the map is larger than it.
            if (gameSurface.scrollable) {
                FloatRect visible = gameSurface.surfaceSize;
                // Here gesture.x and y are the drag's offset, added to the window origin and
                // clamped to 0 through map size minus window; with map width 1000, window 400, x
                // 500 and drag 200, x becomes 600.
                visible.x = Math.max(0.0f, Math.min(gameSurface.scaledSize.width - visible.width, visible.x + gesture.x));
                visible.y = Math.max(0.0f, Math.min(gameSurface.scaledSize.height - visible.height, visible.y + gesture.y));
                gameSurface.animProgress = 1.0625f;
                gameSurface.needsRedraw = true;
            }
            return true;
        }
        // For a press or tap, gesture.x and y are a point on the surface, not an offset.
        Position position = cellAt(gesture.x, gesture.y);
        if (gesture.kind == 1) {
            this.highlighted = position;
        } else if (gesture.kind == 2) {
            this.highlighted = null;
            tap(position);
        }
        gameSurface.needsRedraw = true;
        return true;
    }

    /**
     * Only the human player's turn takes taps. A castle or unit of that player is selected; with a
     * unit selected, a marked cell is its target and the unit moves, attacks, joins or cuts a tree
     * there; any other tap drops the selection.
     */
    public final void tap(Position position) {
        GameController gameController = this.controller;
        // During a computer player's turn, taps change nothing, not even the selection.
        if (!gameController.isHumanTurn()) {
            return;
        }
        Mark player = gameController.activePlayer;
        Piece selected = gameController.selectedFigure;
        if (position != null) {
            Piece figure = gameController.getFigureAt(position);
            Mark owner = gameController.getOwnerAt(position);
            Marking tile = gameController.getTile(position);
            // tile.selected marks the cells the selected unit may reach; tapping the unit itself
            // skips this and falls through to selection.
            if (selected instanceof UnitBase && figure != selected && tile != null && tile.selected) {
                UnitBase unit = (UnitBase) selected;
                if (!unit.hasMoved) {
                    // The same choice the computer players make: inside the unit's own land it
                    // moves, joins or cuts a tree, outside it attacks or takes the cell.
                    Mark mine = gameController.getOwnerAt(unit.position);
                    if (mine.equals(owner)) {
                        gameController.applyRegionMove(unit, mine, position, figure);
                    } else {
                        gameController.applyCapture(unit, mine, position, figure);
                    }
                    // A unit that has acted is let go; one that only moved stays selected.
                    if (unit.hasMoved) {
                        gameController.deselectFigure();
                    }
                    // A unit that had already acted skips this block, so tapping a marked cell
                    // with it only selects or deselects below.
                    return;
                }
            }
            // Only figures on the active player's own cells are selected; a castle goes to
            // selectCastle with no deselection first.
            if (owner != null && owner.equals(player)) {
                if (figure instanceof Castle) {
                    gameController.selectCastle((Castle) figure);
                    return;
                }
                if (figure instanceof UnitBase) {
                    // The castle is closed first so its recruit panel does not stay open when a
                    // unit is chosen.
                    closeCastle();
                    gameController.selectFigure(figure);
                    return;
                }
            }
        }
        // Any tap reaching here, including one off the map, clears both the castle and the unit
        // selection.
        closeCastle();
        gameController.deselectFigure();
    }

    // A selected castle also closes its recruit panel.
    private void closeCastle() {
        // deselectCastle is called only while controller.ui is set.
        if (this.controller.ui != null) {
            this.controller.deselectCastle();
        }
    }

    /**
     * The cell whose hexagon holds the point of the surface, or null.
     */
    public final Position cellAt(float x, float y) {
        GameSurface gameSurface = this.surface;
        // Screen to map: add the scroll origin and subtract the drawing offset.
        float mapX = x + gameSurface.surfaceSize.x - gameSurface.offset.x;
        float mapY = y + gameSurface.surfaceSize.y - gameSurface.offset.y;
        // Each cell is a hexagon centred at columnX + 2q, rowY + h: within h vertically, and
        // within 2q - q*dy/h horizontally, so at defaults a point 24 from the centre vertically
        // fits if within 48 horizontally.
        float q = Constants.quarterWidth;
        float h = Constants.halfHeight;
        // Cells are tried in board order and the first match wins; a point in no hexagon gives
        // null.
        Iterator it = this.controller.board.positions().iterator();
        while (it.hasNext()) {
            Position position = (Position) it.next();
            float dx = Math.abs(mapX - Constants.columnX(position.x) - 2.0f * q);
            float dy = Math.abs(mapY - Constants.rowY(position.x, position.y) - h);
            if (dy <= h && dx <= 2.0f * q - (q * dy) / h) {
                return position;
            }
        }
        return null;
    }
}
