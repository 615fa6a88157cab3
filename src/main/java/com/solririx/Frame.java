/*
 * Launcher window that loads a cache folder and opens one of three tools on it. Clicking Open
 * cache shows the shared chooser; the chooser's approve action comes back into the same
 * actionPerformed, where a Store is built from the chosen folder and Open tool is enabled on
 * success. Open tool then builds the tool picked in the combo box, passing it the static cache.
 * All button and chooser events go through the one actionPerformed, matched on their lowercased
 * action command, so the labels and the case strings must agree.
 */
package com.solririx;

import com.alex.store.Store;
import com.solririx.gametipeditor.GametipEditor;
import com.solririx.tools.loadingbg.LoadingBgPacker;
import com.solririx.tools.loginbg.LoginBgPacker;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jvnet.substance.skin.SubstanceRavenGraphiteLookAndFeel;

@SuppressWarnings("serial")
public class Frame extends JFrame implements ActionListener, ItemListener {

	/**
	 * Null until a folder opens with at least one index; reset to null when a folder opens empty.
	 */
	public static Store cache;
	/**
	 * Created when the class loads, before main sets the look and feel.
	 */
	public static JFileChooser chooser = new JFileChooser();
	private JComboBox<String> tools;
	private JButton btnOpenTool;
	private JButton btnOpenCache;

	public static void main(String[] args) {
		// Decoration is switched on before any window exists so the frame and dialogs use
		// look-and-feel borders.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// Set on the event thread before the frame is built so its components take the
					// new look; if it fails, the trace is printed and the frame opens with the
					// default look.
					UIManager.setLookAndFeel(new SubstanceRavenGraphiteLookAndFeel());
				} catch (UnsupportedLookAndFeelException e) {
					e.printStackTrace();
				}
				new Frame().setVisible(true);
			}
		});
	}

	public Frame() {
		this.setTitle("Cache Tools - _Maker");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// The order here is the index the Open tool switch uses: 0 loading, 1 client background, 2
		// gametip editor.
		String[] toolNames = { "Loading background packer", "Client background packer", "Gametip editor" };
		tools = new JComboBox<String>(toolNames);
		tools.addItemListener(this);
		this.add(tools);
		tools.setToolTipText("The tools");

		btnOpenTool = new JButton("Open tool");
		btnOpenTool.addActionListener(this);
		// Stays disabled until a cache loads, though the handler still checks for a null cache.
		btnOpenTool.setEnabled(false);
		this.add(btnOpenTool);

		btnOpenCache = new JButton("Open cache");
		btnOpenCache.addActionListener(this);
		this.add(btnOpenCache);

		// The chooser fires ApproveSelection or CancelSelection to this listener; cancel matches
		// no case and does nothing.
		chooser.addActionListener(this);

		this.setPreferredSize(new Dimension(350, 150));
		this.setSize(this.getPreferredSize());

		FlowLayout lay = new FlowLayout();
		lay.setVgap(20);
		this.setLayout(lay);
		this.setResizable(false);

		this.setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Lowercasing lets the button labels and the chooser's ApproveSelection command be matched
		// by the lowercase case strings.
		final String actionName = event.getActionCommand().toLowerCase();
		System.out.println(actionName);
		File file;
		switch (actionName) {
		case "open cache":
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Re-applies the current look and feel to the chooser, which was built before main set
			// it.
			chooser.updateUI();
			chooser.showDialog(this, "Select cache folder");
			break;
		case "approveselection":
			file = chooser.getSelectedFile();
			try {
				// A trailing slash is added to the folder path for the Store.
				cache = new Store(file.getAbsolutePath() + "/");
			} catch (IOException e) {
				JOptionPane.showMessageDialog(this, "Couldn't open cache.");
				return;
			}
			// A folder that opens with no indexes counts as a failure; clearing cache makes Open
			// tool refuse it, even if the button was enabled by an earlier load.
			if (cache.getIndexes().length == 0) {
				JOptionPane.showMessageDialog(this, "Couldn't open cache.");
				cache = null;
				return;
			}
			btnOpenTool.setEnabled(true);
			break;
		case "open tool":
			if (cache == null) {
				JOptionPane.showMessageDialog(this, "Open the cache first.");
				return;
			}
			// Each click builds a new tool window on the current cache.
			switch (tools.getSelectedIndex()) {
			case 0:
				new LoadingBgPacker(cache).setVisible(true);
				break;
			case 1:
				new LoginBgPacker(cache).setVisible(true);
				break;
			case 2:
				new GametipEditor(cache).setVisible(true);
				break;
			}
			break;
		}

	}

	@Override
	public void itemStateChanged(ItemEvent event) {/* Unused */
	}
}
