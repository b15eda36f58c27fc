package app.types;

import app.input.Input;

/**
 * Starts play from the loader page (state 7).
 */
public final class ProceedEvent implements Input {}
