/*
 * Static drawing and text helpers for a 240 by 320 screen: string splitting into lines,
 * table-driven sine and cosine, random numbers, an approximate distance, band-based area and
 * gradient fills, a sprite-tiled frame, digit-sprite numbers and outlined font text. Line wrapping
 * treats every character as 16 pixels wide, and '^' separates explicit lines that are drawn 18
 * pixels apart. fillArea and fillGradient share one scratch pixel buffer. textColor carries over
 * from one drawOutlinedText call to the next. initSineTable must run before sin, cos or
 * inverseSin, and most drawing methods reset the clip to the full screen when they finish.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class DrawUtil {
    /**
     * Holds 256 entries read by initSineTable, so each index step is 360/256 degrees; it stays
     * null until that call.
     */
    private static int[] sineTable;
    private static Random random = new Random();
    public static int spacing = 10;
    /**
     * 5760 = 240 * 24, so the buffer holds one band 240 pixels wide and 24 rows tall; each fill
     * overwrites it before drawing.
     */
    private static int[] pixelBuffer = new int[5760];
    /**
     * Fill color for drawOutlinedText glyphs; a '{' left without a closing '}' keeps it red for
     * later calls.
     */
    private static int textColor = 16777215;

    /**
     * Every character counts as 16 pixels, and a line closes once the count reaches maxWidth; with
     * maxWidth 210, 13 characters give 208 and 14 give 224, so lines hold 14 characters.
     */
    public static String[] splitByWidth(String str, int maxWidth) {
        Vector vec = new Vector();
        int len = str.length();
        StringBuffer seg = new StringBuffer();
        int acc = 0;
        for (int i = 0; i < len; i++) {
            acc += 16;
            seg.append(str.charAt(i));
            if (acc >= maxWidth) {
                acc = 0;
                vec.addElement(seg.toString());
                seg = new StringBuffer();
            }
        }
        // Keeps the shorter tail that never reached maxWidth.
        if (seg.length() > 0) {
            vec.addElement(seg.toString());
        }
        if (vec.size() > 0) {
            String[] result = new String[vec.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (String) vec.elementAt(i);
            }
            return result;
        }
        // Reached only for an empty string, which is why callers test the result for null.
        return null;
    }

    /**
     * Leading and inner empty pieces are kept, but an empty piece after the last delimiter is
     * dropped: "a^b^" gives ["a","b"] and "^a" gives ["","a"]; a string without the delimiter
     * comes back as a single element, so a non-null str never yields null.
     */
    public static String[] splitByString(String str, String delim) {
        String remaining = str;
        Vector vec = new Vector();
        int idx = remaining.indexOf(delim);
        if (idx >= 0) {
            while (idx >= 0) {
                vec.addElement(remaining.substring(0, idx));
                remaining = remaining.substring(idx + delim.length());
                idx = remaining.indexOf(delim);
                if (idx < 0 && remaining != null && remaining.length() > 0) {
                    vec.addElement(remaining);
                }
            }
        } else {
            vec.addElement(str);
        }
        if (vec.size() > 0) {
            String[] result = new String[vec.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (String) vec.elementAt(i);
            }
            return result;
        }
        return null;
    }

    /**
     * Works like splitByString, but the delimiter is one character, so the cut skips exactly one
     * position.
     */
    public static String[] splitByChar(String str, char c) {
        String remaining = str;
        Vector vec = new Vector();
        int idx = remaining.indexOf(c);
        if (idx >= 0) {
            while (idx >= 0) {
                vec.addElement(remaining.substring(0, idx));
                remaining = remaining.substring(idx + 1);
                idx = remaining.indexOf(c);
                if (idx < 0 && remaining != null && remaining.length() > 0) {
                    vec.addElement(remaining);
                }
            }
        } else {
            vec.addElement(str);
        }
        if (vec.size() > 0) {
            String[] result = new String[vec.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = (String) vec.elementAt(i);
            }
            return result;
        }
        return null;
    }

    /**
     * Loads 256 ints in order from entry 0 of resource "/19" and closes the resource.
     */
    public static void initSineTable() {
        Resources.openResource("/19");
        Resources.seekEntry(0);
        sineTable = new int[256];
        for (int i = 0; i < 256; i++) {
            sineTable[i] = Resources.readInt();
        }
        Resources.closeResource();
    }

    /**
     * Because % binds tighter than <<, the index is (angle mod 360) * 256 / 360; for example 90
     * and 450 both map to index 64, and -270 is first raised to 90.
     */
    public static int sin(int angle) {
        while (angle < 0) {
            angle += 360;
        }
        return sineTable[(angle % 360 << 8) / 360];
    }

    /**
     * Scans indices 0 to 64 for the first pair that brackets val and converts the upper index to
     * degrees, so i = 31 gives 32 * 90 / 64 = 45; results lie from 1 to 90, and -1 means val is
     * outside 0 to 256 or no pair matched.
     */
    public static int inverseSin(int val) {
        if (val > 256 || val < 0) {
            return -1;
        }
        for (int i = 0; i < 64; i++) {
            if (sineTable[i] <= val && sineTable[i + 1] >= val) {
                return ((i + 1) * 90) / 64;
            }
        }
        return -1;
    }

    /**
     * cos(0) reads sin(90), which is sineTable[64]; angles above 90 give a negative argument that
     * sin normalizes.
     */
    public static int cos(int angle) {
        return sin(90 - angle);
    }

    /**
     * For max greater than min the result lies in [min, max): with 5 and 8, j % 3 is 0 to 2,
     * giving 5 to 7.
     */
    public static int randomRange(int min, int max) {
        if (max == min) {
            return max;
        }
        int j = random.nextInt();
        if (j < 0) {
            j = -j;
        }
        return min + (j % (max - min));
    }

    /**
     * The result lies in [0, max); max of zero throws ArithmeticException.
     */
    public static int randomBelow(int max) {
        int j = Math.abs(random.nextInt());
        return j % max;
    }

    // Approximates the length of (dx, dy) without a square root
    public static int approxDistance(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        }
        if (dx < 0) {
            dx = -dx;
        }
        if (dy < 0) {
            dy = -dy;
        }
        int s = dx > dy ? dy : dx;
        // Adds 0.375 of the smaller component to the larger one using shifts; for 30 and 40, s =
        // 30 gives 70 - 15 - 7 + 3 = 51, against a true 50.
        return (dx + dy) - (s >> 1) - (s >> 2) + (s >> 3);
    }

    /**
     * The whole buffer is set to color, and the clip trims the 240-wide, 24-row bands to the
     * requested rectangle; drawRGB gets processAlpha true, so the alpha byte of color takes
     * effect.
     */
    public static void fillArea(Graphics g, int x, int y, int w, int h, int color) {
        for (int i = 0; i < pixelBuffer.length; i++) {
            pixelBuffer[i] = color;
        }
        g.setClip(x, y, w, h);
        for (int yi = y; yi < y + h; yi += 24) {
            g.drawRGB(pixelBuffer, 0, 240, x, yi, 240, 24, true);
        }
        // Leaves the clip at the full screen rather than restoring the caller's clip.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Each channel is blended along the columns as c1 - (c1 - c2) * column / w, so column 0 is
     * color1 and column w is color2; with red 255 to 0 and w = 100, column 50 gets 255 - 127 =
     * 128.
     */
    public static void fillGradient(Graphics g, int x, int y, int w, int h, int color1, int color2) {
        int a = color1 >>> 24;
        int r1 = (color1 >> 16) & 255;
        int g1 = (color1 >> 8) & 255;
        int b1 = color1 & 255;
        int a2 = color2 >>> 24;
        int r2 = (color2 >> 16) & 255;
        int g2 = (color2 >> 8) & 255;
        int b2 = color2 & 255;
        g.setClip(x, y, w, h);
        for (int yi = y; yi < y + h; yi += 24) {
            // All rows of a band are the same, so row 0 is computed and rows 1 to 23 are copies;
            // on the last, partial band of an area taller than 24 rows the test fails at once and
            // the rows from the previous band are reused.
            for (int sy = 0; sy < 24 && (h <= 24 || yi + 24 <= y + h || sy <= (yi - y) - h); sy++) {
                if (sy == 0) {
                    // Horizontal blend from color1 on the left to color2 over the width
                    for (int xi2 = 0; xi2 < 240; xi2++) {
                        int ac = a - (((a - a2) * xi2) / w);
                        int rc = r1 - (((r1 - r2) * xi2) / w);
                        int gc = g1 - (((g1 - g2) * xi2) / w);
                        int bc = b1 - (((b1 - b2) * xi2) / w);
                        pixelBuffer[xi2 + (sy * 240)] = ((ac & 255) << 24) | ((rc & 255) << 16) | ((gc & 255) << 8) | (bc & 255);
                    }
                } else {
                    System.arraycopy(pixelBuffer, 0, pixelBuffer, 240 * sy, 240);
                }
            }
            // Always draws a full band; the clip cuts the rows that fall below y + h.
            g.drawRGB(pixelBuffer, 0, 240, x, yi, 240, 24, true);
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Fills the inside 2 pixels in from the edge, puts sprite frames 0 to 3 at the top-left,
     * top-right, bottom-left and bottom-right corners, then tiles frame 4 along the top and bottom
     * and frame 5 down the left and right sides.
     */
    public static void drawFrame(Graphics g, int x, int y, int width, int height) {
        fillArea(g, x + 2, y + 2, width - 4, height - 4, -1610612736);
        int borderCornerWidth = Resources.frameSprite.getFrameWidth(0);
        int borderHWidth = Resources.frameSprite.getFrameWidth(4);
        int borderVWidth = Resources.frameSprite.getFrameWidth(5);
        int borderCornerHeight = Resources.frameSprite.getFrameHeight(0);
        int borderHHeight = Resources.frameSprite.getFrameHeight(4);
        int borderVHeight = Resources.frameSprite.getFrameHeight(5);
        Resources.frameSprite.drawFrameAt(g, 0, x, y, 0);
        Resources.frameSprite.drawFrameAt(g, 1, (x + width) - borderCornerWidth, y, 0);
        Resources.frameSprite.drawFrameAt(g, 2, x, (y + height) - borderCornerHeight, 0);
        Resources.frameSprite.drawFrameAt(g, 3, (x + width) - borderCornerWidth, (y + height) - borderCornerHeight, 0);
        // Tiles start after the corner width and their count is width / tile width, so the clip
        // bounds how far they reach.
        g.setClip(x, y, width - 2, height);
        int i = 0;
        for (int numH = width / borderHWidth; i < numH; i++) {
            Resources.frameSprite.drawFrameAt(g, 4, x + borderCornerWidth + (i * borderHWidth), y, 0);
            Resources.frameSprite.drawFrameAt(g, 4, x + borderCornerWidth + (i * borderHWidth), (y + height) - borderHHeight, 0);
        }
        g.setClip(x, y, width, height - 2);
        int i2 = 0;
        for (int numV = height / borderVHeight; i2 < numV; i2++) {
            Resources.frameSprite.drawFrameAt(g, 5, x, y + borderCornerHeight + (i2 * borderVHeight), 0);
            Resources.frameSprite.drawFrameAt(g, 5, (x + width) - borderVWidth, y + borderCornerHeight + (i2 * borderVHeight), 0);
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Paints the whole screen with color 0; the position, size and color arguments are not read.
     */
    public static void clearScreen(Graphics g, int x, int y, int width, int height, int color) {
        g.setColor(0);
        g.setClip(0, 0, 240, 320);
        g.fillRect(0, 0, 240, 320);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Large digits step 14 pixels and align as if 13 tall; digit characters use the frame of their
     * value, '/' frame 10, '-' 11 and '%' 12. Any other character makes Integer.parseInt throw
     * NumberFormatException. Right-aligning "12" at x = 100 draws it at 72 and 86.
     */
    public static void drawNumber(Graphics g, String str, int x, int y, int align) {
        if (str == null) {
            return;
        }
        if ((align & Graphics.RIGHT) != 0) {
            x -= str.length() * 14;
        } else if ((align & Graphics.HCENTER) != 0) {
            x -= (str.length() * 14) >> 1;
        }
        if ((align & Graphics.BOTTOM) != 0) {
            y -= 13;
        } else if ((align & Graphics.VCENTER) != 0) {
            y -= 6;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '/') {
                Resources.largeDigits.drawFrameTransformed(g, 10, (i * 14) + x, y, 0, 0, 0);
            } else if (c == '-') {
                Resources.largeDigits.drawFrameTransformed(g, 11, (i * 14) + x, y, 0, 0, 0);
            } else if (c == '%') {
                Resources.largeDigits.drawFrameTransformed(g, 12, (i * 14) + x, y, 0, 0, 0);
            } else {
                int n = Integer.parseInt(str.substring(i, i + 1));
                Resources.largeDigits.drawFrameTransformed(g, n, (i * 14) + x, y, 0, 0, 0);
            }
        }
    }

    /**
     * Same scheme with 9-pixel steps, 11-pixel height and no '%' frame.
     */
    public static void drawSmallNumber(Graphics g, String str, int x, int y, int align) {
        if (str == null) {
            return;
        }
        if ((align & Graphics.RIGHT) != 0) {
            x -= str.length() * 9;
        } else if ((align & Graphics.HCENTER) != 0) {
            x -= (str.length() * 9) >> 1;
        }
        if ((align & Graphics.BOTTOM) != 0) {
            y -= 11;
        } else if ((align & Graphics.VCENTER) != 0) {
            y -= 5;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '/') {
                Resources.smallDigits.drawFrameTransformed(g, 10, (i * 9) + x, y, 0, 0, 0);
            } else if (c == '-') {
                Resources.smallDigits.drawFrameTransformed(g, 11, (i * 9) + x, y, 0, 0, 0);
            } else {
                int n = Integer.parseInt(str.substring(i, i + 1));
                Resources.smallDigits.drawFrameTransformed(g, n, (i * 9) + x, y, 0, 0, 0);
            }
        }
    }

    /**
     * Always centers on x and ignores align; "100" at x = 50 starts at 50 - 9 = 41.
     */
    public static void drawTinyNumber(Graphics g, String str, int x, int y, int align) {
        if (str == null) {
            return;
        }
        int x2 = x - ((str.length() * 6) >> 1);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '/') {
                Resources.tinyDigits.drawFrameTransformed(g, 10, (i * 6) + x2, y, 0, 0, 0);
            } else if (c == '-') {
                Resources.tinyDigits.drawFrameTransformed(g, 11, (i * 6) + x2, y, 0, 0, 0);
            } else {
                int n = Integer.parseInt(str.substring(i, i + 1));
                Resources.tinyDigits.drawFrameTransformed(g, n, (i * 6) + x2, y, 0, 0, 0);
            }
        }
    }

    /**
     * Returns 0 for an empty string, since splitByWidth then gives null.
     */
    public static int countLines(String str, int width) {
        String[] a;
        if ((a = splitByWidth(str, width)) != null) {
            return a.length;
        }
        return 0;
    }

    /**
     * 18 pixels per '^' line, so "a^b" is 36.
     */
    public static int textHeight(String str) {
        String[] a;
        if ((a = splitByString(str, "^")) != null) {
            return a.length * 18;
        }
        return 0;
    }

    /**
     * Always wraps at 185, which gives 12 characters per line, and sums the lengths of at most 5
     * lines from start; width and maxLines are not read.
     */
    public static int countCharsInRange(String str, int width, int start, int maxLines) {
        String[] an = splitByWidth(str, 185);
        int endLine = 5;
        int c = 0;
        for (int i = start; an != null && i < start + endLine && i < an.length; i++) {
            c += an[i].length();
        }
        return c;
    }

    public static void drawWrappedText(Graphics g, String str, int x, int y, int align) {
        // Width 210 gives 14-character lines spaced 18 pixels apart, outlined in 16753920.
        String[] a = splitByWidth(str, 210);
        for (int i = 0; a != null && i < a.length; i++) {
            drawOutlinedText(g, a[i], x, y + (i * 18), 16753920, align);
        }
    }

    /**
     * x and align are not read: each line is centered at x = 120, the middle of the 240-pixel
     * screen.
     */
    public static void drawWrappedTextAt(Graphics g, String str, int x, int y, int w, int align) {
        String[] a = splitByWidth(str, w);
        for (int i = 0; a != null && i < a.length; i++) {
            drawOutlinedText(g, a[i], 120, y + (i * 18), 16753920, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public static void drawText(Graphics g, String str, int x, int y, int align) {
        drawOutlinedText(g, str, x, y, 16753920, align);
    }

    /**
     * Estimates pixel width for alignment: 8 for digits and the listed punctuation, 13 for ASCII
     * letters, 0 for '{' and 16 for everything else, so "Ab1" is 34.
     */
    private static int textWidth(String str) {
        int w = 0;
        if (str == null) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == ' ' || c == ',' || c == '`' || c == '%' || c == '.' || c == '@') {
                w += 8;
            } else if (c >= '0' && c <= '9') {
                w += 8;
            } else if (c >= 'a' && c <= 'z') {
                w += 13;
            } else if (c >= 'A' && c <= 'Z') {
                w += 13;
            } else if (c != '{') {
                w += 16;
            }
        }
        return w;
    }

    // '{' switches the text to red and '}' back to white
    public static void drawOutlinedText(Graphics g, String str, int x, int y, int color, int align) {
        // Each glyph is placed at x + 16 * index, with x itself shifted per character so the
        // shifts build up; two letters in a row each move 3 left, putting "b" of "ab" at x + 10, a
        // 13-pixel step that matches textWidth.
        g.setFont(Resources.font);
        if ((align & Graphics.RIGHT) != 0) {
            x -= textWidth(str);
        } else if ((align & Graphics.HCENTER) != 0) {
            x -= textWidth(str) >> 1;
        }
        if ((align & Graphics.BOTTOM) != 0) {
            y -= 18;
        } else if ((align & Graphics.VCENTER) != 0) {
            y -= 9;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Marker characters still use an index slot, and '}' moves x back 16 to take back its
            // slot.
            if (c == '{') {
                textColor = 16711680;
            } else if (c == '}') {
                textColor = 16777215;
                x -= 16;
            } else {
                if (c == ' ' || c == ',' || c == '`' || c == '%' || c == '.' || c == '@') {
                    x -= 8;
                } else if (c >= '0' && c <= '9') {
                    // A digit moves 8 left unless the previous character's code is above 8481, in
                    // which case it moves 8 right; the first character always moves left.
                    if (i <= 0 || str.charAt(i - 1) <= 8481) {
                        x -= 8;
                    } else {
                        x += 8;
                    }
                } else if (c >= 'a' && c <= 'z') {
                    x -= 3;
                } else if (c >= 'A' && c <= 'Z') {
                    x -= 3;
                }
                // color is drawn four times at one-pixel offsets as the outline, then textColor is
                // drawn on top.
                g.setColor(color);
                g.drawChar(c, (x - 1) + (i << 4), y, Graphics.TOP | Graphics.LEFT);
                g.drawChar(c, x + 1 + (i << 4), y, Graphics.TOP | Graphics.LEFT);
                g.drawChar(c, x + (i << 4), y + 1, Graphics.TOP | Graphics.LEFT);
                g.drawChar(c, x + (i << 4), y - 1, Graphics.TOP | Graphics.LEFT);
                g.setColor(textColor);
                g.drawChar(c, x + (i << 4), y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public static void drawCenteredText(Graphics g, String str, int x, int y, int align) {
        // x is not read: the '^'-separated lines are centered at x = 120.
        drawLines(g, str, 120, y, 16753920, align);
    }

    /**
     * splitByString never returns null for a non-null string, so no null check is needed here,
     * while a null str throws.
     */
    public static void drawLines(Graphics g, String str, int x, int y, int color, int align) {
        String[] tmp = splitByString(str, "^");
        for (int i = 0; i < tmp.length; i++) {
            drawOutlinedText(g, tmp[i], x, y + (i * 18), color, align);
        }
    }

    public static void drawStringLines(Graphics g, String[] strs, int x, int y, int color, int align) {
        for (int i = 0; i < strs.length; i++) {
            // color and align are not read: every line is outlined in red with TOP alignment,
            // which applies no shift.
            drawOutlinedText(g, strs[i], x, y + (i * 18), 16711680, Graphics.TOP);
        }
    }

    /**
     * Returns -1 for null and at least 1 otherwise.
     */
    public static int lineCount(String str) {
        if (str != null) {
            return splitByString(str, "^").length;
        }
        return -1;
    }

    public static String replaceAll(String s, String oldString, String newString) {
        String r = s;
        // This compares references, so equal but distinct strings still go through the loop.
        if (oldString == newString) {
            return r;
        }
        int idx = r.indexOf(oldString);
        String result = "";
        // "a-b-c" with "-" to "+" builds "a+" and then "a+b+", then appends the tail "c".
        while (idx >= 0) {
            String left = r.substring(0, idx);
            result = result + left + newString;
            int start = idx + oldString.length();
            if (start >= s.length()) {
                r = "";
                break;
            }
            r = r.substring(start);
            idx = r.indexOf(oldString);
        }
        return result + r;
    }
}
