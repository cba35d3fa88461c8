/*
 * Holds a user's id, uid, name, avatar, level and score. Of these, only name and avatar can be
 * changed after construction.
 */
package com.mx.alsanix.bean;

public class UserInfo {
    private int id;
    private int uid;
    private String name;
    private String avatar;
    private int level;
    private int score;

    public UserInfo() {
        super();
    }

    /**
     * Fills every field at once; the no-argument constructor leaves ints at 0 and strings null.
     */
    public UserInfo(int id, int uid, String name, String avatar, int level, int score) {
        super();
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.level = level;
        this.score = score;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public int getLevel() {
        return level;
    }
    public int getScore() {
        return score;
    }
}
