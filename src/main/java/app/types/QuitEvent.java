package app.types;

import app.input.Input;

/**
 * Leaves the battle: the players and the scene are cleared and the battle is set up again.
 */
public final class QuitEvent implements Input {}
