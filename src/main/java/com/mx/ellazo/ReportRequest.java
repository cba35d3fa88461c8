/*
 * Pairs a joke id with a number; the no-argument constructor leaves both at 0.
 */
package com.mx.ellazo;

public final class ReportRequest {
    private int number;
    private int jokeId;

    public ReportRequest() {
    }

    /**
     * The argument order is jokeId then number, the reverse of the field order.
     */
    public ReportRequest(int jokeId, int number) {
        this.jokeId = jokeId;
        this.number = number;
    }

    public final int getJokeId() {
        return this.jokeId;
    }

    public final int getNumber() {
        return this.number;
    }
}
