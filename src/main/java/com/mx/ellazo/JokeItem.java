package com.mx.ellazo;

public final class JokeItem {
    private long badCount;
    private long commentCount;
    private String content;
    private long goodCount;
    private long id;
    private String title;

    public JokeItem() {
    }

    public JokeItem(long id2, long goodCount2, long badCount2, long commentCount2, String content2) {
        this.id = id2;
        this.title = null;
        this.goodCount = goodCount2;
        this.badCount = badCount2;
        this.commentCount = commentCount2;
        this.content = content2;
    }

    public final long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title2) {
        this.title = title2;
    }

    public final long getGoodCount() {
        return this.goodCount;
    }

    public final long getBadCount() {
        return this.badCount;
    }

    public final long getCommentCount() {
        return this.commentCount;
    }

    public final String getContent() {
        return this.content;
    }
}
