/*
 * Immutable group of the five values needed to insert a joke: content, an anonymous flag, a file
 * name, login info and a topic.
 */
package com.mx.ellazo;

public final class InsertJokeRequest {
    private String content;
    private boolean anonymous;
    private String fileName;
    private String loginInfo;
    private String topic;

    /**
     * Stores each argument as given; null strings stay null and nothing is checked.
     */
    public InsertJokeRequest(String content, boolean anonymous, String fileName, String loginInfo, String topic) {
        this.content = content;
        this.anonymous = anonymous;
        this.fileName = fileName;
        this.loginInfo = loginInfo;
        this.topic = topic;
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean isAnonymous() {
        return this.anonymous;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getLoginInfo() {
        return this.loginInfo;
    }

    public final String getTopic() {
        return this.topic;
    }
}
