/*
 * Plain holder for paging values. position, offset and total have getters and setters, and reset
 * only writes -1 into index, leaving the other three as they were.
 */
package com.mx.brivonix.joke;

public final class PagingState {
    private int index;
    private int position;
    private int offset;
    private int total;

    public final void reset() {
        this.index = -1;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
