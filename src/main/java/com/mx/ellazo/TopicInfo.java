package com.mx.ellazo;

public final class TopicInfo {
    private String content;
    private String email;
    private int type;

    public TopicInfo() {
    }

    public TopicInfo(String content2, String email2) {
        this.content = content2;
        this.type = 4;
        this.email = email2;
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
