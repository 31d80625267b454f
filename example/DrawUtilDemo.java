/*
 * Calls Resources.init and DrawUtil.initSineTable before any drawing, the same set-up the tests do
 * in load(). It then paints every DrawUtil job onto one mutable image in call order, so a later
 * job covers an earlier one where they overlap. Finally it copies the pixels into a BufferedImage
 * for ImageIO.
 */
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Draws one 240x320 screen with each of DrawUtil's drawing jobs and writes it as the PNG args[0].
public final class DrawUtilDemo {
    public static void main(String[] args) throws Exception {
        Resources.init();
        DrawUtil.initSineTable();
        Image screen = Image.createImage(240, 320);
        Graphics g = screen.getGraphics();
        // Paints the whole screen with 0 first, so every later job is drawn on black and not on
        // the image's starting white.
        DrawUtil.clearScreen(g, 0, 0, 240, 320, 0);
        DrawUtil.fillGradient(g, 0, 0, 240, 40, 0xFF2040C0, 0xFFC04020);
        DrawUtil.drawText(g, "Level {1}", 8, 10, 0);
        DrawUtil.fillArea(g, 150, 50, 80, 30, 0xFF208040);
        DrawUtil.drawNumber(g, "12/30", 8, 56, 0);
        DrawUtil.drawSmallNumber(g, "-45", 230, 60, Graphics.RIGHT);
        DrawUtil.drawTinyNumber(g, "99", 190, 90, 0);
        DrawUtil.drawFrame(g, 10, 110, 220, 90);
        DrawUtil.drawWrappedText(g, "A sentence longer than one line", 20, 120, 0);
        DrawUtil.drawCenteredText(g, "PRESS^ANY KEY", 120, 230, Graphics.HCENTER);
        int[] rgb = new int[240 * 320];
        // Reads all pixels in rows of 240, the same stride that setRGB below is given, so the two
        // layouts match.
        screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        // TYPE_INT_RGB keeps no alpha, so the written PNG is opaque.
        BufferedImage out = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, 240, 320, rgb, 0, 240);
        // Runs after all drawing, so a missing args[0] fails only at this point.
        ImageIO.write(out, "png", new File(args[0]));
    }
}
