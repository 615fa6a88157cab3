package com.alex.store;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Stand-in for one index of the cache library's store: the folder {@code <cache>/<index>}, with an
 * archive folder below it for each archive and a file in that for each file.
 */
public class Index {

	private File folder;

	Index(File folder) {
		this.folder = folder;
	}

	/**
	 * The highest decimal name among the sub-folders, -1 for none.
	 */
	static int highestId(File folder) {
		int highest = -1;
		File[] children = folder.listFiles(File::isDirectory);
		if (children != null) {
			for (File child : children) {
				if (child.getName().matches("\\d+"))
					highest = Math.max(highest, Integer.parseInt(child.getName()));
			}
		}
		return highest;
	}

	public int getLastArchiveId() {
		return highestId(folder);
	}

	public boolean archiveExists(int archiveId) {
		return new File(folder, String.valueOf(archiveId)).isDirectory();
	}

	/**
	 * The file's bytes, or null when it is missing.
	 */
	public byte[] getFile(int archiveId, int fileId) {
		File file = new File(folder, archiveId + "/" + fileId);
		if (!file.isFile())
			return null;
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the file to disk, making its folders as needed.
	 */
	public void putFile(int archiveId, int fileId, byte[] data) {
		File file = new File(folder, archiveId + "/" + fileId);
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.write(file.toPath(), data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
