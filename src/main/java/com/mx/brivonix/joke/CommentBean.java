/*
 * Mutable holder for one comment, with a getter and setter for each field. No equals is declared,
 * so two beans compare by identity.
 */
package com.mx.brivonix.joke;

import java.util.Date;

/**
 * 评论
 */
public class CommentBean {
	/**
	 * Until a setter runs, the ints stay 0 and the String and Date fields stay null.
	 */
	private int id;
	private String content;
	private int user_id;
	private String user_name;
	private String user_pic;
	/**
	 * Date is mutable, and getTime returns this same object, so changing the returned Date changes
	 * the bean.
	 */
	private Date time;
	private int light;
	private int able;
	private int correCommentId;
	private int correJokeId;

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

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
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

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getLight() {
		return light;
	}

	public void setLight(int light) {
		this.light = light;
	}

	public int getAble() {
		return able;
	}

	public void setAble(int able) {
		this.able = able;
	}

	public int getCorreCommentId() {
		return correCommentId;
	}

	public void setCorreCommentId(int correCommentId) {
		this.correCommentId = correCommentId;
	}

	public int getCorreJokeId() {
		return correJokeId;
	}

	public void setCorreJokeId(int correJokeId) {
		this.correJokeId = correJokeId;
	}
}
