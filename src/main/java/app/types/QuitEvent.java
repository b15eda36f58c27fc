/*
 * Stateless Input with no fields, so only its class identifies it to receivers.
 */
package app.types;

import app.input.Input;

public final class QuitEvent implements Input {}
