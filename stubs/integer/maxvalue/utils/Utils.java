package integer.maxvalue.utils;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the image toolkit's helpers, with only the members this project calls.
 */
public class Utils {

	/**
	 * The size of a whole loading background: two rows of two 384-wide tiles, 254 and 253 high.
	 */
	public static final Dimension RESIZED_IMAGE_SIZE = new Dimension(768, 507);

	/**
	 * Waits for the image to load, then draws it into a new BufferedImage.
	 */
	public static BufferedImage toBufferedImage(Image image) throws InterruptedException {
		MediaTracker tracker = new MediaTracker(new Canvas());
		tracker.addImage(image, 0);
		tracker.waitForID(0);
		BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffered.getGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return buffered;
	}

	public static byte[] getBytesFromFile(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
