package com.mx.ellazo;

public final class IdHolder {
    private long id;

    public IdHolder() {
    }

    public IdHolder(long j) {
        this.id = j;
    }

    public final long getId() {
        return this.id;
    }
}
