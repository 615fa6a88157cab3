package com.alex.loaders.images;

import com.alex.store.Store;

import java.awt.Image;
import java.awt.Toolkit;

/**
 * Stand-in for the cache library's loader image: file 0 of an archive in index 32, the loader
 * images, held as PNG, JPEG or GIF bytes.
 */
public class LoaderImageArchive {

	private byte[] data;

	public LoaderImageArchive(Store cache, int archiveId) {
		data = cache.getIndexes()[32].getFile(archiveId, 0);
	}

	/**
	 * The image decoded from the file's bytes; it loads as a Toolkit image does.
	 */
	public Image getImage() {
		return Toolkit.getDefaultToolkit().createImage(data);
	}
}
