/*
 * Holds the inputs that JokeApi.loadJokeList turns into request parameters for one page of a joke
 * list; the category decides which other fields are sent.
 */
package com.mx.ellazo;

import com.mx.talrolor.ListType;

public final class JokeListQuery {
    private ListType category;
    private int id;
    private int offset;
    private int page;
    private String range;
    private String read;

    public JokeListQuery() {
    }

    public final String getRange() {
        return this.range;
    }

    /**
     * range is the only field that can change after construction; loadJokeList sends it only for
     * category ordinal 8.
     */
    public final void setRange(String range) {
        this.range = range;
    }

    /**
     * Passes read as null and, through the next constructor, id as -1 and range as null. The -1
     * keeps loadJokeList from sending an id, since it sends only ids of 0 or more.
     */
    public JokeListQuery(int page, int offset, ListType category){
        this(page,offset,category,null);
    }
    public JokeListQuery(int page, int offset, ListType category,String read){
        this(page,offset,category,read,-1,null);
    }
    public JokeListQuery(int page, int offset, ListType category, String read, int id, String range) {
        this.page = page;
        this.offset = offset;
        this.category = category;
        this.read = read;
        this.id = id;
        this.range = range;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final ListType getCategory() {
        return this.category;
    }

    public final String getRead() {
        return this.read;
    }

    public final int getId() {
        return this.id;
    }
}
