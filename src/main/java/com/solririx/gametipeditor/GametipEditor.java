/*
 * Opens a Swing window that lists each existing archive of cache index 33, from archive 4 upward,
 * as a numbered gametip and shows the selected one's text in an editable area. Choosing another
 * entry reloads the area from the cache, and any unsaved edits are lost. Pack writes the area's
 * text into the selected archive only when it differs from what is stored. Pack all writes that
 * same text into every listed archive. The array gametipArchiveIds links each combo box position
 * to its archive id, and all three handlers read it.
 */
package com.solririx.gametipeditor;

import com.alex.loaders.gametip.Gametip;
import com.alex.store.Store;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits / updates gametips in the cache.
 */
public class GametipEditor extends JFrame implements ActionListener, ItemListener {

    private Store cache;
    private JComboBox<String> gametips;
    private JTextArea jTextArea;
    private JScrollPane jspTextArea;
    private JButton btnPack, btnPackAll;
    /**
     * Maps each combo box index to an archive id. It is sized to the last archive id, so slots
     * past the archives that were found stay 0.
     */
    private int[] gametipArchiveIds;

    public GametipEditor(Store cache) {
        this.cache = cache;
        setTitle("Gametip Editor - _Vexel");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        jTextArea = new JTextArea(6, 25);
        jTextArea.setLineWrap(true);
        btnPack = new JButton("Pack");
        btnPack.addActionListener(this);
        btnPackAll = new JButton("Pack all");
        btnPackAll.addActionListener(this);
        ArrayList<String> options = new ArrayList<String>();

        gametipArchiveIds = new int[cache.getIndexes()[33].getLastArchiveId()];
        int gametip = 1;

        // Archives are numbered from 1 over those that exist, so gaps are skipped: if only
        // archives 4, 5 and 7 exist, they become Gametip 1, 2 and 3, mapped to ids 4, 5 and 7.
        for (int archiveId = 4; archiveId <= cache.getIndexes()[33].getLastArchiveId(); archiveId++) {
            if (cache.getIndexes()[33].archiveExists(archiveId)) {
                gametipArchiveIds[gametip - 1] = archiveId;
                options.add("Gametip " + gametip);
                gametip++;
            }
        }

        String[] optionNames = new String[options.size()];

        for (int i = 0; i < optionNames.length; i++) {
            optionNames[i] = options.get(i);
        }

        /**
         * Add drop-down menu and select the first item.
         */
        gametips = new JComboBox<String>(optionNames);
        gametips.setBounds(30, 30, 100, 30);
        gametips.addItemListener(this);
        // A combo box built from a non-empty array starts with index 0 selected, so the area opens
        // showing the first listed gametip.
        jTextArea.setText(new Gametip(cache, gametipArchiveIds[gametips.getSelectedIndex()]).getText());
        jspTextArea = new JScrollPane(jTextArea);
        /**
         * Main. Add components.
         */
        FlowLayout layout = new FlowLayout();
        layout.setVgap(20);
        layout.setHgap(20);
        setLayout(layout);
        add(jspTextArea);
        add(gametips);
        add(btnPack);
        add(btnPackAll);
        setPreferredSize(new Dimension(350, 220));
        setSize(getPreferredSize());
        setLocationRelativeTo(null);
        setResizable(false);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String actionName = event.getActionCommand().toLowerCase();
        System.out.println(actionName);
        switch (actionName) {
            case "pack":
                String text = jTextArea.getText();
                int archiveId = gametipArchiveIds[gametips.getSelectedIndex()];
                Gametip tip = new Gametip(cache, archiveId);
                // The stored text is read fresh from the cache for this comparison, so an
                // unchanged area writes nothing.
                if (tip.getText().equals(text)) {
                    JOptionPane.showMessageDialog(this, "You didn't change the text.");
                    return;
                }
                tip.setText(text);
                cache.getIndexes()[33].putFile(archiveId, 0, tip.encode());
                JOptionPane.showMessageDialog(this, "Successfully packed gametip into the cache.");
                break;
            case "pack all":
                // The single text in the area goes to every listed archive. The zero check skips
                // the unused trailing slots of the array.
                for (int eachArchiveId : gametipArchiveIds) {
                    if (!cache.getIndexes()[33].archiveExists(eachArchiveId) || eachArchiveId == 0)
                        continue;
                    Gametip eachTip = new Gametip(cache, eachArchiveId);
                    eachTip.setText(jTextArea.getText());
                    cache.getIndexes()[33].putFile(eachArchiveId, 0, eachTip.encode());
                }
                JOptionPane.showMessageDialog(this, "Successfully packed all gametips into the cache.");
                break;

        }
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // Switching items also fires a DESELECTED event for the old entry. Only the SELECTED event
        // reloads the text.
        if (event.getStateChange() != ItemEvent.SELECTED)
            return;
        jTextArea.setText(new Gametip(cache, gametipArchiveIds[gametips.getSelectedIndex()]).getText());
    }
}
