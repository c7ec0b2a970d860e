package app.files;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads an image file's type from its first bytes. */
public final class ExtensionResolver {
    public final Context context;

    public ExtensionResolver(Context context) {
        this.context = context;
    }

    /** jpg, png, gif, bmp or webp by the file's signature; null for any other content. */
    public static String detectExtension(File file) throws IOException {
        // 12 bytes cover the longest check: "RIFF" at offset 0 and "WEBP" at offset 8.
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            // One read may return fewer bytes than the file has; under 4 is taken as too short,
            // and unread bytes stay 0.
            if (in.read(head) < 4) {
                return null;
            }
        }
        String ascii = new String(head, StandardCharsets.ISO_8859_1);
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return "jpg";
        } else if (ascii.startsWith("\u0089PNG")) {
            return "png";
        } else if (ascii.startsWith("GIF8")) {
            return "gif";
        } else if (ascii.startsWith("BM")) {
            return "bmp";
        } else if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) {
            return "webp";
        }
        return null;
    }
}
