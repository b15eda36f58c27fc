/*
 * Stateless Input with no fields, so its class alone carries any meaning.
 */
package app.types;

import app.input.Input;

public final class EndTurnEvent implements Input {}
