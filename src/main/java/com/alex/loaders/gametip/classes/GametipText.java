/*
 * One text tip entry: a string followed by icon, offset, colour, size and sprite fields in a fixed
 * binary order. decode reads them in that order and returns this, and encode writes the same order
 * with the matching widths. Gametip joins entry payloads with no length prefix, so any change to
 * the field order or widths here must be made in both methods, or every later entry in the file
 * shifts.
 */
package com.alex.loaders.gametip.classes;

import com.alex.io.InputStream;
import com.alex.io.OutputStream;
import com.alex.loaders.gametip.GametipHandler;

public class GametipText implements GametipHandler {

	/**
	 * Public so Gametip can read and replace it; every other field is only carried through decode
	 * and encode.
	 */
	public String text;
	private int iconType;
	private int iconSubtype;
    private int offsetX;
    private int offsetY;
    private int red;
    private int green;
    private int blue;
    private int width;
    private int height;
    private int spriteId;
    private int colour1;
    private int colour2;

	@Override
	public GametipHandler decode(InputStream stream) {
		this.text = stream.readString();
		this.iconType = stream.readUnsignedByte();
		this.iconSubtype = stream.readUnsignedByte();
		// The offsets are read as signed shorts, while width and height further down are unsigned.
		this.offsetX = stream.readShort();
		this.offsetY = stream.readShort();
		this.red = stream.readUnsignedByte();
		this.green = stream.readUnsignedByte();
		this.blue = stream.readUnsignedByte();
		this.width = stream.readUnsignedShort();
		this.height = stream.readUnsignedShort();
		// Variable-length field; encode must write it with writeBigSmart so its byte length
		// matches what was read.
		this.spriteId = stream.readBigSmart();
		this.colour1 = stream.readInt();
		this.colour2 = stream.readInt();
		return this;
	}

	@Override
	public byte[] encode() {
		// Writes in the same order as decode, one write per read, so an unchanged entry encodes
		// back to the bytes it came from.
		OutputStream stream = new OutputStream();
		stream.writeString(text);
		stream.writeByte(iconType);
		stream.writeByte(iconSubtype);
		stream.writeShort(offsetX);
		stream.writeShort(offsetY);
		stream.writeByte(red);
		stream.writeByte(green);
		stream.writeByte(blue);
		stream.writeShort(width);
		stream.writeShort(height);
		stream.writeBigSmart(spriteId);
		stream.writeInt(colour1);
		stream.writeInt(colour2);
		byte[] data = new byte[stream.getOffset()];
		stream.setOffset(0);
		stream.getBytes(data, 0, data.length);
		return data;
	}

}
