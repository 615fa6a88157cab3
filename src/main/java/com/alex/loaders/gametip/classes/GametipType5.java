/*
 * One sprite entry payload: a sprite id in variable-length form, two unsigned bytes and two signed
 * shorts. decode reads them in order and returns this, and encode writes them back in the same
 * order. Because Gametip joins payloads with no lengths, both methods must stay in step.
 */
package com.alex.loaders.gametip.classes;

import com.alex.io.InputStream;
import com.alex.io.OutputStream;
import com.alex.loaders.gametip.GametipHandler;

public class GametipType5 implements GametipHandler {

	private int spriteId;
	private int alignment;
	private int padding;
	private int offsetX;
	private int offsetY;

	@Override
	public GametipHandler decode(InputStream stream) {
		// Big smart is variable-length, so this payload's size depends on the sprite id.
		spriteId = stream.readBigSmart();
		alignment = stream.readUnsignedByte();
		padding = stream.readUnsignedByte();
		offsetX = stream.readShort();
		offsetY = stream.readShort();
		return this;
	}

	@Override
	public byte[] encode() {
		// Order and widths mirror decode exactly; a mismatch would shift every later entry in the
		// file.
		OutputStream stream = new OutputStream();
		stream.writeBigSmart(spriteId);
		stream.writeByte(alignment);
		stream.writeByte(padding);
		stream.writeShort(offsetX);
		stream.writeShort(offsetY);
		byte[] data = new byte[stream.getOffset()];
		stream.setOffset(0);
		stream.getBytes(data, 0, data.length);
		return data;
	}
}
