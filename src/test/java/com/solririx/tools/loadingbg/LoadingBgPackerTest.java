/*
 * Drives the loading background packer, tool 0, through SwingHelper. The first test draws an 800
 * by 600 image with four coloured quadrants, selects the third loading image, and packs it. It
 * then checks that each of IMAGE_3's four sprite archives in index 32 holds a 384-wide tile of its
 * quadrant's colour. The second test deletes the chosen file before Pack, then expects "Could not
 * process the image." and an unchanged first tile.
 */
package com.solririx.tools.loadingbg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solririx.SwingHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadingBgPackerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packCutsTheImageIntoTheBackgroundsFourTiles() throws Exception {
        File cacheFolder = SwingHelper.copySampleCache(folder.newFolder());
        Color[] colours = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        for (int i = 0; i < 4; i++) {
            g.setColor(colours[i]);
            // i % 2 picks the column and i / 2 the row, so i 0 to 3 fill (0,0), (400,0), (0,300)
            // and (400,300): top-left, top-right, bottom-left, bottom-right.
            g.fillRect(i % 2 * 400, i / 2 * 300, 400, 300);
        }
        File file = folder.newFile("quadrants.png");
        ImageIO.write(image, "png", file);

        LoadingBgPacker packer = SwingHelper.openTool(cacheFolder, 0, LoadingBgPacker.class);
        SwingHelper.onEdt(() -> {
            SwingHelper.find(packer, JComboBox.class, null).setSelectedIndex(2);
            return null;
        });
        SwingHelper.click(packer, "Open");
        SwingHelper.chooseFile(file);
        SwingHelper.click(packer, "Pack");
        assertEquals("Successfully packed image to the cache.", SwingHelper.closeNextMessage());

        int[] sprites = LoadingImage.IMAGE_3.getSprites();
        for (int i = 0; i < 4; i++) {
            byte[] data = Files.readAllBytes(new File(cacheFolder, "32/" + sprites[i] + "/0").toPath());
            BufferedImage tile = ImageIO.read(new ByteArrayInputStream(data));
            assertEquals(384, tile.getWidth());
            // The top row is 254 high and the bottom row 253, 507 together. Pixel (192,126) sits
            // near each tile's centre, away from the seams where smoothing blends colours.
            assertEquals(i < 2 ? 254 : 253, tile.getHeight());
            assertEquals(colours[i].getRGB(), tile.getRGB(192, 126));
        }
        packer.dispose();
    }

    @Test
    public void packReportsAnImageThatCanNoLongerBeReadAndLeavesTheCache() throws Exception {
        File cacheFolder = SwingHelper.copySampleCache(folder.newFolder());
        File file = folder.newFile("background.png");
        ImageIO.write(new BufferedImage(768, 507, BufferedImage.TYPE_INT_RGB), "png", file);

        LoadingBgPacker packer = SwingHelper.openTool(cacheFolder, 0, LoadingBgPacker.class);
        SwingHelper.click(packer, "Open");
        SwingHelper.chooseFile(file);
        // Removing the file after it is chosen makes the work done at Pack fail, as the expected
        // message shows.
        file.delete();
        SwingHelper.click(packer, "Pack");
        assertEquals("Could not process the image.", SwingHelper.closeNextMessage());

        String tile = "32/" + LoadingImage.IMAGE_1.getSprites()[0] + "/0";
        // The first tile of IMAGE_1 is compared byte for byte with the sample cache to show
        // nothing was packed.
        assertArrayEquals(Files.readAllBytes(new File("stubs/cache", tile).toPath()),
                Files.readAllBytes(new File(cacheFolder, tile).toPath()));
        packer.dispose();
    }
}
