package dialog;

/** Knows the one download that runs at a time. */
public final class DialogRegistry {
    public static final DialogRegistry instance = new DialogRegistry();

    public volatile DialogBuilder running;
}
