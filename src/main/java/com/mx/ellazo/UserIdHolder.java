package com.mx.ellazo;

public final class UserIdHolder {
    private long userId;

    public UserIdHolder() {
    }

    public UserIdHolder(long userId2) {
        this.userId = userId2;
    }

    public final long getUserId() {
        return this.userId;
    }
}
