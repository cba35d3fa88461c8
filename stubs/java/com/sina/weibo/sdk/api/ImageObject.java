// Stand-in for the Weibo SDK image part of a share (ImageObject), given by file path.
package com.sina.weibo.sdk.api;

public class ImageObject {

	public String imagePath;
}
