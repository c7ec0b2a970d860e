package action;

/** An action a control runs when it is clicked. */
public interface ActionHolder {
    /**
     * Takes no arguments, so an action must carry any state it needs itself.
     */
    void execute();
}
