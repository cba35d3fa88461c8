/*
 * Carries a comment count together with a two-dimensional array of CommentBean, set by the
 * two-argument constructor or the setters; the array is kept by reference and nothing ties count
 * to its length.
 */
package com.mx.alsanix.bean;

import com.mx.brivonix.joke.CommentBean;

public class CommentJsonObject {
    private int count;
    private CommentBean comments[][];

    public CommentJsonObject() {
        super();
    }
    public CommentJsonObject(int count, CommentBean[][] comments) {
        super();
        this.count = count;
        this.comments = comments;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public CommentBean [][]getComments() {
        return comments;
    }
    public void setComments(CommentBean [][] comments) {
        this.comments = comments;
    }

}
