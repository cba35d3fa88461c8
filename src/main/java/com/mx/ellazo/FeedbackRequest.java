/*
 * Holds a feedback message and a reply email; the two-argument constructor always sets type to 4,
 * while the no-argument one leaves it at 0.
 */
package com.mx.ellazo;

public final class FeedbackRequest {
    private String content;
    private String email;
    private int type;

    public FeedbackRequest() {
    }

    public FeedbackRequest(String content, String email) {
        this.content = content;
        this.type = 4;
        this.email = email;
    }

    public final String getEmail() {
        return this.email;
    }

    public final int getType() {
        return this.type;
    }

    public final String getContent() {
        return this.content;
    }
}
