/*
 * Ten entry types whose positions in getGametipTypes are the type ids stored in a file, so Gametip
 * turns a type byte into a type by array index. Each type carries an int value, either 1 or 2.
 */
package com.alex.loaders.gametip;

public class GametipTypes {

	public static GametipTypes TYPE_0 = new GametipTypes(1);
	public static GametipTypes TYPE_1 = new GametipTypes(2);
	public static GametipTypes TYPE_2 = new GametipTypes(2);
	public static GametipTypes TYPE_3 = new GametipTypes(2);
	public static GametipTypes TYPE_4 = new GametipTypes(1);
	public static GametipTypes TYPE_5 = new GametipTypes(1);
	public static GametipTypes TYPE_6 = new GametipTypes(1);
	public static GametipTypes TEXT_GAME_TIP = new GametipTypes(2);
	public static GametipTypes TYPE_8 = new GametipTypes(1);
	public static GametipTypes TYPE_9 = new GametipTypes(2);

	public int value;

	GametipTypes(int value) {
		this.value = value;
	}

	/**
	 * A new array is built on each call; its order defines the id mapping, so reordering it
	 * changes which handler each stored byte selects.
	 */
	public static GametipTypes[] getGametipTypes() {
		return new GametipTypes[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TEXT_GAME_TIP, TYPE_8,
				TYPE_9 };
	}
}
