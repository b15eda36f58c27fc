/*
 * A single-method contract, so handlers can be written as lambdas.
 */
package app.figures;

import app.input.Input;

/**
 * A handler of the render thread's input queue; true when the input was used up.
 */
public interface Effect {

    boolean onInput(Input input);
}
