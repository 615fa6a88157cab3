/*
 * Checks the client background packer, tool 1. Pack before Open must show "Select an image first."
 * and leave the archive file's bytes untouched. Then a 100 by 50 orange image is chosen and
 * packed, and it must land in the archive scaled to 768 by 507.
 */
package com.solririx.tools.loginbg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solririx.SwingHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoginBgPackerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packPutsTheScaledImageAtTheClientBackground() throws Exception {
        File cacheFolder = SwingHelper.copySampleCache(folder.newFolder());
        File archive = new File(cacheFolder, "32/" + LoginBgPacker.CLIENT_BACKGROUND_ARCHIVE + "/0");
        byte[] before = Files.readAllBytes(archive.toPath());
        BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 100, 50);
        File file = folder.newFile("background.png");
        ImageIO.write(image, "png", file);

        LoginBgPacker packer = SwingHelper.openTool(cacheFolder, 1, LoginBgPacker.class);
        SwingHelper.click(packer, "Pack");
        assertEquals("Select an image first.", SwingHelper.closeNextMessage());
        assertArrayEquals(before, Files.readAllBytes(archive.toPath()));

        SwingHelper.click(packer, "Open");
        SwingHelper.chooseFile(file);
        SwingHelper.click(packer, "Pack");
        assertEquals("Successfully packed image to the cache.", SwingHelper.closeNextMessage());
        BufferedImage packed = ImageIO.read(archive);
        assertEquals(768, packed.getWidth());
        assertEquals(507, packed.getHeight());
        // The source's centre maps to the scaled centre: 50 × 768 / 100 = 384 and 25 × 507 / 50 =
        // 253.5, or 253. The image is a single colour, so the centre only keeps clear of edge
        // blending.
        assertEquals(image.getRGB(50, 25), packed.getRGB(384, 253));
        packer.dispose();
    }
}
