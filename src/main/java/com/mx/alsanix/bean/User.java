/*
 * Holds a user's account, profile and third-party login data as public String fields, plus int
 * level and score; both constructors fill every field except _avatarpath, which starts as "" and
 * is only set from outside, and getUserID turns the String id into an int.
 */
package com.mx.alsanix.bean;

public class User {
    public String _uid;
    public String _account;
    public String _password;
    public String _dbname;
    public String _maxauth;
    public String _hashkey;
    public String _deviceid;
    public String _domain;
    public String _sns_id;//第三方平台用户id
    public String _sns_type;//第三方平台类型，例如sina,qq,renren,tqq,kaixin等
    public String _sns_key;//第三方平台唯一标示，
    public String _nickname;
    public String _avatarurl;
    public String _updatetime;
    public String _point;
    public String _grade;
    public String _onlinetime;
    public String _avatarpath = "";//本地头像路径，外部赋值而非通过json获取
    public int _level = 0;// 用户等级
    public int _score = 0;// 用户积分
    
    /**
     * Sets every String to "" so a freshly built User has no null Strings; level and score are
     * reset to 0, matching their initializers.
     */
    public User(){
        _uid = "";
        _account = "";
        _password = "";
        _dbname = "";
        _maxauth = "";
        _nickname = "";
        _avatarurl = "";
        _updatetime = "";
        _point = "";
        _grade = "";
        _hashkey = "";
        _deviceid = "";
        _domain = "";
        _onlinetime = "";
        _sns_id = "";
        _sns_type = "";
        _sns_key = "";
        _level = 0;
        _score = 0;
    }
    
    /**
     * Stores the arguments as given, including nulls; the parameter order differs from the field
     * order, e.g. onlinetime comes before deviceid and hashkey.
     */
    public User(String uid, String account, String password, 
            String dbname,String maxauth, String nickname, String avatarurl, String updatetime,
            String point, String grade,String onlinetime,String deviceid,String hashkey,String domain,
            String sns_id,String sns_type,String sns_key, int level, int score){
        _uid = uid;
        _account = account;
        _password = password;
        _dbname = dbname;
        _maxauth = maxauth;
        _nickname = nickname;
        _avatarurl = avatarurl;
        _updatetime = updatetime;
        _point = point;
        _grade = grade;
        _hashkey = hashkey;
        _deviceid = deviceid;
        _domain = domain;
        _onlinetime = onlinetime;
        _sns_id = sns_id;
        _sns_type = sns_type;
        _sns_key = sns_key;
        _level = level;
        _score = score;
    }
    
    public String getAvatarPath(){
        return _avatarpath;
    }
    
    public String getMaxAuth(){
        return _maxauth;
    }

    /**
     * 返回用户头像url
     */
    public String getAvatarUrl() {
        return _avatarurl;
    }

    /**
     * 获取积分
     */
    public int getScore() {
        return this._score;
    }

    /**
     * 获取等级
     */
    public int getLevel() {
        return this._level;
    }

    /**
     * 获取用户id：int
     */
    public int getUserID() {
        // Returns -1 when _uid is not a decimal int: "" from the no-arg constructor or "abc" gives
        // -1 with a printed stack trace, while "42" gives 42.
        int uid = -1;
        try {
            uid = Integer.valueOf(this._uid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return uid ;
    }
    
}
