/*
 * Shows the cache's client background in a window and replaces it with an image picked from disk.
 * The Open button shows the file chooser, and the chooser's approve event reads the file into
 * customBg and repaints. The panel then draws customBg in place of the cached image. Pack hands
 * customBg to ImageProcessor in whole mode, reads back the PNG it writes at ./temp/1.png, and
 * stores those bytes as file 0 of CLIENT_BACKGROUND_ARCHIVE in index 32. customBg is the one state
 * shared by the actions and the painting, and Pack refuses to run until it is set.
 */
package com.solririx.tools.loginbg;

import com.alex.loaders.images.LoaderImageArchive;
import com.alex.store.Store;

import integer.maxvalue.image.ImageProcessor;
import integer.maxvalue.utils.ExtensionFileFilter;
import integer.maxvalue.utils.Utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Window for replacing the client background with an image picked from disk.
 */
public class LoginBgPacker extends JFrame implements ActionListener {

    /**
     * The client background's archive in index 32; no loading background sprite uses it.
     */
    public static final int CLIENT_BACKGROUND_ARCHIVE = 3773;

    /**
     * The store whose index 32 is read for the preview on every paint and written by Pack.
     */
    private Store cache;
    private JPanel panel;
    private JButton btnOpen, btnPack;
    private JLabel lblfileName;

    /**
     * The chooser sends its own action events to actionPerformed, so approving a file arrives
     * there as the command ApproveSelection.
     */
    private JFileChooser chooser = new JFileChooser();
    /**
     * Null until a file decodes; once set, both the panel paints it and Pack packs it, and each
     * later pick replaces it.
     */
    private BufferedImage customBg;

    public LoginBgPacker(Store store) {
        cache = store;
        setTitle("Client background packer - _Vexel");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        btnOpen = new JButton("Open");
        btnOpen.addActionListener(this);
        btnPack = new JButton("Pack");
        btnPack.addActionListener(this);
        // Folders stay listed so the user can browse, and the extensions match in any case, so
        // photo.png and PHOTO.PNG both show.
        chooser.setFileFilter(new ExtensionFileFilter("JPG, GIF, PNG", new String[] { "JPG", "GIF", "PNG" }));
        chooser.addActionListener(this);
        panel = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // The background is drawn at its whole size below the 40-pixel toolbar: the
                // chosen image once one is picked, else the one in the cache.
                int width = Utils.RESIZED_IMAGE_SIZE.width, height = Utils.RESIZED_IMAGE_SIZE.height;
                g.setColor(Color.BLACK);
                // Clears the whole area below the toolbar first, so the strip outside the 768 by
                // 507 image is black rather than stale.
                g.fillRect(0, 40, panel.getWidth(), panel.getHeight());
                if (customBg != null) {
                    g.drawImage(customBg, 0, 40, width, height, null);
                    return;
                }
                try {
                    // The archive is read from the cache and decoded again on each repaint;
                    // toBufferedImage blocks until the Toolkit image has loaded.
                    BufferedImage image = Utils.toBufferedImage(new LoaderImageArchive(cache, CLIENT_BACKGROUND_ARCHIVE).getImage());
                    g.drawImage(image, 0, 40, width, height, null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        lblfileName = new JLabel("");
        lblfileName.setBounds(225, 5, 400, 30);
        btnOpen.setBounds(5, 5, 100, 30);
        btnPack.setBounds(115, 5, 100, 30);
        setSize(778, 587);
        add(btnOpen);
        add(btnPack);
        add(lblfileName);
        add(panel);
        setResizable(false);
        setLocationRelativeTo(null);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Lower-casing lets the button texts Open and Pack, which are their default commands, and
        // the chooser's ApproveSelection match the cases; any other command, such as the chooser's
        // cancel, matches none and does nothing.
        String actionName = event.getActionCommand().toLowerCase();
        System.out.println(actionName);
        switch (actionName) {
            case "open":
                chooser.updateUI();
                // The dialog blocks until it closes, and an approve comes back into this method as
                // a separate event.
                chooser.showDialog(this, "Select image");
                break;
            case "approveselection":
                File file = chooser.getSelectedFile();
                BufferedImage image = null;
                try {
                    // An unreadable file prints its stack trace and leaves image null, so it takes
                    // the same message path as an unknown format.
                    image = ImageIO.read(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // ImageIO answers null for a file that no reader can decode.
                if (image == null) {
                    JOptionPane.showMessageDialog(this, "There is something wrong with the file.");
                    return;
                }
                // The preview and the label change only after a successful decode, so a bad pick
                // keeps the earlier image.
                customBg = image;
                lblfileName.setText(file.getName());
                repaint();
                break;
            case "pack":
                if (customBg == null) {
                    JOptionPane.showMessageDialog(this, "Select an image first.");
                    return;
                }
                try {
                    // Only the file the processor writes is used; the object itself is not kept.
                    new ImageProcessor(customBg, true);
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Could not process the image.");
                    return;
                }
                // ImageProcessor writes the whole scaled background as ./temp/1.png.
                byte[] data;
                try {
                    // This reads the file the processor call above just wrote, so it needs that
                    // call to have succeeded first.
                    data = Utils.getBytesFromFile(new File("./temp/1.png"));
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(this, "Could not read data from file.");
                    return;
                }
                // Each earlier failure returns with a message before this point, so the archive is
                // written only with bytes that were read in full.
                cache.getIndexes()[32].putFile(CLIENT_BACKGROUND_ARCHIVE, 0, data);
                JOptionPane.showMessageDialog(this, "Successfully packed image to the cache.");
                break;
        }
    }
}
