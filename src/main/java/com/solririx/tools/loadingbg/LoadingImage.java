/*
 * Lists the four cache sprite ids of each of five loading backgrounds, in top-left, top-right,
 * bottom-left, bottom-right drawing order.
 */
package com.solririx.tools.loadingbg;

public enum LoadingImage {

	IMAGE_1(3769, 3770, 3771, 3772),
	IMAGE_2(3779, 3780, 3781, 3782),
	IMAGE_3(3785, 3786, 3783, 3784),
	IMAGE_4(8496, 8497, 8494, 8495),
	IMAGE_5(8500, 8501, 8498, 8499);

	private int[] sprites;

	private LoadingImage(int... sprites) {
		setSprites(sprites);
	}

	public int[] getSprites() {
		return sprites;
	}

	public void setSprites(int[] sprites) {
		this.sprites = sprites;
	}

}
