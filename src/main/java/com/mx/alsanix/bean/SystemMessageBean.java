/*
 * Holds one system message as fields that have getters but no setters. Two beans are equal when
 * their ids match.
 */
package com.mx.alsanix.bean;

public class SystemMessageBean {
    private int id;
    private int status;
    private String create_time;
    private String content;
    private int url_l;
    private int url_r;
    private int joke_id;

    public SystemMessageBean() {
        super();
    }

    public int getId() {
        return id;
    }
    public int getStatus() {
        return status;
    }
    public String getCreate_time() {
        return create_time;
    }
    public String getContent() {
        return content;
    }
    public int getUrl_l() {
        return url_l;
    }
    public int getUrl_r() {
        return url_r;
    }
    public int getJoke_id() {
        return joke_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SystemMessageBean) {
            return ((SystemMessageBean) obj).getId() == this.getId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id;
    }
}
