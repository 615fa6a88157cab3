package com.alex.loaders.gametip.classes;

import com.alex.io.InputStream;
import com.alex.io.OutputStream;

/**
 * Position block: horizontal and vertical alignment as unsigned bytes, then x and y offsets as
 * signed shorts; encode writes them back in the same order.
 */
public class GametipPosition {

	private int horizontalAlignment;
	private int verticalAlignment;
	private int offsetX;
	private int offsetY;

	public static GametipPosition decode(InputStream stream) {
		GametipPosition block = new GametipPosition();
		block.horizontalAlignment = stream.readUnsignedByte();
		block.verticalAlignment = stream.readUnsignedByte();
		block.offsetX = stream.readShort();
		block.offsetY = stream.readShort();
		return block;
	}

	public byte[] encode() {
		OutputStream stream = new OutputStream();
		stream.writeByte(horizontalAlignment);
		stream.writeByte(verticalAlignment);
		stream.writeShort(offsetX);
		stream.writeShort(offsetY);
		// The block is always six bytes: two alignment bytes, then two shorts. Rewinding to 0 lets
		// getBytes copy the block from its start.
		byte[] data = new byte[stream.getOffset()];
		stream.setOffset(0);
		stream.getBytes(data, 0, data.length);
		return data;
	}
}
