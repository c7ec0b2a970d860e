package app.state;

import registry.StateRegistry;

/**
 * Owns an activity's state registry. prepare() and complete() bracket the teardown: in between
 * the controller is closing, and once complete it is closed.
 */
public final class StateController {
    public final StateRegistry registry = new StateRegistry();
    public boolean closing;
    public boolean closed;

    public void prepare() {
        closing = true;
    }

    public void complete() {
        closing = false;
        closed = true;
    }
}
