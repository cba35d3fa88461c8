/*
 * Holds a comment being written: the joke it belongs to, the comment and user it replies to, and
 * the text. The text starts null and is the only field that can change afterwards, through
 * setText.
 */
package com.mx.ellazo;

public final class CommentDraft {
    private long jokeUid;
    private long replyUid;
    private String replyName;
    private long replyId;
    private long jokeId;
    private String text;

    /**
     * Leaves every id at 0 and both strings null.
     */
    public CommentDraft() {
    }

    public CommentDraft(long jokeId, long replyId, long jokeUid, long replyUid, String replyName) {
        this.jokeId = jokeId;
        this.text = null;
        this.replyId = replyId;
        this.jokeUid = jokeUid;
        this.replyUid = replyUid;
        this.replyName = replyName;
    }

    public final long getJokeId() {
        return this.jokeId;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final long getReplyId() {
        return this.replyId;
    }

    public final long getJokeUid() {
        return this.jokeUid;
    }

    public final long getReplyUid() {
        return this.replyUid;
    }

    public final String getReplyName() {
        return this.replyName;
    }
}
