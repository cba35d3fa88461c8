/*
 * Wraps one long id, which stays 0 with the no-argument constructor.
 */
package com.mx.ellazo;

public final class IdHolder {
    private long id;

    public IdHolder() {
    }

    public IdHolder(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }
}
