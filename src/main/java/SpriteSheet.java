import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Frames cut from one sheet image; a pack entry holds the frame count, then x, y, width, height a frame.
public final class SpriteSheet {
    private Image image;
    private int[] rects;

    /**
     * Needs Resources' pack open and reads its cursor. rects holds x, y, width, height at 4 *
     * frame onward.
     */
    public SpriteSheet(Image image, int entry) {
        this.image = image;
        Resources.seekEntry(entry);
        rects = new int[Resources.readInt() * 4];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = Resources.readInt();
        }
    }

    /**
     * A frame at or past the count throws ArrayIndexOutOfBoundsException.
     */
    public int getFrameWidth(int frame) {
        return rects[(frame * 4) + 2];
    }

    public int getFrameHeight(int frame) {
        return rects[(frame * 4) + 3];
    }

    // transform is a Sprite TRANS_ value, 0 drawing the frame as it is
    public void drawFrameAt(Graphics g, int frame, int x, int y, int transform) {
        g.drawRegion(image, rects[frame * 4], rects[(frame * 4) + 1], getFrameWidth(frame), getFrameHeight(frame), transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    // The frame's point (hx, hy), counted in the frame as drawn, goes on (x, y)
    public void drawFrameTransformed(Graphics g, int frame, int x, int y, int transform, int hx, int hy) {
        // A hotspot (5, 3) drawn at (100, 50) puts the frame's top-left at (95, 47).
        drawFrameAt(g, frame, x - hx, y - hy, transform);
    }
}
