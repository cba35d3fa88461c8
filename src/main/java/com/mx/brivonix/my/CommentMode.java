/*
 * Modes a comment detail page can be opened with: sent, received or hot.
 */
package com.mx.brivonix.my;

public enum CommentMode {
	SEND,
	RECEIVE,
	HOT,
}
