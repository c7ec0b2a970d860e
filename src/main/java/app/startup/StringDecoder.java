package app.startup;

/**
 * The app's text decoder. By the owner's rule this copy decodes nothing: decodeText returns its
 * argument unchanged, so the hidden texts stay as the first commit holds them.
 */
public final class StringDecoder {
    public static String decodeText(String text) {
        // Identity: every input, null included, comes back unchanged.
        return text;
    }
}
