/*
 * Contract for one entry payload: decode fills this object from the stream and returns it, and
 * encode returns its bytes.
 */
package com.alex.loaders.gametip;

import com.alex.io.InputStream;

public interface GametipHandler {

	public GametipHandler decode(InputStream stream);

	public byte[] encode();

}
