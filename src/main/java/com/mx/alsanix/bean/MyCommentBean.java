/*
 * Holds one comment together with a flattened copy of the item it belongs to and, optionally, the
 * comment it replies to: the joke_ fields, the reply_ fields and the author name and picture
 * fields sit side by side as plain values rather than nested objects. One constructor covers the
 * case without reply data and leaves the five reply fields at their defaults; the other sets all
 * of them. Every field has a plain getter and setter, and equality is decided by id alone, which
 * decides how lists match these beans.
 */
package com.mx.alsanix.bean;

import java.util.Date;

/**
 * 我的评论（我的评论，回复，@我）
 *
 */
public class MyCommentBean{
    
    /**
     * id is the only field equals reads; two beans with the same id are equal even if every other
     * field differs.
     */
    private int id;
    private String content;
    private Date create_time;
    private int uid;
    private int joke_id;
    /**
     * reply_id and reply_uid are assigned only by the longer constructor or their setters; the
     * shorter constructor leaves them 0.
     */
    private int reply_id;
    private int joke_uid;
    private int reply_uid;
    private int status;
    private int good;
    /**
     * reply_content, reply_user_name and reply_user_pic likewise stay null after the shorter
     * constructor.
     */
    private String reply_content;
    private int anonymous;
    private int joke_type;
    private Date joke_time;
    /**
     * The item's picture is held as four separate values (path, file, width, height) rather than a
     * JokePic, so nothing in this bean derives a display size from them.
     */
    private String joke_pic_path;
    private String joke_pic_file;
    private int joke_pic_width;
    private int joke_pic_height;
    private String reply_user_name;
    private String reply_user_pic;
    private int joke_good;
    private int joke_bad;
    private int joke_comment_num;
    private String joke_content;
    /**
     * light, status, anonymous and joke_type are ints stored exactly as given; no constructor or
     * setter checks their range.
     */
    private int light;
    private String user_name;
    private String user_pic;
    private String joke_user_name;
    private String joke_user_pic;
    
    /**
     * Leaves every field at its Java default: ints 0, Strings and Dates null.
     */
    public MyCommentBean() {
        super();
    }
    /**
     * Variant without reply data: it takes 24 values, skips reply_id, reply_uid, reply_content,
     * reply_user_name and reply_user_pic, and does not call the other constructor, so those fields
     * stay 0 or null. Its parameter order differs from the longer constructor's, so a caller
     * switching between them must re-check argument positions.
     */
    public MyCommentBean(int id, String content, Date create_time, int uid,
            int joke_id, int joke_uid, int status, int good, int anonymous,
            int joke_type, Date joke_time, String joke_pic_path,
            String joke_pic_file, int joke_pic_width, int joke_pic_height,
            int joke_good, int joke_bad, int joke_comment_num,
            String joke_content, int light, String user_name, String user_pic,
            String joke_user_name, String joke_user_pic) {
        this.id = id;
        this.content = content;
        // create_time and joke_time keep the caller's Date objects, so later changes to those
        // objects show through the getters.
        this.create_time = create_time;
        this.uid = uid;
        this.joke_id = joke_id;
        this.joke_uid = joke_uid;
        this.status = status;
        this.good = good;
        this.anonymous = anonymous;
        this.joke_type = joke_type;
        this.joke_time = joke_time;
        this.joke_pic_path = joke_pic_path;
        this.joke_pic_file = joke_pic_file;
        this.joke_pic_width = joke_pic_width;
        this.joke_pic_height = joke_pic_height;
        this.joke_good = joke_good;
        this.joke_bad = joke_bad;
        this.joke_comment_num = joke_comment_num;
        this.joke_content = joke_content;
        this.light = light;
        this.user_name = user_name;
        this.user_pic = user_pic;
        this.joke_user_name = joke_user_name;
        this.joke_user_pic = joke_user_pic;
    }
    
    /**
     * Full variant taking all 29 values; the reply fields are interleaved with the item fields,
     * e.g. reply_id right after joke_id, reply_uid right after joke_uid and reply_content right
     * after good.
     */
    public MyCommentBean(int id, String content, Date create_time, int uid,
            int joke_id, int reply_id, int joke_uid, int reply_uid, int status,
            int good, String reply_content, int anonymous, int joke_type,
            Date joke_time, String joke_pic_path, String joke_pic_file,
            int joke_pic_width, int joke_pic_height, String reply_user_name,
            String reply_user_pic, int joke_good, int joke_bad,
            int joke_comment_num, String joke_content, int light,
            String user_name, String user_pic, String joke_user_name,
            String joke_user_pic) {
        this.id = id;
        this.content = content;
        this.create_time = create_time;
        this.uid = uid;
        this.joke_id = joke_id;
        this.reply_id = reply_id;
        this.joke_uid = joke_uid;
        this.reply_uid = reply_uid;
        this.status = status;
        this.good = good;
        this.reply_content = reply_content;
        this.anonymous = anonymous;
        this.joke_type = joke_type;
        this.joke_time = joke_time;
        this.joke_pic_path = joke_pic_path;
        this.joke_pic_file = joke_pic_file;
        this.joke_pic_width = joke_pic_width;
        this.joke_pic_height = joke_pic_height;
        this.reply_user_name = reply_user_name;
        this.reply_user_pic = reply_user_pic;
        this.joke_good = joke_good;
        this.joke_bad = joke_bad;
        this.joke_comment_num = joke_comment_num;
        this.joke_content = joke_content;
        this.light = light;
        this.user_name = user_name;
        this.user_pic = user_pic;
        this.joke_user_name = joke_user_name;
        this.joke_user_pic = joke_user_pic;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Getters hand out the stored references directly, so a Date obtained here and then modified
     * by the caller changes this bean too.
     */
    public Date getCreate_time() {
        return create_time;
    }
    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getJoke_id() {
        return joke_id;
    }
    public void setJoke_id(int joke_id) {
        this.joke_id = joke_id;
    }
    public int getJoke_uid() {
        return joke_uid;
    }
    public void setJoke_uid(int joke_uid) {
        this.joke_uid = joke_uid;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getGood() {
        return good;
    }
    public void setGood(int good) {
        this.good = good;
    }
    public int getAnonymous() {
        return anonymous;
    }
    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }
    public int getJoke_type() {
        return joke_type;
    }
    public void setJoke_type(int joke_type) {
        this.joke_type = joke_type;
    }
    public Date getJoke_time() {
        return joke_time;
    }
    public void setJoke_time(Date joke_time) {
        this.joke_time = joke_time;
    }
    public int getJoke_good() {
        return joke_good;
    }
    public void setJoke_good(int joke_good) {
        this.joke_good = joke_good;
    }
    public int getJoke_bad() {
        return joke_bad;
    }
    public void setJoke_bad(int joke_bad) {
        this.joke_bad = joke_bad;
    }
    public int getJoke_comment_num() {
        return joke_comment_num;
    }
    public void setJoke_comment_num(int joke_comment_num) {
        this.joke_comment_num = joke_comment_num;
    }
    public String getJoke_content() {
        return joke_content;
    }
    public void setJoke_content(String joke_content) {
        this.joke_content = joke_content;
    }
    public int getLight() {
        return light;
    }
    public void setLight(int light) {
        this.light = light;
    }
    public String getUser_name() {
        return user_name;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public String getUser_pic() {
        return user_pic;
    }
    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
    public String getJoke_user_name() {
        return joke_user_name;
    }
    public void setJoke_user_name(String joke_user_name) {
        this.joke_user_name = joke_user_name;
    }
    public String getJoke_user_pic() {
        return joke_user_pic;
    }
    public void setJoke_user_pic(String joke_user_pic) {
        this.joke_user_pic = joke_user_pic;
    }
    public String getJoke_pic_path() {
        return joke_pic_path;
    }
    public void setJoke_pic_path(String joke_pic_path) {
        this.joke_pic_path = joke_pic_path;
    }
    public String getJoke_pic_file() {
        return joke_pic_file;
    }
    public void setJoke_pic_file(String joke_pic_file) {
        this.joke_pic_file = joke_pic_file;
    }
    public int getJoke_pic_width() {
        return joke_pic_width;
    }
    public void setJoke_pic_width(int joke_pic_width) {
        this.joke_pic_width = joke_pic_width;
    }
    public int getJoke_pic_height() {
        return joke_pic_height;
    }
    public void setJoke_pic_height(int joke_pic_height) {
        this.joke_pic_height = joke_pic_height;
    }
    public int getReply_id() {
        return reply_id;
    }
    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }
    public int getReply_uid() {
        return reply_uid;
    }
    public void setReply_uid(int reply_uid) {
        this.reply_uid = reply_uid;
    }
    public String getReply_content() {
        return reply_content;
    }
    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
    public String getReply_user_name() {
        return reply_user_name;
    }
    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }
    public String getReply_user_pic() {
        return reply_user_pic;
    }
    public void setReply_user_pic(String reply_user_pic) {
        this.reply_user_pic = reply_user_pic;
    }
    
    /**
     * instanceof is false for null and for other types, so those return false; for a MyCommentBean
     * or subclass only the ids are compared, e.g. a bean with id 7 equals any other bean with id
     * 7. List.contains, indexOf and remove rely on this, so they match by id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MyCommentBean) {
            return ((MyCommentBean)obj).getId() == this.getId();
        } else {
            return false;
        }
    }
}
