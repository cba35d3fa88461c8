/*
 * Carries three notice counters and caches one int, the activity version, in a SharedPreferences
 * file; two static fields, shared by all instances, hold the cached value and a flag saying it
 * must be reloaded.
 */
package com.mx.alsanix.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class NoticeBean {
    private int message;
    private int comment;
    private int activity;
    /**
     * Starts true so the first read loads from preferences, and every save sets it true again.
     */
    public static boolean isStateChanged=true;
    public static int mPrefActivityVersionCode=0;
    
    public NoticeBean() {
        super();
    }

    public NoticeBean(int message, int comment, int activity) {
        super();
        this.message = message;
        this.comment = comment;
        this.activity = activity;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
    
    public boolean isHasUpdate(){
        // Only message and comment count; activity is ignored, e.g. (0, 0, 5) gives false.
        return (message+comment)!=0;
    }
    
    //保存那次活动推送里面的激活更新的进行评论的活动id。
    public void saveActivityVersionToPref(Context c){
        SharedPreferences sp = c.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("activity_version", getActivity());
        // commit writes synchronously before the flag is raised, so the next
        // getActivityVersionFromPref reads the new value.
        ed.commit();
        isStateChanged=true;
    }
    
    //先从SharedPreferences里面检出活动id，如果标记状态发生改变，则只检出一次，否则，直接返回上次从SF检出的活动id
    public int getActivityVersionFromPref(Context c){
        if(isStateChanged){
            SharedPreferences sp = c.getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
            // Yields 0 when the key was never saved.
            mPrefActivityVersionCode=sp.getInt("activity_version", 0);
            isStateChanged=false;
        }
        return mPrefActivityVersionCode;
    }
}
