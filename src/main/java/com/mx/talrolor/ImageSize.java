/*
 * Picks the size folder that buildImageUrl inserts into image URLs.
 */
package com.mx.talrolor;

public enum ImageSize {
	SMALL, NORMAL, MIDDLE, BIG;

	private ImageSize() {
	}
}
