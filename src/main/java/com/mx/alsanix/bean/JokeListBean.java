/*
 * Models one page of entries: a page string plus an ArrayList of JokeBean, where each JokeBean
 * holds an entry's counters, author data, topic, an optional JokePic and a root reference to
 * another JokeBean. JokeBean is an inner class of JokeListBean and JokePic an inner class of
 * JokeBean, so building a JokeBean needs an enclosing JokeListBean and building a JokePic needs an
 * enclosing JokeBean. The JokeBean constructors chain down to one full constructor that fills
 * defaults for the missing values, and JokePic scales its stored size to a requested display
 * width.
 */
package com.mx.alsanix.bean;

import java.util.ArrayList;
import java.util.Date;

public class JokeListBean {
    
    /**
     * page is kept as a String exactly as given; nothing here parses it.
     */
    private String page;
    /**
     * The list is stored by reference, so changes made to the list returned by getJoke show up in
     * this bean.
     */
    private ArrayList<JokeBean> joke; 
    
    public JokeListBean() {
        super();
    }
    
    public JokeListBean(String page, ArrayList<JokeBean> joke) {
        super();
        this.page = page;
        this.joke = joke;
    }
    public String getPage() {
        return page;
    }
    public void setPage(String page) {
        this.page = page;
    }
    public ArrayList<JokeBean> getJoke() {
        return joke;
    }
    public void setJoke(ArrayList<JokeBean> joke) {
        this.joke = joke;
    }

    /**
     * Not static: creating one needs a JokeListBean instance, e.g. listBean.new JokeBean(), and
     * each JokeBean keeps a hidden reference to that instance.
     */
    public class JokeBean {

        private int id; // 微博ID
        private String content; // 微博内容
        private int uid; // 发微博人ID
        private Date time; // 微博发表时间
        private int good; // 被赞的次数
        private int bad;
        private int vote;
        private int comment_num;
        private int anonymous;
        private int appid;
        private JokePic pic;
        private String user_name;
        private String user_pic;
        private boolean isPre;
        private int statusCode;// 服务器错误信息
        /**
         * root points at another JokeBean of the same type; the constructors store it as given,
         * and the no-arg constructor leaves it null.
         */
        private JokeBean root;
        private int status;//服务器端状态标识
        private int topic; //话题id
        private String topic_content; //话题名称

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Only statusCode is set, to 1; every other field keeps its Java default (0, null or
         * false), so topic is 0 here rather than the -1 the chained constructors use.
         */
        public JokeBean() {
            this.statusCode = 1;// 默认为正常
        }

        /**
         * Delegates with topic -1 and topic_content null, and that constructor in turn passes top
         * 0 to the full constructor.
         */
        public JokeBean(int id, String content, int uid, Date time,
                int good, int bad, int vote, int comment_num, int anonymous, int appid,
                JokePic pic, String user_name, String user_pic, JokeBean root, int status) {
            this(id, content, uid, time, good, bad, vote, comment_num, anonymous, appid, pic, user_name, user_pic, root, status, -1, null);
        }
        /**
         * Adds the topic pair and delegates with top 0, so all three argument-taking constructors
         * end in the same assignments.
         */
        public JokeBean(int id, String content, int uid, Date time,
                int good, int bad, int vote, int comment_num, int anonymous, int appid,
                JokePic pic, String user_name, String user_pic, JokeBean root, int status,int topic,String topic_content) {
            this(id, content, uid, time, good, bad, vote, comment_num, anonymous, appid, pic, user_name, user_pic, root, status, topic, topic_content, 0);
        }
        /**
         * The full constructor copies every argument but forces isPre to false and statusCode to 1
         * whatever the caller wants, so those two can only change later through their setters.
         */
        public JokeBean(int id, String content, int uid, Date time,
                int good, int bad, int vote, int comment_num, int anonymous, int appid,
                JokePic pic, String user_name, String user_pic, JokeBean root, int status,int topic,String topic_content, int top) {
            super();
            this.id = id;
            this.content = content;
            this.uid = uid;
            this.time = time;
            this.good = good;
            this.bad = bad;
            this.vote = vote;
            this.comment_num = comment_num;
            this.anonymous = anonymous;
            this.appid = appid;
            this.pic = pic;
            this.user_name = user_name;
            this.user_pic = user_pic;
            this.isPre = false;
            this.statusCode = 1;// 默认为正常
            this.root = root;
            this.status = status;
            this.topic=topic;
            this.topic_content=topic_content;
            this.top = top;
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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public int getBad() {
            return bad;
        }

        public void setBad(int bad) {
            this.bad = bad;
        }

        public int getVote() {
            return vote;
        }

        public void setVote(int vote) {
            this.vote = vote;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        public JokePic getPic() {
            return pic;
        }

        public void setPic(JokePic pic) {
            this.pic = pic;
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

        public boolean isPre() {
            return isPre;
        }

        public void setPre(boolean isPre) {
            this.isPre = isPre;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public JokeBean getRoot() {
            return root;
        }

        public void setRoot(JokeBean root) {
            this.root = root;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        
        public int getTopic(){
            return this.topic;
        }
        
        public void setTopic(int topic) {
            this.topic=topic;
        }
        
        public String getTopic_content(){
            return this.topic_content;
        }
        
        public void setTopic_content(String topic_content){
            this.topic_content=topic_content;
        }
        
        /**
         * Declared after the constructors yet assigned in the full one; instance field order does
         * not matter for that in Java.
         */
        private int top;
        
        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        /**
         * 搞笑史上的图片属性
         * 
         *
         */
        public class JokePic {

            private String path;// 图片地址
            private String name;// 图片名称
            private int width;  // 图片宽度
            private int height; // 图片高度
            private int animated; // 是否为动画（GIF，0表示为图片，1表示为动画）

            /**
             * Leaves path and name null and the three ints 0, so calcSizeForSpecWidth returns 0
             * until width and height are set.
             */
            public JokePic() {
            }

            public JokePic(String path, String name, int width,
                    int height, int animated) {
                super();
                this.path = path;
                this.name = name;
                this.width = width;
                this.height = height;
                this.animated = animated;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            /**
             * animated is stored as an int but read as a boolean: any non-zero value counts as
             * animated, not only 1.
             */
            public boolean isAnimated() {
                return 0 != animated;
            }

            /**
             * Normalises the flag to exactly 1 or 0, whereas the five-argument constructor stores
             * whatever int it receives.
             */
            public void setAnimated(boolean isAnimated) {
                if (isAnimated) {
                    this.animated = 1;
                } else {
                    this.animated = 0;
                }
            }

            /**
             * 计算出给定宽度时，我们需要显示的图片的高度
             */
            public int calcSizeForSpecWidth(int specWidth) {
                // Stays 0 when the stored width or height is 0, so callers get 0 rather than an
                // ArithmeticException.
                int displayHeight = 0; 
                
                if (getWidth() != 0 && getHeight() != 0) { // avoid divide by zero
                    // Multiplies before dividing so the ratio keeps precision; e.g. width 400,
                    // height 300, specWidth 200 gives 300*200/400 = 150, and width 3, height 2,
                    // specWidth 100 gives 200/3, truncated to 66.
                    displayHeight = (getHeight() * specWidth) / getWidth();
                }
                return displayHeight;
            }
        }
    }

}
