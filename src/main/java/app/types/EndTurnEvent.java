package app.types;

import app.input.Input;

/**
 * Ends the human player's turn.
 */
public final class EndTurnEvent implements Input {}
