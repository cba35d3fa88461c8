/*
 * Holds one topic's id, content and six int counters or flags. Only number and att can change
 * after construction. Equality and hashing use id alone, so a set keeps one TopicBean per id.
 */
package com.mx.alsanix.bean;

public class TopicBean {
    private int id;
    private String content;
    private int number;
    private int follower;
    private int att;
    private int recommend;
    private int hot;
    private int update;

    public TopicBean() {
        super();
    }

    /**
     * Stores each argument unchanged, with no checks. The argument order must match the field
     * order here, since seven of the eight parameters are ints and a swap would still compile.
     */
    public TopicBean(int id, String content, int number, int follower, int att, int recommend, int hot, int update) {
        super();
        this.id = id;
        this.content = content;
        this.number = number;
        this.follower = follower;
        this.att = att;
        this.recommend = recommend;
        this.hot = hot;
        this.update = update;
    }

    public int getId() {
        return id;
    }
    public String getContent() {
        return content;
    }
    public int getNumber() {
        return number;
    }
    /**
     * Lets a caller change number in place; the bean's hash and equality are unaffected because
     * they use only id.
     */
    public void setNumber(int number) {
        this.number = number;
    }
    public int getFollower() {
        return follower;
    }
    public int getAtt() {
        return att;
    }
    public void setAtt(int att) {
        this.att = att;
    }
    public int getRecommend() {
        return recommend;
    }
    public int getHot() {
        return hot;
    }
    public int getUpdate() {
        return update;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TopicBean) {
            return ((TopicBean) obj).getId() == this.getId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id;
    }
}
