package integer.maxvalue.image;

import integer.maxvalue.utils.Utils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image toolkit's processor: scales an image to the background size and writes
 * it as PNGs into ./temp, whole as 1.png or cut into four tiles 1.png to 4.png.
 */
public class ImageProcessor {

	public ImageProcessor(BufferedImage image, boolean whole) throws IOException, InterruptedException {
		int width = Utils.RESIZED_IMAGE_SIZE.width, height = Utils.RESIZED_IMAGE_SIZE.height;
		if (image.getWidth() != width || image.getHeight() != height)
			image = Utils.toBufferedImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
		File temp = new File("./temp");
		temp.mkdirs();
		if (whole) {
			ImageIO.write(image, "png", new File(temp, "1.png"));
			return;
		}
		// Tiles top-left, top-right, bottom-left, bottom-right; the top row is 254 high, the
		// bottom row 253.
		int[][] tiles = { { 0, 0, 254 }, { 384, 0, 254 }, { 0, 254, 253 }, { 384, 254, 253 } };
		for (int i = 0; i < tiles.length; i++) {
			BufferedImage tile = image.getSubimage(tiles[i][0], tiles[i][1], 384, tiles[i][2]);
			ImageIO.write(tile, "png", new File(temp, (i + 1) + ".png"));
		}
	}
}
