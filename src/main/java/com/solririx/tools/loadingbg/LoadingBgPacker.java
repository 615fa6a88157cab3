/*
 * Swing window that replaces one of five loading backgrounds, each stored as four sprites in cache
 * index 32. The panel draws the chosen background's sprites as a 2x2 grid. In preview mode it
 * draws the user's image instead, either at its stored size or scaled into ./lib/frame.jpg. An
 * image arrives through the Open dialog or by dropping a single jpg, jpeg, gif or png file. Both
 * paths decode it, scale it to Utils.RESIZED_IMAGE_SIZE when its size differs, and enable Preview,
 * Pack and the frame checkbox. Pack renders the image, framed if chosen, passes it to
 * ImageProcessor, then writes ./temp/1.png to 4.png into the background's four sprite ids.
 */
package com.solririx.tools.loadingbg;

import com.alex.loaders.images.LoaderImageArchive;
import com.alex.store.Store;

import integer.maxvalue.image.ImageProcessor;
import integer.maxvalue.utils.ExtensionFileFilter;
import integer.maxvalue.utils.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileFilter;

public class LoadingBgPacker extends JFrame implements ActionListener {

    /**
     * Static, so every packer window shares it. It holds the file behind customBg, and Pack reads
     * the original image from it when not framed.
     */
    public static File imageFile;

    private Store cache;
    private JPanel panel;
    private JButton btnPack;
    private JComboBox<String> box;
    private JLabel lblfileName;
    private JButton btnPreview, btnOpen;
    private JCheckBox jCheckBox;

    private JFileChooser chooser = new JFileChooser();
    /**
     * Position in the combo box, used as an index into LoadingImage.values(). The two share the
     * same order.
     */
    private int imageIndex;
    /**
     * Holds the user's image after any scaling to Utils.RESIZED_IMAGE_SIZE. It stays null until an
     * image loads, and until then Preview and Pack stay disabled.
     */
    private BufferedImage customBg;
    /**
     * Set by Preview and cleared by Original. While it is false, the panel shows the cache
     * sprites.
     */
    private boolean previewing;
    /**
     * Mirrors the Inside frame checkbox and chooses between the plain and the framed image, both
     * in the preview and in Pack.
     */
    private boolean framed;

    public LoadingBgPacker(Store store) {
        setCache(store);
        setTitle("Loading background packer - _Vexel");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        String[] options = { "Background 1", "Background 2", "Background 3", "Background 4", "Background 5" };
        setBox(new JComboBox<String>(options));
        box.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    imageIndex = box.getSelectedIndex();
                    repaint(); // Change the preview
                }
            }
        });
        btnPack = new JButton("Pack");
        btnPack.addActionListener(this);
        btnPreview = new JButton("Preview");
        btnPreview.addActionListener(this);
        btnOpen = new JButton("Open");
        btnOpen.addActionListener(this);
        panel = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                // Tiles are drawn 384 wide starting at y = 40, below the control row. The loop
                // moves x by 384 per tile and wraps at the third: tile 1 at (0, 40), tile 2 at
                // (384, 40), tile 3 at (0, 294), tile 4 at (384, 294). The bottom row is one pixel
                // shorter, at 253.
                int x = 0, y = 40;
                int width = 384, height = 254;
                g.setColor(Color.BLACK);
                g.fillRect(0, 40, panel.getWidth(), panel.getHeight());
                if (!previewing) {
                    for (int i = 1; i < 5; i++) {
                        int spriteId = LoadingImage.values()[imageIndex].getSprites()[i - 1];
                        if (i == 3) {
                            x = 0;
                            y += 254;
                            height = 253;
                        }
                        try {
                            // Each repaint reloads all four sprites from the cache. An
                            // InterruptedException from the conversion skips only that tile.
                            BufferedImage image = Utils.toBufferedImage(new LoaderImageArchive(cache, spriteId).getImage());
                            g.drawImage(image, x, y, width, height, null);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        x += 384;
                    }
                    return; // Don't paint the custom background
                }
                // Unframed, the image is drawn at its own size, which after loading is
                // Utils.RESIZED_IMAGE_SIZE.
                if (!framed)
                    g.drawImage(customBg, 0, 40, customBg.getWidth(), customBg.getHeight(), null);
                else {
                    File file = new File("./lib/frame.jpg");
                    BufferedImage img = null;
                    try {
                        // If the frame file is missing or unreadable, only the black background is
                        // left.
                        img = ImageIO.read(file);
                    } catch (IOException e) {
                        System.out.println("ioexception");
                        return;
                    }
                    g.drawImage(img, 0, 40, img.getWidth(), img.getHeight(), null);
                    // Framed, the image is scaled to 746 by 418 and placed 10 pixels right and 50
                    // down from the frame's corner. Pack uses the same offsets, so the preview
                    // matches the packed result.
                    BufferedImage resizedImg = null;
                    try {
                        resizedImg = resizeImage(customBg, new Dimension(746, 418));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    g.drawImage(resizedImg, 10, 90, resizedImg.getWidth(), resizedImg.getHeight(), null);
                }
            }
        };
        TransferHandler transferHandler = new TransferHandler() {

            @SuppressWarnings("unchecked")
            @Override
            public boolean canImport(TransferSupport info) {

                if (!info.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    System.out.println("not java file list flavor");
                    return false;
                }

                Transferable t = info.getTransferable();
                List<File> data;
                try {
                    data = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                } catch (Exception e) {
                    // If the list cannot be read yet during the drag, the transfer throws
                    // InvalidDnDOperationException. It is accepted here, and importData reads the
                    // list again on drop.
                    if (e instanceof InvalidDnDOperationException) return true;
                    return false;
                }
                /**
                 * Return false if we have more than 1 file.
                 */
                if (data.size() > 1)
                    return false;
                // Get file extension
                File file = data.get(0);
                String extension = "";
                String fileName = file.getName().toLowerCase();
                // Only the text after the last dot counts, and the dot must not be the first
                // character. So "Bg.PNG" gives "png", while ".png" gives an empty extension and is
                // rejected.
                int dotIndex = fileName.lastIndexOf('.');
                if (dotIndex > 0)
                    extension = fileName.substring(dotIndex + 1);
                if (!extension.equals("jpg") && !extension.equals("jpeg") && !extension.equals("gif") && !extension.equals("png"))
                    return false;
                return true;
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean importData(TransferSupport info) {

                // Pasted data is refused; only a drop imports.
                if (!info.isDrop()) {
                    System.out.println("not drop");
                    return false;
                }
                if (!info.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    System.out.println("not list");
                    return false;
                }

                Transferable t = info.getTransferable();
                List<File> data;
                try {
                    data = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                } catch (Exception e) {
                    System.out.println("exception");
                    return false;
                }
                // Only the first file is used, since canImport has already refused more than one.
                File file = data.get(0);
                try {
                    BufferedImage image = ImageIO.read(file);
                    // ImageIO answers null for a file that no reader can decode.
                    if (image == null)
                        throw new IOException("Cannot decode " + file);
                    // These steps match the approveselection branch of actionPerformed, so both
                    // ways of loading leave the same state.
                    customBg = image;
                    if (needsResizing(customBg))
                        resizeImage(customBg);
                    btnPreview.setEnabled(true);
                    btnPack.setEnabled(true);
                    jCheckBox.setEnabled(true);
                    lblfileName.setText(file.getName());
                    imageFile = file;
                } catch (IOException | InterruptedException e) {
                    JOptionPane.showMessageDialog(null, "There is something wrong with the file.");
                }
                // Returns true even when decoding failed, after the message has been shown.
                return true;
            }
        };
        lblfileName = new JLabel("");
        lblfileName.setBounds(575, 5, 400, 30);
        jCheckBox = new JCheckBox("Inside frame");
        jCheckBox.setBounds(355, 5, 100, 30);
        jCheckBox.setEnabled(false);
        jCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                framed = jCheckBox.isSelected();
                repaint();
            }
        });
        btnPack.setBounds(465, 5, 100, 30);
        btnOpen.setBounds(135, 5, 100, 30);
        setTransferHandler(transferHandler);
        setSize(778, 587);
        box.setBounds(5, 5, 120, 30);
        btnPreview.setBounds(245, 5, 100, 30);
        // Pack and Preview start disabled. Loading an image enables them together with the
        // checkbox.
        btnPreview.setEnabled(false);
        btnPack.setEnabled(false);
        add(box);
        add(btnPack);
        add(btnOpen);
        add(btnPreview);
        add(jCheckBox);
        add(lblfileName);
        add(panel);
        setResizable(false);
        setLocationRelativeTo(null);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String actionName = event.getActionCommand().toLowerCase();
        System.out.println(actionName);
        // A button with no explicit action command sends its label text, so the lowercased label
        // picks the case. Relabelling Preview to Original therefore sends its next click to the
        // original case.
        switch (actionName) {
            case "pack":
                if (customBg == null || imageFile == null)
                    JOptionPane.showMessageDialog(this, "The image is invalid.");
                else {
                    JPanel panel = new JPanel() {
                        @Override
                        public void paintComponent(Graphics g) {

                            // If the frame cannot be read, nothing is painted and the buffer stays
                            // transparent.
                            File file = new File("./lib/frame.jpg");
                            BufferedImage img = null;
                            try {
                                img = ImageIO.read(file);
                            } catch (IOException e) {
                                System.out.println("ioexception");
                                return;
                            }
                            g.drawImage(img, 0, 0, img.getWidth(), img.getHeight(), null);
                            BufferedImage resizedImg = null;
                            try {
                                resizedImg = resizeImage(customBg, new Dimension(746, 418));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            g.drawImage(resizedImg, 10, 50, resizedImg.getWidth(), resizedImg.getHeight(), null);
                        }
                    };

                    // The off-screen panel is sized to Utils.RESIZED_IMAGE_SIZE and painted
                    // straight into an ARGB buffer. Its frame and image sit at (0, 0) and (10,
                    // 50), which matches the framed preview shifted up by the 40-pixel control
                    // row.
                    panel.setPreferredSize(Utils.RESIZED_IMAGE_SIZE);
                    panel.setSize(panel.getPreferredSize());

                    BufferedImage bi = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    panel.paint(bi.getGraphics());
                    try {

                        // Framed, the rendered buffer is processed. Unframed, the file is read
                        // again, so the unscaled original is passed rather than customBg.
                        if (framed)
                            new ImageProcessor(bi, false);
                        else
                            new ImageProcessor(ImageIO.read(imageFile), false);
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(this, "Could not process the image.");
                        return;
                    }
                    // The bytes of ./temp/(i+1).png go into file 0 of the i-th sprite id of the
                    // selected background. A failed read stops with a message, and the sprites
                    // written before it stay written.
                    for (int i = 0; i < 4; i++) {
                        int spriteId = LoadingImage.values()[imageIndex].getSprites()[i];
                        File f = new File("./temp/" + (i + 1) + ".png");
                        byte[] data = null;
                        try {
                            data = Utils.getBytesFromFile(f);
                        } catch (IOException e) {
                            JOptionPane.showMessageDialog(this, "Could not read data from file.");
                            return;
                        }
                        cache.getIndexes()[32].putFile(spriteId, 0, data);
                    }
                    JOptionPane.showMessageDialog(this, "Successfully packed image to the cache.");
                }
                break;
            case "open":
                FileFilter filter = new ExtensionFileFilter("JPG, GIF, PNG", new String[] { "JPG", "GIF", "PNG" });
                chooser.setFileFilter(filter);
                chooser.updateUI();
                // The chooser sends "ApproveSelection" back to this listener; it is removed first so
                // that each Open leaves it added once.
                chooser.removeActionListener(this);
                chooser.addActionListener(this);
                chooser.showDialog(this, "Select image");
                break;
            case "preview":
                if (customBg == null)
                    JOptionPane.showMessageDialog(this, "Select an image first.");
                else {
                    previewing = true;
                    btnPreview.setText("Original");
                    repaint(); // Change preview
                }
                break;
            case "original":
                previewing = false;
                btnPreview.setText("Preview");
                repaint();
                break;
            // JFileChooser reports a confirmed choice with the command ApproveSelection.
            // Cancelling sends CancelSelection, which matches no case and is ignored.
            case "approveselection":
                File selectedFile = chooser.getSelectedFile(); // We have our image. Now check if it matches the panel size
                try {
                    BufferedImage image = ImageIO.read(selectedFile);
                    if (image == null)
                        throw new IOException("Cannot decode " + selectedFile);
                    customBg = image;
                    if (needsResizing(customBg))
                        resizeImage(customBg);
                    btnPreview.setEnabled(true);
                    btnPack.setEnabled(true);
                    jCheckBox.setEnabled(true);
                    lblfileName.setText(selectedFile.getName());
                    imageFile = selectedFile;
                } catch (IOException | InterruptedException e) {
                    JOptionPane.showMessageDialog(null, "There is something wrong with the file.");
                }
                break;
        }
    }

    /**
     * Scales to Utils.RESIZED_IMAGE_SIZE and stores the result in customBg instead of returning
     * it.
     */
    public void resizeImage(BufferedImage image) throws InterruptedException {
        customBg = resizeImage(image, Utils.RESIZED_IMAGE_SIZE);
    }

    public BufferedImage resizeImage(BufferedImage image, Dimension dimension) throws InterruptedException {
        // Because both target sides are positive, the image is stretched to exactly the given
        // width and height, whatever its aspect ratio.
        Image scaledImage = image.getScaledInstance((int) dimension.getWidth(), (int) dimension.getHeight(), Image.SCALE_SMOOTH);
        return Utils.toBufferedImage(scaledImage);
    }

    private boolean needsResizing(BufferedImage image) {
        return needsResizing(image, Utils.RESIZED_IMAGE_SIZE);
    }

    /**
     * Returns true when either the width or the height differs from the target, so an image
     * already at the exact size is left untouched.
     */
    private boolean needsResizing(BufferedImage image, Dimension dimension) {
        Dimension imageSize = new Dimension(image.getWidth(), image.getHeight());
        if (!imageSize.equals(dimension)) // TODO Trim image
            return true;
        return false;
    }

    public Store getCache() {
        return cache;
    }

    public void setCache(Store cache) {
        this.cache = cache;
    }

    public JComboBox<String> getBox() {
        return box;
    }

    public void setBox(JComboBox<String> box) {
        this.box = box;
    }

    public JButton getBtnPack() {
        return btnPack;
    }

    public void setBtnPack(JButton btnPack) {
        this.btnPack = btnPack;
    }
}
