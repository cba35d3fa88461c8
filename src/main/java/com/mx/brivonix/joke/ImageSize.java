/*
 * Width and height pair with no setters; values are stored as given, with no range checks.
 */
package com.mx.brivonix.joke;

public final class ImageSize {
	private int width;
	private int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}
}
