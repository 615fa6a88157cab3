package integer.maxvalue.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the image toolkit's file filter: accepts folders and files with one of the
 * extensions, in any case.
 */
public class ExtensionFileFilter extends FileFilter {

	private String description;
	private String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		String name = file.getName();
		for (String extension : extensions) {
			if (name.toLowerCase().endsWith("." + extension.toLowerCase()))
				return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
