// Stand-in for the phone's MIDP 2.0 javax.microedition.lcdui.Graphics: draws on a
// java.awt.image.BufferedImage, so that DrawUtil runs headless on the JDK. Only the members that
// the game's code calls. Every drawing keeps to the clip, as on the phone.
package javax.microedition.lcdui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;

    private BufferedImage target;
    private Graphics2D g2;
    private Rectangle clip;

    Graphics(BufferedImage target) {
        this.target = target;
        g2 = target.createGraphics();
        setClip(0, 0, target.getWidth(), target.getHeight());
    }

    public void setClip(int x, int y, int width, int height) {
        clip = new Rectangle(x, y, width, height).intersection(new Rectangle(0, 0, target.getWidth(), target.getHeight()));
        g2.setClip(clip);
    }

    public void setColor(int rgb) {
        g2.setColor(new Color(rgb));
    }

    public void setFont(Font font) {
        g2.setFont(font.awtFont);
    }

    public void fillRect(int x, int y, int width, int height) {
        g2.fillRect(x, y, width, height);
    }

    // Only TOP|LEFT: the glyph's top-left corner at (x, y)
    public void drawChar(char c, int x, int y, int anchor) {
        // The anchor is ignored here; MIDP places the glyph by it.
        g2.drawString(String.valueOf(c), x, y + g2.getFontMetrics().getAscent());
    }

    // Each pixel is blended over the screen by its alpha when processAlpha is true, else copied
    public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
        Rectangle area = clip.intersection(new Rectangle(x, y, width, height));
        for (int py = area.y; py < area.y + area.height; py++) {
            for (int px = area.x; px < area.x + area.width; px++) {
                int src = rgb[offset + (py - y) * scanlength + (px - x)];
                int a = processAlpha ? src >>> 24 : 255;
                int dst = target.getRGB(px, py);
                int out = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    int s = (src >> shift) & 255;
                    int d = (dst >> shift) & 255;
                    out |= ((s * a + d * (255 - a)) / 255) << shift;
                }
                target.setRGB(px, py, out);
            }
        }
    }

    // transform is a Sprite TRANS_ value: bit 2 mirrors across, bit 1 mirrors upside down, bit 4
    // then swaps the axes. Only TOP|LEFT: the turned region's top-left corner at (x, y)
    public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
        boolean swap = (transform & 4) != 0;
        int w = swap ? height : width;
        int[] region = new int[width * height];
        src.getRGB(region, 0, width, xSrc, ySrc, width, height);
        int[] turned = new int[width * height];
        for (int sy = 0; sy < height; sy++) {
            for (int sx = 0; sx < width; sx++) {
                int tx = (transform & 2) != 0 ? width - 1 - sx : sx;
                int ty = (transform & 1) != 0 ? height - 1 - sy : sy;
                turned[swap ? tx * w + ty : ty * w + tx] = region[sy * width + sx];
            }
        }
        // The anchor is ignored here, unlike MIDP, which positions the turned region by it.
        drawRGB(turned, 0, w, x, y, w, swap ? width : height, true);
    }
}
