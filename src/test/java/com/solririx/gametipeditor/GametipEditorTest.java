/*
 * Opens the gametip editor as tool 2 on a copy of the sample cache and selects its last gametip.
 * The test checks that an upper-cased edit is packed into that archive, that a repeat Pack without
 * a change is refused, and that Pack all writes the text to every gametip. The bytes are compared
 * as ISO-8859-1 strings, so each byte is exactly one char.
 */
package com.solririx.gametipeditor;

import static org.junit.Assert.assertEquals;

import com.alex.loaders.gametip.Gametip;
import com.alex.store.Store;
import com.solririx.SwingHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GametipEditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void editorListsAndPacksEveryGametip() throws Exception {
        File cacheFolder = SwingHelper.copySampleCache(folder.newFolder());
        // File 0 of archive 6 in index 33 is the gametip behind the combo's last entry, "Gametip
        // 3".
        File last = new File(cacheFolder, "33/6/0");
        String before = new String(Files.readAllBytes(last.toPath()), StandardCharsets.ISO_8859_1);

        GametipEditor editor = SwingHelper.openTool(cacheFolder, 2, GametipEditor.class);
        JComboBox<?> gametips = SwingHelper.find(editor, JComboBox.class, null);
        JTextArea textArea = SwingHelper.find(editor, JTextArea.class, null);
        String text = SwingHelper.onEdt(() -> {
            gametips.setSelectedIndex(gametips.getItemCount() - 1);
            return textArea.getText();
        });
        assertEquals(3, gametips.getItemCount());
        assertEquals("Gametip 3", gametips.getSelectedItem());

        // A case-only edit is packed, and the entries around the text keep their bytes.
        SwingHelper.onEdt(() -> {
            textArea.setText(text.toUpperCase());
            return null;
        });
        SwingHelper.click(editor, "Pack");
        assertEquals("Successfully packed gametip into the cache.", SwingHelper.closeNextMessage());
        // Upper-casing keeps the length the same, so the expected file is the old one with only
        // the text bytes swapped and every other entry's bytes in place.
        assertEquals(before.replace(text, text.toUpperCase()),
                new String(Files.readAllBytes(last.toPath()), StandardCharsets.ISO_8859_1));

        SwingHelper.click(editor, "Pack");
        // The text now stored equals the text area, so a second Pack counts as no change.
        assertEquals("You didn't change the text.", SwingHelper.closeNextMessage());

        SwingHelper.click(editor, "Pack all");
        assertEquals("Successfully packed all gametips into the cache.", SwingHelper.closeNextMessage());
        Store cache = new Store(cacheFolder.getPath());
        // Archives 4 to 6 hold the three listed gametips; after Pack all, each one reads back the
        // edited text.
        for (int archiveId = 4; archiveId <= 6; archiveId++)
            assertEquals(text.toUpperCase(), new Gametip(cache, archiveId).getText());
        editor.dispose();
    }
}
