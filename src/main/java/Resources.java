/*
 * Holds one resource pack in memory and reads big-endian ints from it through the shared cursor
 * pos. Calls must go openResource, then seekEntry and readInt, then closeResource; after
 * closeResource, readInt fails on the null pack. init follows that order: it loads the font and
 * the sheet image, opens the pack, and builds four SpriteSheets from entries 0 to 3, each of which
 * seeks and reads through the same cursor.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// A resource pack starts with a big-endian int N, then N big-endian int offsets, one an entry,
// counted from the end of that table; then the entries' data.
public final class Resources {
    public static Font font;
    public static SpriteSheet frameSprite;
    public static SpriteSheet largeDigits;
    public static SpriteSheet smallDigits;
    public static SpriteSheet tinyDigits;
    /**
     * Null until openResource and again after closeResource.
     */
    private static byte[] pack;
    private static int pos;

    public static void init() throws IOException {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Image sheet = Image.createImage("/21");
        // Must come before the SpriteSheet constructors, which read their frame rectangles from
        // this pack.
        openResource("/20");
        frameSprite = new SpriteSheet(sheet, 0);
        largeDigits = new SpriteSheet(sheet, 1);
        smallDigits = new SpriteSheet(sheet, 2);
        tinyDigits = new SpriteSheet(sheet, 3);
        closeResource();
    }

    /**
     * Reads the stream until read returns -1 and replaces any pack already held. An IOException
     * comes back as a RuntimeException that keeps only the message text.
     */
    public static void openResource(String name) {
        InputStream in = Resources.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        pack = out.toByteArray();
    }

    /**
     * Reads the count at offset 0, then entry n's offset from the table. With count 3 and n 1, pos
     * goes to 8; if the offset there is 20, the entry starts at 4 + 12 + 20 = 36. n is not checked
     * against count.
     */
    public static void seekEntry(int n) {
        pos = 0;
        int count = readInt();
        pos = 4 + (n * 4);
        pos = 4 + (count * 4) + readInt();
    }

    public static int readInt() {
        // The & 255 stops negative bytes from sign-extending: bytes 00 00 01 2C give 300.
        int v = ((pack[pos] & 255) << 24) | ((pack[pos + 1] & 255) << 16) | ((pack[pos + 2] & 255) << 8) | (pack[pos + 3] & 255);
        pos += 4;
        return v;
    }

    public static void closeResource() {
        pack = null;
    }
}
