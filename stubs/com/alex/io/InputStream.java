package com.alex.io;

/**
 * Stand-in for the cache library's input stream: reads the cache's big-endian byte formats from
 * a byte array, with only the members this project calls.
 */
public class InputStream {

	private byte[] buffer;
	private int offset;

	public InputStream(byte[] buffer) {
		this.buffer = buffer;
	}

	public int getRemaining() {
		return buffer.length - offset;
	}

	public void readBytes(byte[] data) {
		System.arraycopy(buffer, offset, data, 0, data.length);
		offset += data.length;
	}

	public int readUnsignedByte() {
		return buffer[offset++] & 0xff;
	}

	public int readShort() {
		return (short) readUnsignedShort();
	}

	public int readUnsignedShort() {
		return (readUnsignedByte() << 8) | readUnsignedByte();
	}

	public int readInt() {
		return (readUnsignedShort() << 16) | readUnsignedShort();
	}

	/**
	 * One byte a character, up to the 0 byte that ends the string.
	 */
	public String readString() {
		StringBuilder builder = new StringBuilder();
		int c;
		while ((c = readUnsignedByte()) != 0)
			builder.append((char) c);
		return builder.toString();
	}

	/**
	 * A short for 0 to 32766, the short 32767 for -1, else an int with its top bit set.
	 */
	public int readBigSmart() {
		if ((buffer[offset] & 0x80) != 0)
			return readInt() & 0x7fffffff;
		int value = readUnsignedShort();
		return value == 32767 ? -1 : value;
	}
}
