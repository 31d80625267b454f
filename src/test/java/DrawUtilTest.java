/*
 * Tests DrawUtil once the pack and sine table are loaded in load(). Pure helpers (splitting,
 * measuring, trigonometry, random numbers, distance) are checked directly. Drawing is checked on
 * fresh 240x320 images that are read back pixel by pixel. New images start white, so inked() is
 * given WHITE as the background, while tests that clear to 0 pass 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class DrawUtilTest {
    /**
     * Serves both as white and, in pixel(), as the mask that drops alpha.
     */
    private static final int WHITE = 16777215;
    /**
     * The RGB the test expects at both corners of a drawn frame.
     */
    private static final int SHEET = 0xC0A040;

    @BeforeClass
    public static void load() throws Exception {
        Resources.init();
        DrawUtil.initSineTable();
    }

    private static int pixel(Image s, int x, int y) {
        int[] p = new int[1];
        s.getRGB(p, 0, 1, x, y, 1, 1);
        // Masking keeps every comparison to 24-bit RGB, whatever alpha getRGB returns.
        return p[0] & WHITE;
    }

    // The first and last columns of row y that are not the background, or -1 and -1
    private static int[] inked(Image s, int y, int background) {
        int first = -1;
        int last = -1;
        for (int x = 0; x < 240; x++) {
            if (pixel(s, x, y) != background) {
                if (first < 0) {
                    first = x;
                }
                last = x;
            }
        }
        return new int[] {first, last};
    }

    private static int count(Image s, int rgb) {
        int n = 0;
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 240; x++) {
                if (pixel(s, x, y) == rgb) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void splitsAndMeasuresText() {
        // Width 48 gives three-character pieces, and the last piece holds what remains.
        assertArrayEquals(new String[] {"abc", "def", "g"}, DrawUtil.splitByWidth("abcdefg", 48));
        assertArrayEquals(new String[] {"ab", "cd", "e"}, DrawUtil.splitByString("ab^cd^e", "^"));
        assertArrayEquals(new String[] {"a", "b"}, DrawUtil.splitByString("a::b", "::"));
        assertArrayEquals(new String[] {"a", "b", "c"}, DrawUtil.splitByChar("a,b,c", ','));
        // Empty fields, a leading one included, are kept.
        assertArrayEquals(new String[] {"", "a", "", "b"}, DrawUtil.splitByChar(",a,,b", ','));
        assertEquals(3, DrawUtil.countLines("abcdefg", 48));
        // Two lines give 36, which is 18 pixels a line, the same step that
        // centeredTextDrawsALineEvery18Pixels checks.
        assertEquals(36, DrawUtil.textHeight("a^b"));
        assertEquals(3, DrawUtil.lineCount("a^b^c"));
        String hundred = "0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789";
        assertEquals(60, DrawUtil.countCharsInRange(hundred, 185, 1, 5));
        assertEquals(28, DrawUtil.countCharsInRange(hundred, 185, 6, 5));
    }

    @Test
    public void replacesEveryMatch() {
        assertEquals("a+b+", DrawUtil.replaceAll("a-b-", "-", "+"));
    }

    @Test
    public void sineTableGivesSinCosAndInverse() {
        // Angles are in degrees and results are scaled by 256; -90 gives the same as 270.
        assertEquals(0, DrawUtil.sin(0));
        assertEquals(256, DrawUtil.sin(90));
        assertEquals(-256, DrawUtil.sin(270));
        assertEquals(-256, DrawUtil.sin(-90));
        assertEquals(256, DrawUtil.cos(0));
        assertEquals(-256, DrawUtil.cos(180));
        // 128 is half of 256, so the angle is 30; values outside 0 to 256 give -1.
        assertEquals(30, DrawUtil.inverseSin(128));
        assertEquals(-1, DrawUtil.inverseSin(257));
        assertEquals(-1, DrawUtil.inverseSin(-1));
    }

    @Test
    public void randomNumbersStayInRange() {
        for (int i = 0; i < 1000; i++) {
            int r = DrawUtil.randomRange(3, 7);
            // The upper bound 7 is excluded; 1000 draws make an out-of-range value likely to show.
            assertTrue(r >= 3 && r < 7);
            r = DrawUtil.randomBelow(5);
            assertTrue(r >= 0 && r < 5);
        }
    }

    @Test
    public void approxDistanceIsNearTheLength() {
        // A 30-40-50 triangle: the result may be off by up to 2, and the sign of an input makes no
        // difference.
        assertTrue(Math.abs(DrawUtil.approxDistance(30, 40) - 50) <= 2);
        assertEquals(DrawUtil.approxDistance(30, 40), DrawUtil.approxDistance(-30, 40));
    }

    @Test
    public void fillsKeepToTheirArea() {
        Image s = Image.createImage(240, 320);
        Graphics g = s.getGraphics();
        DrawUtil.fillArea(g, 50, 60, 20, 10, 0xFF00FF00);
        // A 20x10 fill at (50, 60) covers columns 50 to 69 and rows 60 to 69; row 70 stays empty.
        assertArrayEquals(new int[] {50, 69}, inked(s, 60, WHITE));
        assertArrayEquals(new int[] {50, 69}, inked(s, 69, WHITE));
        assertArrayEquals(new int[] {-1, -1}, inked(s, 70, WHITE));
        assertEquals(0x00FF00, pixel(s, 50, 60));
        DrawUtil.fillGradient(g, 0, 0, 240, 10, 0xFFFF0000, 0xFF0000FF);
        assertEquals(0xFF0000, pixel(s, 0, 5));
        // The last column must be close to the end colour: red below 5 and blue at least 0xFA.
        assertTrue(pixel(s, 239, 5) >= 0x0000FA && pixel(s, 239, 5) < 0x050000);
        DrawUtil.clearScreen(g, 0, 0, 240, 320, 0);
        assertEquals(240 * 320, count(s, 0));
    }

    @Test
    public void frameHasSpriteCornersOverADarkenedInside() {
        Image s = Image.createImage(240, 320);
        DrawUtil.drawFrame(s.getGraphics(), 10, 20, 100, 60);
        assertEquals(SHEET, pixel(s, 10, 20));
        // Width 100 and height 60 from (10, 20) reach (109, 79) at most.
        assertEquals(SHEET, pixel(s, 109, 79));
        // The inside of the frame is darkened from white to 0x5F5F5F.
        assertEquals(0x5F5F5F, pixel(s, 60, 50));
        assertEquals(WHITE, pixel(s, 9, 20));
    }

    @Test
    public void numbersStepByTheirDigitWidthAndAlign() {
        Image s = Image.createImage(240, 320);
        DrawUtil.drawNumber(s.getGraphics(), "12", 100, 50, 0);
        // Two large digits take columns 100 to 127, 28 pixels in all.
        assertArrayEquals(new int[] {100, 127}, inked(s, 50, WHITE));
        s = Image.createImage(240, 320);
        DrawUtil.drawNumber(s.getGraphics(), "-1%", 100, 100, Graphics.RIGHT | Graphics.BOTTOM);
        // With RIGHT|BOTTOM the ink ends at column 99 and row 99, just short of the anchor point
        // (100, 100).
        assertArrayEquals(new int[] {58, 99}, inked(s, 99, WHITE));
        assertArrayEquals(new int[] {-1, -1}, inked(s, 100, WHITE));
        s = Image.createImage(240, 320);
        DrawUtil.drawNumber(s.getGraphics(), "1/2", 100, 100, Graphics.HCENTER | Graphics.VCENTER);
        // Centred on (100, 100), "1/2" spans columns 79 to 120, with its first inked row at 94.
        assertArrayEquals(new int[] {79, 120}, inked(s, 94, WHITE));
        assertArrayEquals(new int[] {-1, -1}, inked(s, 93, WHITE));
        try {
            // A character that is not a digit or a known sign throws NumberFormatException.
            DrawUtil.drawNumber(s.getGraphics(), "1a", 0, 0, 0);
            fail();
        } catch (NumberFormatException expected) {
        }
        s = Image.createImage(240, 320);
        DrawUtil.drawSmallNumber(s.getGraphics(), "1-2", 100, 50, 0);
        DrawUtil.drawTinyNumber(s.getGraphics(), "1/2", 100, 200, 0);
        assertArrayEquals(new int[] {100, 126}, inked(s, 50, WHITE));
        // With anchor 0, the tiny digits are expected to span columns 91 to 108.
        assertArrayEquals(new int[] {91, 108}, inked(s, 200, WHITE));
    }

    @Test
    public void outlinedTextSwitchesToRedInBraces() {
        Image s = Image.createImage(240, 320);
        Graphics g = s.getGraphics();
        DrawUtil.clearScreen(g, 0, 0, 240, 320, 0);
        // On black, text in braces comes out red and none comes out white.
        DrawUtil.drawOutlinedText(g, "{B}", 100, 100, 255, 0);
        assertTrue(count(s, 0xFF0000) > 0);
        assertEquals(0, count(s, WHITE));
        DrawUtil.clearScreen(g, 0, 0, 240, 320, 0);
        DrawUtil.drawText(g, "C", 100, 100, 0);
        assertTrue(count(s, WHITE) > 0);
        assertEquals(0, count(s, 0xFF0000));
    }

    @Test
    public void centeredTextDrawsALineEvery18Pixels() {
        Image s = Image.createImage(240, 320);
        Graphics g = s.getGraphics();
        DrawUtil.clearScreen(g, 0, 0, 240, 320, 0);
        // Three lines split at '^'; top is the first row that has any ink.
        DrawUtil.drawCenteredText(g, "A^A^A", 0, 100, 1);
        int top = 0;
        while (inked(s, top, 0)[0] < 0) {
            top++;
        }
        // Each row must equal the row 18 lower or higher in the same line position, so the three
        // lines are identical and 18 pixels apart; 54 rows cover all three.
        for (int d = 0; d < 54; d++) {
            assertArrayEquals(inked(s, top + (d % 18), 0), inked(s, top + d, 0));
        }
        assertArrayEquals(new int[] {-1, -1}, inked(s, top + 54, 0));
    }

    @Test
    public void errorPaths() {
        // Empty text gives null from splitByWidth and 0 counted characters, and the wrapped-text
        // calls must return without throwing.
        assertNull(DrawUtil.splitByWidth("", 48));
        assertEquals(0, DrawUtil.countCharsInRange("", 185, 0, 5));
        Graphics g = Image.createImage(240, 320).getGraphics();
        DrawUtil.drawWrappedText(g, "", 0, 0, 0);
        DrawUtil.drawWrappedTextAt(g, "", 0, 0, 48, 0);
        assertEquals(-1, DrawUtil.lineCount(null));
        // An empty range (5, 5) still returns 5.
        assertEquals(5, DrawUtil.randomRange(5, 5));
    }
}
