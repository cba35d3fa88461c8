/*
 * Holds a last id; the one-argument constructor also sets initial to -1, while the no-argument one
 * leaves both fields at 0.
 */
package com.mx.brivonix.joke;

public final class JokeCursor {
	private long initial;
	private long lastId;

	public JokeCursor() {
	}

	public JokeCursor(long lastId) {
		this.initial = -1;
		this.lastId = lastId;
	}

	public final long getLastId() {
		return lastId;
	}

}
