/*
 * Parses the type 9 payload by passing the leading block to GametipPosition, then reading a fixed
 * run of sprite ids in variable-length form and a final short. encode writes the same pieces in
 * the same order, so an unchanged entry round-trips. The decoded header must be set before encode
 * is called.
 */
package com.alex.loaders.gametip.classes;

import com.alex.io.InputStream;
import com.alex.io.OutputStream;
import com.alex.loaders.gametip.GametipHandler;

/**
 * Entry payload made of a GametipPosition block, six sprite ids and a short.
 */
public class GametipType9 implements GametipHandler {

	private GametipPosition header;
	private int[] spriteIds;
	private int flags;

	@Override
	public GametipHandler decode(InputStream stream) {
		header = GametipPosition.decode(stream);
		// The count is fixed at six rather than read from the stream, so the payload always holds
		// exactly six ids.
		spriteIds = new int[6];
		for (int i = 0; i < spriteIds.length; i++) {
			spriteIds[i] = stream.readBigSmart();
		}
		// Read signed; writeShort in encode writes it back in the same two bytes.
		flags = stream.readShort();
		return this;
	}

	@Override
	public byte[] encode() {
		OutputStream stream = new OutputStream();
		// The header's bytes come first, matching decode, which reads the position block before
		// the ids.
		stream.writeBytes(header.encode());
		for (int i = 0; i < spriteIds.length; i++) {
			stream.writeBigSmart(spriteIds[i]);
		}
		stream.writeShort(flags);
		byte[] data = new byte[stream.getOffset()];
		stream.setOffset(0);
		stream.getBytes(data, 0, data.length);
		return data;
	}
}
