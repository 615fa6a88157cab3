package com.alex.store;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the cache library's store. It keeps a cache as plain folders,
 * {@code <cache>/<index>/<archive>/<file>}, each name the decimal id and each file holding that
 * file's bytes.
 */
public class Store {

	private Index[] indexes;

	public Store(String path) throws IOException {
		File folder = new File(path);
		if (!folder.isDirectory())
			throw new IOException("Not a cache folder: " + path);
		indexes = new Index[Index.highestId(folder) + 1];
		for (int id = 0; id < indexes.length; id++)
			indexes[id] = new Index(new File(folder, String.valueOf(id)));
	}

	/**
	 * An Index for every id from 0 to the highest index folder; empty for a folder with none.
	 */
	public Index[] getIndexes() {
		return indexes;
	}
}
