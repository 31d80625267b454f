// Stand-in for the phone's MIDP 2.0 javax.microedition.lcdui.Image: a java.awt.image.BufferedImage,
// so that DrawUtil runs headless on the JDK. Only the members that the game's code calls.
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Image {
    BufferedImage pixels;

    private Image(BufferedImage pixels) {
        this.pixels = pixels;
    }

    // A PNG from the classpath
    public static Image createImage(String name) throws IOException {
        InputStream in = Image.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("no image " + name);
        }
        try {
            // Data ImageIO cannot decode gives an Image with null pixels here; MIDP throws
            // IOException.
            return new Image(ImageIO.read(in));
        } finally {
            in.close();
        }
    }

    // A mutable image, white to begin with
    public static Image createImage(int width, int height) {
        Image img = new Image(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
        Graphics g = img.getGraphics();
        g.setColor(16777215);
        g.fillRect(0, 0, width, height);
        return img;
    }

    public Graphics getGraphics() {
        return new Graphics(pixels);
    }

    public int getWidth() {
        return pixels.getWidth();
    }

    public int getHeight() {
        return pixels.getHeight();
    }

    public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
        pixels.getRGB(x, y, width, height, rgb, offset, scanlength);
    }
}
