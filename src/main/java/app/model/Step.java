/*
 * Reads a battle XML stream into the controller, building the board, its tiles, players and
 * figures as start tags arrive, while the subclass's update chooses what to load. Both loaders go
 * through load, which needs the battle tag before any tiles, figures or trees because those use
 * the board it creates. A failure anywhere is logged and becomes false. The placement hooks can be
 * overridden, so a subclass can change how figures, players and trees are created.
 */
package app.model;

import app.board.Board;
import app.board.Position;
import app.figures.Piece;
import app.game.units.Castle;
import app.game.units.Footman;
import app.game.units.Knight;
import app.game.units.Master;
import app.game.units.Swordsman;
import app.game.units.UnitBase;
import app.log.Logger;
import app.media.AssetLoader;
import app.render.SceneController;
import app.render.SpriteStore;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.List;

/**
 * The battle loader. update() runs when the battle starts and loads what the controller's state
 * asks for (1 new, 2 restart, 3 continue), then sets 4 (loaded) or 5 (failed).
 *
 * A battle map (assets/battles/ID.xml) and a save (the app's file KEY) share one format:
 * <pre>
 * &lt;battle name="..." columns="5" rows="4" turn="1"&gt;
 *   &lt;tiles&gt; one character per cell, row by row: '.' no tile, '#' a tile without mark,
 *     '0' a free tile, '1'-'4' a tile of FIRST-FOURTH &lt;/tiles&gt;
 *   &lt;player mark="1"/&gt;                          addPlayer
 *   &lt;figure kind="10" x="1" y="2" level="10"/&gt;  placeFigure, then setFigureProperty per other attribute
 *   &lt;tree x="3" y="1"/&gt;                          placeTree
 * &lt;/battle&gt;
 * </pre>
 */
public abstract class Step {

    /**
     * The marks by their number in a battle map.
     */
    public static final List MARKS = Arrays.asList(Mark.NONE, Mark.FIRST, Mark.SECOND, Mark.THIRD, Mark.FOURTH);

    /**
     * Must be set before onStart; every method here reaches the board, players and sprites through
     * it.
     */
    public GameController controller;
    /**
     * Supplies the asset loader that both loaders open their XML through.
     */
    public SceneController engine;

    public abstract void update();

    /**
     * Runs when the battle's map starts. A battle stopped (6) continues from its save (3).
     */
    public final void onStart() {
        // The state is switched before update runs, because update reads it to choose what to
        // load.
        if (controller.state == 6) {
            setState(3);
        }
        update();
    }

    public final void setState(int state) {
        controller.setState(state);
    }

    /**
     * Loads the battle map of the battle id from the assets. False when it cannot be read.
     */
    public final boolean loadBattleMap(String battleId) {
        AssetLoader loader = engine.loader;
        try {
            // Map files live in the assets' battles folder, so the id "x" reads battles/x.xml; any
            // exception from load, such as a malformed number, also ends here as false.
            return load(loader, loader.createXmlParser(loader.context.getAssets().open("battles/" + battleId + ".xml")));
        } catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }

    /**
     * Loads the save written under the key. False when there is none or it cannot be read.
     */
    public final boolean loadSave(String key) {
        AssetLoader loader = engine.loader;
        try {
            // Saves are app files opened by key through the loader, unlike maps, which come from
            // the assets.
            return load(loader, loader.openXmlParser(key));
        } catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }

    private boolean load(AssetLoader loader, XmlPullParser in) throws Exception {
        GameController game = controller;
        // Stays null until a battle tag is read, and the result depends on it, so a document
        // without one returns false.
        Board board = null;
        try {
            // Only start tags are handled; the tiles' text is pulled by nextText, and every other
            // event is skipped.
            for (int event = in.next(); event != XmlPullParser.END_DOCUMENT; event = in.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = in.getName();
                if (tag.equals("battle")) {
                    // Each battle tag replaces the board and clears the players, so a second
                    // battle tag in one file starts over.
                    board = new Board(Integer.parseInt(in.getAttributeValue(null, "columns")), Integer.parseInt(in.getAttributeValue(null, "rows")));
                    game.board = board;
                    game.playerStates.clear();
                    String turn = in.getAttributeValue(null, "turn");
                    // A map without a turn attribute starts at turn 1.
                    game.turnCount = turn == null ? 1 : Integer.parseInt(turn);
                } else if (tag.equals("tiles")) {
                    // cell counts only non-whitespace characters, so line breaks between rows are
                    // ignored; with 5 columns, cell 7 lands at x 2, y 1.
                    int cell = 0;
                    for (char c : in.nextText().toCharArray()) {
                        if (Character.isWhitespace(c)) {
                            continue;
                        }
                        int x = cell % board.columns;
                        int y = cell / board.columns;
                        cell++;
                        if (c != '.') {
                            Marking tile = new Marking();
                            // Every land cell gets the ground frame as its first item, whatever
                            // its mark.
                            tile.items.add(new Slot("ground", game.resources.groundFrame));
                            if (c != '#') {
                                // The digit indexes MARKS, so '0' gives NONE and '3' gives THIRD;
                                // any other character throws, and the loader returns false.
                                tile.mark = (Mark) MARKS.get(c - '0');
                            }
                            board.tiles[x][y] = tile;
                        }
                    }
                } else if (tag.equals("player")) {
                    // Players are appended in document order.
                    addPlayer((Mark) MARKS.get(Integer.parseInt(in.getAttributeValue(null, "mark"))));
                } else if (tag.equals("figure") || tag.equals("tree")) {
                    // Figures and trees need the board from the battle tag to turn x and y into a
                    // position.
                    Position position = board.position(Integer.parseInt(in.getAttributeValue(null, "x")), Integer.parseInt(in.getAttributeValue(null, "y")));
                    if (tag.equals("tree")) {
                        placeTree(position);
                    } else {
                        placeFigure(Integer.parseInt(in.getAttributeValue(null, "kind")), position);
                        // The figure is placed first so setFigureProperty finds it; every
                        // attribute other than kind, x and y is passed on, and names that method
                        // does not know are ignored.
                        for (int i = 0; i < in.getAttributeCount(); i++) {
                            String name = in.getAttributeName(i);
                            if (!name.equals("kind") && !name.equals("x") && !name.equals("y")) {
                                setFigureProperty(position, name, in.getAttributeValue(i));
                            }
                        }
                    }
                }
            }
        } finally {
            // The parser is closed on success and failure alike, before any exception reaches the
            // caller's catch.
            loader.closeReader(in);
        }
        return board != null;
    }

    /**
     * Puts a figure of the kind on the tile: 1 to 4 a unit of that strength, 10 a castle with a
     * group of its owner.
     */
    public void placeFigure(int kind, Position position) {
        GameController game = controller;
        SpriteStore store = game.resources;
        Piece figure;
        // A castle is created, added, and then registered as a group of whichever player
        // getOwnerAt reports for its tile.
        if (kind == 10) {
            Castle castle = game.createCastleAt(position);
            game.addFigure(castle, position);
            game.getPlayerState(game.getOwnerAt(position)).addGroup(castle);
            return;
        } else if (kind == 1) {
            figure = new Footman(store.footmanSheet);
        } else if (kind == 2) {
            figure = new Swordsman(store.swordsmanSheet);
        } else if (kind == 3) {
            figure = new Knight(store.knightSheet);
        } else if (kind == 4) {
            figure = new Master(store.masterSheet);
        } else {
            // Any kind other than 1 to 4 or 10 throws, which fails the whole load.
            throw new IllegalArgumentException();
        }
        // A unit only joins the board; unlike a castle, it is added to no group here.
        game.addFigure(figure, position);
    }

    /**
     * Sets a property of the figure on the tile: "level" the gold of a castle's group, "done" a
     * unit that has acted this turn.
     */
    public void setFigureProperty(Position position, String tag, String content) {
        GameController game = controller;
        Piece figure = game.getFigureAt(position);
        if (tag.equals("level")) {
            // The level is read only for castles, since the figure is cast to Castle and the
            // parsed number goes to its owner's group.
            game.getPlayerState(game.getOwnerAt(position)).setLevel((Castle) figure, Integer.parseInt(content));
        } else if (tag.equals("done")) {
            ((UnitBase) figure).hasMoved = Boolean.parseBoolean(content);
        }
    }

    /**
     * A player for the mark joins the battle.
     */
    public void addPlayer(Mark mark) {
        // The controller creates the player and this only appends it, so the same mark given twice
        // yields two entries.
        controller.playerStates.add(controller.createPlayer(mark));
    }

    /**
     * A tree takes the tile out of use.
     */
    public void placeTree(Position position) {
        // The tree comes from the controller's factory and is added like any other figure.
        controller.addFigure(controller.factory.newTree(), position);
    }

    /**
     * Restart: the save handler hears of it, and the battle loads again for the state the
     * controller is in (2).
     */
    public void reset() {
        // The save writer is told first, so when it is a Trigger the save file is deleted before
        // update reloads the battle.
        controller.saveWriter.onReset();
        update();
    }
}
