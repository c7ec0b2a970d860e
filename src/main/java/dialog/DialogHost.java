package dialog;

/** The registry the download dialogs use; the application sets it at start. */
public final class DialogHost {
    public static DialogRegistry instance;
}
