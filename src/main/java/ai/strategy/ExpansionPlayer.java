/*
 * Each isActive call advances one step. With no current territory, or a complete one, it takes the
 * next incomplete territory and processes it. Otherwise, once the focused character has moved, it
 * focuses another character or reprocesses the territory.
 */
package ai.strategy;

import app.model.GameController;
import app.model.Mark;
import app.model.Schedule;

/**
 * Walks through the incomplete territories and dispatches their available characters one at a time.
 */
public final class ExpansionPlayer extends Schedule {

  public ExpansionPlayer(final GameController host, final Mark owner) {
    super(host, owner);
  }

  @Override
  public final boolean isActive() {
    if (current == null) {
      process(current = findIncomplete());
    } else {
      if (isComplete(current)) {
        process(current = findIncomplete());
      } else if (focus != null && focus.hasMoved) {
        if ((focus = randomAvailable(current)) != null) {
          scrollTo(focus);
        } else {
          process(current);
        }
      }
    }
    // Always returns false.
    return false;
  }
}
