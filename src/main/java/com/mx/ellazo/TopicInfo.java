package com.mx.ellazo;

public final class TopicInfo {
    private String content;
    private String title;
    private int type;

    public TopicInfo() {
    }

    public TopicInfo(String title2, String content2) {
        this.title = title2;
        this.type = 4;
        this.content = content2;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final String getContent() {
        return this.content;
    }
}
