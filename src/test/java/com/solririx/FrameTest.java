/*
 * Checks how the main window opens a cache, through SwingHelper. A copy of the sample cache
 * enables the Open tool button. A folder with no index folders, and a path that does not exist,
 * each show "Couldn't open cache." and leave that button disabled.
 */
package com.solririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void openingACacheEnablesOpenTool() throws Exception {
        Frame frame = SwingHelper.openCache(SwingHelper.copySampleCache(folder.newFolder()));
        assertTrue(SwingHelper.find(frame, JButton.class, "Open tool").isEnabled());
        frame.dispose();
    }

    @Test
    public void aFolderWithoutIndexesOrMissingIsRefused() throws Exception {
        // The first folder exists but is empty; the second is never created. Each case gets its
        // own window.
        for (File cacheFolder : new File[] { folder.newFolder(), new File(folder.getRoot(), "missing") }) {
            Frame frame = SwingHelper.openCache(cacheFolder);
            assertEquals("Couldn't open cache.", SwingHelper.closeNextMessage());
            assertFalse(SwingHelper.find(frame, JButton.class, "Open tool").isEnabled());
            frame.dispose();
        }
    }
}
