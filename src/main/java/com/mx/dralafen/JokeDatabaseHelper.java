/*
 * Keeps a local SQLite cache of jokes, comments, favorites, a ranked "most" list and topics, and
 * turns stored rows back into beans. Save methods first look a row up by its key, then either
 * insert it or update it in place, so saving the same item again keeps one row. All reads and
 * writes go through one lazily opened writable handle held by the single helper instance; close
 * drops that handle and the next call reopens it. queryJokes picks the table, filter and order
 * from a cache item's category, and parseJokes or parseComments turn the returned cursor into bean
 * lists.
 */
package com.mx.dralafen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.mx.ellazo.JokeCacheItem;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.alsanix.bean.TopicBean;
import com.mx.alsanix.bean.User;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.joke.CommentBean;
import com.mx.brivonix.joke.JokeCursor;
import com.mx.brivonix.joke.PagingState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public final class JokeDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Column names read from joke_list. parseJokes reads most fields by their position here: index
     * 0 is the id, 3 the time, 9 the picture JSON and 12 the root id. Reordering the array changes
     * which bean field each column fills. It is also the projection of the generic list query in
     * queryJokes.
     */
    public final static String[] jokeColumns = {"id", "content", "uid", "time", "good", "bad", "vote", "comment_num"
            , "anonymous", "pic", "user_name", "user_pic", "root", "status","topic","topic_content"};

    /**
     * Comment columns in the order parseComments reads them by index; also the projection used by
     * queryCommentList.
     */
    public final static String[] commentColumns = {"id", "content", "user_id", "user_name", "user_pic", "time"
            , "light", "able", "correCommentId", "correJokeId"};

    public final static String[] favoriteColumns = {"id", "jokeId", "uid"};

    public final static String[] mostColumns = {"id", "jokeIndex", "page","jokeId"};

    /**
     * Single shared helper, created by the first getInstance call.
     */
    private static JokeDatabaseHelper instance;
    /**
     * Open handle used by every query. onCreate or ensureDatabase fills it, and close clears it.
     */
    private SQLiteDatabase database;

    private JokeDatabaseHelper(Context context) {
        // Database file name and schema version 6. A missing file triggers onCreate, and a lower
        // version on disk triggers onUpgrade.
        super(context, "HahaDb.db", null, 6);
    }

    /**
     * The first call builds the helper from its context; later calls return that same helper and
     * ignore the argument.
     */
    public static JokeDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JokeDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Keeps the handle being created so later calls in the same session reuse it.
        this.database = database;
        // Tables are created at the current schema, including the columns that onUpgrade adds to
        // older files. Times are stored as text in the yyyy-MM-dd HH:mm:ss pattern, whose string
        // order matches time order.
        database.execSQL("create table joke_list (id long primary key, content text, uid long, time DateTime, good Integer default 0, bad Integer default 0, vote Integer default 0, comment_num Integer default 0, anonymous Integer default 0, appid Integer default 0, pic text, user_name text, user_pic text," +
                "root Integer default 0," +
                "status Integer default 0," +
                "topic Integer default 0," +
                "topic_content text);");
        database.execSQL("create table comment_list (id long primary key, content text, user_id long, user_name text," +
                "user_pic text," +
                "time DateTime, light Integer default 0, able Integer default 0, correCommentId long default 0, correJokeId long default 0);");
        // Links a joke id to a user id stored as text. The autoincrement id grows with each
        // insert, which queryJokes uses to list the newest favorites first.
        database.execSQL("create table favoriate_list (id integer primary key AUTOINCREMENT,  jokeid long, uid text);");
        // One row per joke on a ranked page; page and jokeIndex give the display order that
        // queryJokes reads.
        database.execSQL("create table most_list (id integer primary key AUTOINCREMENT, jokeIndex Integer, page integer default 0, jokeid long);");
        database.execSQL("create table topic_list (id integer primary key AUTOINCREMENT, content text, number integer default 0, follower integer default 0, att integer default 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each block adds the columns introduced after the old version, so a file at version 4
        // gets both the version 5 and the version 6 columns. The checks are separate ifs, not an
        // else chain, so every block that applies runs.
        if (oldVersion < 6) {
            database.execSQL("alter table joke_list add column topic integer default 0;");
            database.execSQL("alter table joke_list add column topic_content text;");
        }
        if (oldVersion < 5) {
            database.execSQL("alter table joke_list add column root integer default 0;");
            database.execSQL("alter table joke_list add column status integer default 0;");
        }
        // appid is added only when upgrading from exactly version 2.
        if (oldVersion == 2) {
            database.execSQL("alter table joke_list add column appid integer default 0;");
        }
    }

    private void insert(ContentValues values, String tableName) {
        ensureDatabase();
        database.insert(tableName, null, values);
    }

    /**
     * Matches the row by numeric id in the where clause; if no row matches, nothing is written.
     */
    private void update(String tableName, ContentValues values, long id) {
        ensureDatabase();
        database.update(
                tableName,
                values,
                "id = " + id,
                null
        );
    }

    /**
     * Upserts by id, with countJokeById choosing between insert and update. A null bean is
     * ignored.
     */
    public void saveJoke(JokeBean bean) {
        if (bean != null) {
            if (countJokeById(bean) == 0) {
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("content", bean.getContent());
                values.put("uid", bean.getUid());
                // Written in the same pattern that parseJokes and the day-window query in
                // queryJokes read back.
                values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getTime()));
                values.put("good", bean.getGood());
                values.put("bad", bean.getBad());
                values.put("vote", bean.getVote());
                values.put("comment_num", bean.getComment_num());
                values.put("anonymous", bean.getAnonymous());
                // The picture object is stored as Gson JSON. A null picture becomes the text null,
                // which the picture and no-picture categories in queryJokes filter on.
                values.put("pic", new GsonBuilder().create().toJson(bean.getPic()));
                values.put("user_name", bean.getUser_name());
                values.put("appid", bean.getAppid());
                values.put("user_pic", bean.getUser_pic());
                // Without a root, the insert leaves the column at its default 0, which parseJokes
                // treats as no root.
                if (bean.getRoot() != null) {
                    values.put("root", bean.getRoot().getId());
                }
                values.put("status", bean.getStatus());
                values.put("topic",bean.getTopic());
                values.put("topic_content",bean.getTopic_content());
                insert(values, "joke_list");
            } else {
                // The update rewrites every column except pic, so a stored picture is kept. A
                // missing root leaves the stored root unchanged.
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("content", bean.getContent());
                values.put("uid", bean.getUid());
                values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getTime()));
                values.put("good", bean.getGood());
                values.put("bad", bean.getBad());
                values.put("vote", bean.getVote());
                values.put("comment_num", bean.getComment_num());
                values.put("anonymous", bean.getAnonymous());
                values.put("user_name", bean.getUser_name());
                values.put("appid", bean.getAppid());
                values.put("user_pic", bean.getUser_pic());
                if (bean.getRoot() != null) {
                    values.put("root", bean.getRoot().getId());
                }
                values.put("status", bean.getStatus());
                values.put("topic",bean.getTopic());
                values.put("topic_content",bean.getTopic_content());
                update("joke_list", values, bean.getId());
            }
        }
    }

    public void saveComment(CommentBean bean) {
        if (bean != null) {
            // Existence is checked with the same id query callers use, and the cursor is closed on
            // both branches before writing.
            Cursor cursor = queryCommentById(bean.getId());
            if (cursor == null || cursor.getCount() == 0) {
                cursor.close();
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("content", bean.getContent());
                values.put("user_id", bean.getUser_id());
                values.put("user_name", bean.getUser_name());
                values.put("user_pic", bean.getUser_pic());
                values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getTime()));
                values.put("light", bean.getLight());
                values.put("able", bean.getAble());
                values.put("correCommentId", bean.getCorreCommentId());
                values.put("correJokeId", bean.getCorreJokeId());
                insert(values, "comment_list");
            } else {
                // An existing comment has every column overwritten with the bean's values, matched
                // by id.
                cursor.close();
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("content", bean.getContent());
                values.put("user_id", bean.getUser_id());
                values.put("user_name", bean.getUser_name());
                values.put("user_pic", bean.getUser_pic());
                values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getTime()));
                values.put("light", bean.getLight());
                values.put("able", bean.getAble());
                values.put("correCommentId", bean.getCorreCommentId());
                values.put("correJokeId", bean.getCorreJokeId());
                update("comment_list", values, bean.getId());
            }
        }
    }

    public void saveFavorite(JokeCursor cursor) {
        if (cursor != null) {
            // The joke id is the cursor's last id.
            long jokeId = cursor.getLastId();
            ensureDatabase();
            // Duplicates are judged by joke id alone, whichever user saved it, so this method
            // stores each joke at most once in favorites.
            Cursor c = database.query("favoriate_list", null, " jokeId=" + jokeId, null, null, null, null);
            if (c == null || !c.moveToFirst()) {
                c.close();
                ContentValues values = new ContentValues();
                values.put("jokeId", cursor.getLastId());
                AccountManager.getInstance();
                User user = AccountManager.getCurrentUser();
                // With no logged-in user, the owner is stored as -1.
                values.put("uid", user != null ? user.getUserID() : -1);
                insert(values, "favoriate_list");
            } else {
                c.close();
            }
        }
    }

    public void saveMostItem(PagingState state) {
        ensureDatabase();
        // A most-list entry is keyed by its page (the state's offset) and its joke id (the state's
        // total). An existing pair is left untouched, so its first jokeIndex is kept.
        Cursor c = database.query("most_list", null, " page = " + state.getOffset() + " and jokeId = " + state.getTotal(), null, null, null, null);
        if (c == null || !c.moveToFirst()) {
            c.close();
            ContentValues values = new ContentValues();
            values.put("jokeIndex", state.getPosition());
            values.put("page", state.getOffset());
            values.put("jokeId",state.getTotal());
            insert(values, "most_list");
        } else {
            c.close();
        }
    }

    public  void saveTopic(TopicBean topic){
        // Topics are keyed by id. An existing topic only has its number, follower and att counts
        // refreshed; its content stays as first saved.
        int id = topic.getId();
        ensureDatabase();
        Cursor cursor  = database.query("topic_list",null," id = "+id,null,null,null,null,null);
        if (cursor == null || !cursor.moveToFirst()) {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("id", topic.getId());
            values.put("content", topic.getContent());
            values.put("number", topic.getNumber());
            values.put("follower", topic.getFollower());
            values.put("att", topic.getAtt());
            insert(values, "topic_list");
        } else {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("number", topic.getNumber());
            values.put("follower", topic.getFollower());
            values.put("att", topic.getAtt());
            update("topic_list", values, topic.getId());
        }
    }

    /**
     * Changes only the vote column of the joke with this id.
     */
    public void updateVote(long jokeId, int vote) {
        ContentValues values = new ContentValues();
        values.put("vote", vote);
        update("joke_list", values, jokeId);
    }

    /**
     * Returns how many joke_list rows have the bean's id, which is 0 or 1 under the primary key.
     * If reading the count throws, the error is printed and 0 is returned, which sends saveJoke
     * down the insert path.
     */
    private int countJokeById(JokeBean bean) {
        ensureDatabase();
        Cursor c = database.query("joke_list", null, " id=" + bean.getId(), null, null, null, null);
        int count = 0;
        try {
            count = c.getCount();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.close();
        return count;
    }

    public Cursor queryCommentById(int id) {
        ensureDatabase();
        return database.query("comment_list", null, " id=" + id, null, null, null, null);
    }

    /**
     * True when at least one most_list row has this page number.
     */
    public boolean hasMostPage(int page) {
        ensureDatabase();
        Cursor c = database.query("most_list", null, " page=" + page, null, null, null, null);
        if (c == null || !c.moveToFirst()) {
            c.close();
            return false;
        } else {
            c.close();
            return true;
        }
    }

    public Cursor queryJokes(JokeCacheItem item) {
        ensureDatabase();
        Cursor cursor = null;
        String selection = null;
        // Ordering by likes is the default for every category ordinal not handled below.
        String order = "joke_list.good DESC";
        // the category's ordinal selects which list is read
        if (item.getCategory().ordinal() == 5) {
            AccountManager.getInstance();
            // Favorites use a fixed page size of 20, newest favorite first. For example, page 3
            // gives "limit 40,20". This path needs a logged-in user.
            cursor = database.rawQuery(
                    "select * from favoriate_list fav join joke_list joke on fav.jokeid = joke.id where fav.uid = "
                            + AccountManager.getCurrentUser().getUserID()
                            + " order by fav.id desc limit "
                            + (item.getPage() - 1) * 20 + ",20",
                    null);
        } else if (item.getCategory().ordinal() == 0) {
            // Ranked list: highest page first, then by jokeIndex within a page, 20 rows per page.
            // Page 2 gives limit 20,20.
            cursor = database.rawQuery("select * from most_list a inner join joke_list b on a.jokeid = b.id order by a.page DESC, a.jokeIndex ASC limit "
                    + (item.getPage() - 1) * 20 + ",20 ;", null);
        } else if (item.getCategory().ordinal() == 8) {
            // Day window: finds the newest stored joke time and lists jokes from 24 hours before
            // it up to it, most liked first.
            Date date = null;
            // On an empty table max(time) is null, so the window ends at the current time; the
            // same fallback applies when the text cannot be parsed.
            Cursor c = database.rawQuery("select max(time) from joke_list;", null);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (c != null && c.moveToFirst()) {
                String dateStr = c.getString(c.getColumnIndex("max(time)"));
                try {
                    if (!TextUtils.isEmpty(dateStr)) {
                        date = format.parse(dateStr);
                    } else {
                        date = Calendar.getInstance().getTime();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = Calendar.getInstance().getTime();
                }
            } else {
                date = Calendar.getInstance().getTime();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Subtracting one day keeps the clock time, so a newest time of 10:30 gives a window
            // from 10:30 the day before up to it. Between includes both ends.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // The offset is page size times (page - 1). For example, a page size of 15 and page 3
            // give "limit 30,15".
            cursor = database.rawQuery("select * from joke_list where time Between "
                    + "'" + format.format(calendar.getTime()) + "'" + " and "
                            + "'" + format.format(date) + "'"
                            + " order by good desc limit " + item.getPageSize()*(item.getPage()-1) + "," + item.getPageSize()
                    , null);
        } else {
            // The remaining categories share one joke_list query that differs only in filter and
            // order. Ordinal 1 lists all jokes, newest first.
            switch (item.getCategory().ordinal()) {
               case 1:
                   order = "joke_list.time DESC";
                   break;
               case 2:
                   // Jokes whose pic holds the JSON text null, meaning they were saved without a
                   // picture.
                   selection = "pic = 'null'";
                   order = "joke_list.time DESC";
                   break;
               case 3:
                   // Jokes saved with a picture.
                   selection = "pic != 'null'";
                   order = "joke_list.time DESC";
                   break;
               case 4:
                   order = "joke_list.time DESC";
                   // Jokes by the current user. If the uid is missing or not a number, 0 is used.
                   int uid = 0;
                   try {
                       AccountManager.getInstance();
                       uid = Integer.valueOf(AccountManager.getCurrentUid());
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                   selection = "uid = "+uid;
                   break;
           }
            // The limit clause is appended to the order argument, so the offset is page size times
            // (page minus one); page 1 starts at row 0.
            cursor = database.query("joke_list", jokeColumns, selection, null, null, null, order + " limit " + item.getPageSize()*(item.getPage()-1) + "," + item.getPageSize());
        }
        return cursor;
    }

    /**
     * Passes the where and order text straight to the query; a null where returns every comment.
     */
    public Cursor queryCommentList(String where, String order) {
        ensureDatabase();
        Cursor cursor = database.query(
                "comment_list",
                commentColumns,
                where,
                null,
                null,
                null,
                order);
        return cursor;
    }

    public Cursor queryJokeById(int id) {
        ensureDatabase();
        return database.query("joke_list", null, "id = " + id, null, null, null, null);
    }

    /**
     * Also removes the favorites that point at this joke. The result only reports whether a joke
     * row was deleted.
     */
    public boolean deleteJoke(long id) {
        ensureDatabase();
        int count = database.delete("joke_list", "id = " + id, null);
        deleteFavorite(id);
        return count != 0;
    }

    public boolean deleteFavorite(long id) {
        ensureDatabase();
        int count = database.delete("favoriate_list", "jokeid = " + id, null);
        return count != 0;
    }

    public boolean deleteComment(int commentId) {
        ensureDatabase();
        // Here the id is bound as an argument instead of being concatenated into the clause.
        int count = database.delete("comment_list", "id=?", new String[]{String.valueOf(commentId)});
        return count != 0;
    }

    /**
     * Opens the writable database on first use or after close. Every query and write in this class
     * calls it first.
     */
    private void ensureDatabase() {
        if (database == null) {
            database = getWritableDatabase();
        }
    }

    @Override
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Builds one bean per row and closes the cursor at the end, so the caller must not use it
     * afterwards. Rows must carry the joke columns plus appid, topic and topic_content. A time
     * that cannot be parsed is printed and left unset.
     */
    public LinkedList<JokeBean> parseJokes(Cursor c) {
        LinkedList<JokeBean> result = new LinkedList<>();
        if (c != null) {
            while (c.moveToNext()) {
                JokeBean bean = new JokeListBean().new JokeBean();
                bean.setId(c.getInt(c.getColumnIndex(jokeColumns[0])));
                bean.setContent(c.getString(c.getColumnIndex(jokeColumns[1])));
                bean.setUid(c.getInt(c.getColumnIndex(jokeColumns[2])));
                try {
                    bean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(c.getString(c.getColumnIndex(jokeColumns[3]))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                bean.setGood(c.getInt(c.getColumnIndex(jokeColumns[4])));
                bean.setBad(c.getInt(c.getColumnIndex(jokeColumns[5])));
                bean.setVote(c.getInt(c.getColumnIndex(jokeColumns[6])));
                bean.setComment_num(c.getInt(c.getColumnIndex(jokeColumns[7])));
                bean.setAnonymous(c.getInt(c.getColumnIndex(jokeColumns[8])));
                bean.setAppid(c.getInt(c.getColumnIndex("appid")));
                // Reverses the Gson storage in saveJoke; the text null yields a null picture.
                JokeBean.JokePic pic = new GsonBuilder().create().fromJson(c.getString(c.getColumnIndex(jokeColumns[9])), JokeBean.JokePic.class);
                bean.setPic(pic);
                bean.setUser_name(c.getString(c.getColumnIndex(jokeColumns[10])));
                bean.setUser_pic(c.getString(c.getColumnIndex(jokeColumns[11])));
                int rootId = c.getInt(c.getColumnIndex(jokeColumns[12]));
                if (rootId != 0) {
                    // A non-zero root is the id of another stored joke. It is loaded with its own
                    // query and parsed by this same method, so a root that has its own root is
                    // resolved in turn; a root that is not stored stays null.
                    bean.setRoot(parseJokes(queryJokeById(rootId)).peekFirst());
                }
                bean.setStatus(c.getInt(c.getColumnIndex(jokeColumns[13])));
                bean.setTopic(c.getInt(c.getColumnIndex("topic")));
                bean.setTopic_content(c.getString(c.getColumnIndex("topic_content")));
                result.add(bean);
            }
        }
        c.close();
        return result;
    }

    /**
     * Same mapping for comments, but the cursor stays open and remains the caller's to close. A
     * time that cannot be parsed is left unset.
     */
    public static LinkedList<CommentBean> parseComments(Cursor c) {
        LinkedList<CommentBean> result = new LinkedList<>();

        if (c != null) {
            while (c.moveToNext()) {
                CommentBean bean = new CommentBean();
                bean.setId(c.getInt(c.getColumnIndex(commentColumns[0])));
                bean.setContent(c.getString(c.getColumnIndex(commentColumns[1])));
                bean.setUser_id(c.getInt(c.getColumnIndex(commentColumns[2])));
                bean.setUser_name(c.getString(c.getColumnIndex(commentColumns[3])));
                bean.setUser_pic(c.getString(c.getColumnIndex(commentColumns[4])));
                try {
                    bean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(c.getString(c.getColumnIndex(commentColumns[5]))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                bean.setLight(c.getInt(c.getColumnIndex(commentColumns[6])));
                bean.setAble(c.getInt(c.getColumnIndex(commentColumns[7])));
                bean.setCorreCommentId(c.getInt(c.getColumnIndex(commentColumns[8])));
                bean.setCorreJokeId(c.getInt(c.getColumnIndex(commentColumns[9])));
                result.add(bean);
            }
        }

        return result;
    }
}
