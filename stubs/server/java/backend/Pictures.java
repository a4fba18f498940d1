// Stand-in for the app's backend: the pictures it serves (seed pictures and the slide captcha), drawn with java.awt.
package backend;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class Pictures {

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private Pictures() {
    }

    /** A plain two-colour picture, its colours taken from the name, so each picture looks its own. */
    static byte[] placeholder(String name, int width, int height) {
        int hash = name.hashCode();
        Color a = Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.95f);
        Color b = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.55f, 0.75f);
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, a, width, height, b));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(img);
    }

    /**
     * The slide captcha: [0] the background with a dark square hole whose left edge is at x, [1] the
     * piece: a strip as tall as the background, transparent except the square cut from it at height y.
     */
    static byte[][] captcha(int width, int height, int piece, int x, int y) {
        BufferedImage bg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(0x6a9fd8), width, height, new Color(0xf3c77b)));
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(255, 255, 255, 60));
            int cx = (i * 53 + x * 7) % width;
            int cy = (i * 31 + y * 5) % height;
            g.fillOval(cx, cy, 20 + i * 3, 20 + i * 3);
        }
        g.dispose();

        BufferedImage mark = new BufferedImage(piece, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D m = mark.createGraphics();
        m.drawImage(bg.getSubimage(x, y, piece, piece), 0, y, null);
        m.setColor(Color.WHITE);
        m.drawRect(0, y, piece - 1, piece - 1);
        m.dispose();

        Graphics2D h = bg.createGraphics();
        h.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
        h.setColor(Color.DARK_GRAY);
        h.fillRect(x, y, piece, piece);
        h.dispose();
        return new byte[][]{png(bg), png(mark)};
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
