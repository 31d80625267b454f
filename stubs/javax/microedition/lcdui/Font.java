// Stand-in for the phone's MIDP 2.0 javax.microedition.lcdui.Font: a java.awt.Font,
// so that DrawUtil runs headless on the JDK. Only the members that the game's code calls.
package javax.microedition.lcdui;

public class Font {
    public static final int FACE_SYSTEM = 0;
    public static final int STYLE_PLAIN = 0;
    public static final int SIZE_MEDIUM = 0;

    java.awt.Font awtFont;

    private Font(java.awt.Font awtFont) {
        this.awtFont = awtFont;
    }

    // SIZE_MEDIUM, the only size asked for, is a 16-pixel font
    public static Font getFont(int face, int style, int size) {
        // Face and size are ignored, unlike MIDP.
        return new Font(new java.awt.Font(java.awt.Font.DIALOG, style, 16));
    }
}
