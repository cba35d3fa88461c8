package com.mx.ellazo;

public final class Pagination {
    private int count;
    private int page;

    public Pagination() {
    }

    public Pagination(int i, int i2) {
        this.page = i;
        this.count = i2;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getCount() {
        return this.count;
    }
}
