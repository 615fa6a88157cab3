package com.alex.io;

/**
 * Stand-in for the cache library's output stream: writes the cache's big-endian byte formats into
 * a byte array that grows as needed, with only the members this project calls.
 */
public class OutputStream {

	private byte[] buffer = new byte[16];
	private int offset;

	public void writeByte(int value) {
		if (offset == buffer.length)
			buffer = java.util.Arrays.copyOf(buffer, buffer.length * 2);
		buffer[offset++] = (byte) value;
	}

	public void writeShort(int value) {
		writeByte(value >> 8);
		writeByte(value);
	}

	public void writeInt(int value) {
		writeShort(value >> 16);
		writeShort(value);
	}

	/**
	 * One byte a character, ended by the 0 byte.
	 */
	public void writeString(String string) {
		for (int i = 0; i < string.length(); i++)
			writeByte(string.charAt(i));
		writeByte(0);
	}

	/**
	 * The form readBigSmart reads: a short for 0 to 32766 and for -1 (as 32767), else an int with
	 * its top bit set.
	 */
	public void writeBigSmart(int value) {
		if (value == -1)
			writeShort(32767);
		else if (value < 32767)
			writeShort(value);
		else
			writeInt(value | 0x80000000);
	}

	public void writeBytes(byte[] bytes) {
		for (byte b : bytes)
			writeByte(b);
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Copies length bytes from the current offset into data, moving the offset past them.
	 */
	public void getBytes(byte[] data, int off, int length) {
		System.arraycopy(buffer, offset, data, off, length);
		offset += length;
	}
}
