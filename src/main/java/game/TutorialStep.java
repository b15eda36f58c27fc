/*
 * Loads the board according to mode: mode 0 loads the controller battle's map in states 1 or 2 and
 * the campaign save in state 3, while any other mode loads the demo battle map in states 1 or 2
 * only. Success sets state 4 and failure 5; other states are left alone.
 */
package game;

import app.model.Step;

public final class TutorialStep extends Step {
	public final int mode;
	public TutorialStep(int mode_) {
		mode = mode_;
	}
    @Override public void update() {
    	switch (mode) {
    	case 0:
            final int state = controller.state;
            if (state == 1 || state == 2) {
                setState(loadBattleMap(controller.battle.battleId) ? 4 : 5);
            } else if (state == 3) {
                setState(loadSave("save_campaign") ? 4 : 5);
            }
    		break;
    	default:
            final int state_ = controller.state;
            if (state_ == 1 || state_ == 2) {
            	setState(loadBattleMap("battle_demo_02") ? 4 : 5);
            }
    		break;
    	}
    }
}
