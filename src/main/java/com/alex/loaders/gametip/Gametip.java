/*
 * Loads one gametip file from the store, lets its tip text be read or replaced, and writes it back
 * in the same layout. decode reads a count byte, then for each entry a type byte and a payload
 * parsed by read(); encode writes the same sequence from the handlers. Decoding stops at the first
 * entry type with no handler, and everything after its type byte is kept in unread. tipIds and
 * handlers are parallel arrays, and encode relies on both being filled by decode first. main
 * rewrites file 0 of every existing archive from 4 upward in index 33 with new text.
 */
package com.alex.loaders.gametip;

import com.alex.io.InputStream;
import com.alex.io.OutputStream;
import com.alex.loaders.gametip.classes.GametipText;
import com.alex.loaders.gametip.classes.GametipType5;
import com.alex.loaders.gametip.classes.GametipType9;
import com.alex.store.Store;

import java.io.IOException;

public class Gametip {

	/**
	 * Parallel to tipIds; the first null slot marks where decoding stopped, and every slot after
	 * it also stays null.
	 */
	private GametipHandler[] handlers;
	private int[] tipIds;
	/**
	 * Raw bytes following the type byte of the first unhandled entry; stays null when every entry
	 * had a handler.
	 */
	private byte[] unread;

	public static void main(String[] args) throws IOException {
		Store cache = new Store("C:/Users/user/Dropbox/727Framework/data/cache/");
		// Bound is inclusive, so the last archive is processed too; ids with no archive are
		// skipped.
		for (int i = 4; i <= cache.getIndexes()[33].getLastArchiveId(); i++) {
			if (!cache.getIndexes()[33].archiveExists(i))
				continue;
			Gametip tips = new Gametip(cache, i);
			tips.setText("Welcome to ");
			// File 0 matches the default file id used by the two-argument constructor, so each
			// archive is overwritten in place.
			cache.getIndexes()[33].putFile(i, 0, tips.encode());
		}

	}

	public Gametip(Store cache, int archiveId) {
		this(cache, archiveId, 0);
	}

	public Gametip(Store cache, int archiveId, int fileId) {
		// Index 33 is the default, the same index main walks.
		this(cache, 33, archiveId, fileId);
	}

	public Gametip(Store cache, int indexId, int archiveId, int fileId) {
		// Decoding happens at construction, so a new instance is ready for setText, getText or
		// encode.
		byte data[] = cache.getIndexes()[indexId].getFile(archiveId, fileId);
		decode(new InputStream(data));
	}

	public void decode(InputStream stream) {
		// The count is a single unsigned byte, so a file holds 0 to 255 entries.
		handlers = new GametipHandler[stream.readUnsignedByte()];
		tipIds = new int[handlers.length];
		// The type byte indexes this ten-element table directly, so byte 7 selects TEXT_GAME_TIP,
		// and a byte of 10 or more throws an ArrayIndexOutOfBoundsException.
		final GametipTypes[] tips = GametipTypes.getGametipTypes();
		for (int i = 0; i < handlers.length; i++) {
			final int tipId = stream.readUnsignedByte();
			tipIds[i] = tipId;
			handlers[i] = read(stream, tips[tipId]);
			// A type with no handler has a payload of unknown length, so the rest of the file,
			// later entries included, is kept unread and written back as it was.
			if (handlers[i] == null) {
				unread = new byte[stream.getRemaining()];
				stream.readBytes(unread);
				break;
			}
		}
	}

	public byte[] encode() {
		OutputStream stream = new OutputStream();
		stream.writeByte(handlers.length);
		for (int i = 0; i < handlers.length; i++) {
			stream.writeByte(tipIds[i]);
			// Mirrors decode: the unhandled entry's type byte is written, then the saved
			// remainder, so a file that stopped early comes back byte for byte, provided each
			// handler writes exactly what it read.
			if (handlers[i] == null) {
				stream.writeBytes(unread);
				break;
			}
			stream.writeBytes(handlers[i].encode());
		}
		// The offset after writing equals the number of bytes written, so it sizes the copy.
		byte[] data = new byte[stream.getOffset()];
		stream.setOffset(0);
		stream.getBytes(data, 0, data.length);
		return data;
	}

	/**
	 * Matches by reference; only TYPE_5, TEXT_GAME_TIP and TYPE_9 get decoders, and every other
	 * type returns null, which makes decode stop and keep the rest raw.
	 */
	public GametipHandler read(InputStream stream, GametipTypes tip) {
		if (tip == GametipTypes.TYPE_0)
			return null;
		else if (tip == GametipTypes.TYPE_1)
			return null;
		else if (tip == GametipTypes.TYPE_4)
			return null;
		else if (tip == GametipTypes.TYPE_6)
			return null;
		else if (tip == GametipTypes.TYPE_5)
			return new GametipType5().decode(stream);
		else if (tip == GametipTypes.TYPE_2)
			return null;
		else if (tip == GametipTypes.TYPE_3)
			return null;
		else if (tip == GametipTypes.TEXT_GAME_TIP)
			return new GametipText().decode(stream);
		else if (tip == GametipTypes.TYPE_8)
			return null;
		else if (tip == GametipTypes.TYPE_9)
			return new GametipType9().decode(stream);
		return null;
	}

	public void setText(String text) {
		// Replaces the text in every text entry; null slots fail instanceof and are skipped.
		for (GametipHandler handler : handlers) {
			if (handler instanceof GametipText) {
				GametipText tip = (GametipText) handler;
				tip.text = text;
			}
		}
	}

	public String getText() {
		// Returns the first text entry's text, or an empty string when there is none.
		for (GametipHandler handler : handlers) {
			if (handler instanceof GametipText) {
				GametipText tip = (GametipText) handler;
				return tip.text;
			}
		}
		return "";
	}

}
