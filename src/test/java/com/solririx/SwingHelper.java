package com.solririx;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the windows as a user would: a message dialog or file chooser blocks the thread that
 * shows it, so buttons are clicked later on the event thread and the dialogs are answered from the
 * test thread.
 */
public class SwingHelper {

    /**
     * Copies the sample cache into folder and returns it.
     */
    public static File copySampleCache(File folder) throws Exception {
        // Relative to the working directory, so the tests must run from the project root.
        Path from = new File("stubs/cache").toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk lists each folder before its contents, so copying a folder first makes
            // the empty folder its files go into. The root resolves to folder itself, which
            // REPLACE_EXISTING replaces only while it is empty.
            for (Path path : (Iterable<Path>) paths::iterator)
                Files.copy(path, folder.toPath().resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        return folder;
    }

    /**
     * Opens the cache in a new main window as its chooser would and returns the window.
     */
    public static Frame openCache(File cacheFolder) throws Exception {
        Frame frame = onEdt(Frame::new);
        // The chooser is static, so the file is set on it directly and no dialog is shown.
        Frame.chooser.setSelectedFile(cacheFolder);
        // Queued rather than run here, so an error dialog it opens blocks the event thread, not
        // the test.
        SwingUtilities.invokeLater(() -> frame.actionPerformed(
                new ActionEvent(Frame.chooser, ActionEvent.ACTION_PERFORMED, "ApproveSelection")));
        // Returns once the queued action has run or has opened a modal dialog, whose own loop runs
        // this empty task.
        onEdt(() -> null);
        return frame;
    }

    /**
     * Opens the cache, picks the tool at toolIndex and clicks "Open tool"; returns the new window.
     */
    public static <T extends Window> T openTool(File cacheFolder, int toolIndex, Class<T> type) throws Exception {
        Frame frame = openCache(cacheFolder);
        // The snapshot tells the tool's new window apart from those already open.
        List<Window> before = Arrays.asList(Window.getWindows());
        onEdt(() -> {
            find(frame, JComboBox.class, null).setSelectedIndex(toolIndex);
            return null;
        });
        click(frame, "Open tool");
        return waitFor(() -> Stream.of(Window.getWindows()).filter(w -> !before.contains(w) && type.isInstance(w)
                && w.isShowing()).map(type::cast).findFirst().orElse(null));
    }

    /**
     * Clicks the button with that text later on the event thread, so a dialog it opens blocks
     * nothing here.
     */
    public static void click(Container container, String text) {
        SwingUtilities.invokeLater(() -> find(container, AbstractButton.class, text).doClick());
    }

    /**
     * Waits for the next message dialog, closes it and returns its message.
     */
    public static String closeNextMessage() throws Exception {
        JOptionPane pane = waitFor(() -> showingIn(JOptionPane.class));
        return onEdt(() -> {
            // Disposing the dialog ends its modal loop, so the code that showed it goes on.
            SwingUtilities.getWindowAncestor(pane).dispose();
            return String.valueOf(pane.getMessage());
        });
    }

    /**
     * Waits for the next file chooser and approves the file in it.
     */
    public static void chooseFile(File file) throws Exception {
        JFileChooser chooser = waitFor(() -> showingIn(JFileChooser.class));
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // Fires "ApproveSelection" to the chooser's listeners and closes the dialog.
            chooser.approveSelection();
            return null;
        });
    }

    /**
     * Must not be called on the event thread, where invokeAndWait throws an Error. An exception
     * from callable comes back wrapped by get().
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<T>(callable);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            // With text given, the first match is cast to AbstractButton, so text suits button
            // types only. The search is depth-first and returns the first match.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return (T) child;
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static <T extends Component> T showingIn(Class<T> type) {
        for (Window window : Window.getWindows()) {
            // Only showing dialogs are searched, so a main window's own components are never
            // returned.
            if (window instanceof JDialog && window.isShowing()) {
                T found = find((JDialog) window, type, null);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static <T> T waitFor(Callable<T> lookup) throws Exception {
        // 200 tries 50 ms apart: about 10 seconds before giving up.
        for (int i = 0; i < 200; i++) {
            T found = onEdt(lookup);
            if (found != null)
                return found;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for a window");
    }
}
