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

    public final void setRange(String range2) {
        this.range = range2;
    }

    public JokeListQuery(int page2, int offset2, ListType category2){
        this(page2,offset2,category2,null);
    }
    public JokeListQuery(int page2, int offset2, ListType category2,String read){
        this(page2,offset2,category2,read,-1,null);
    }
    public JokeListQuery(int page2, int offset2, ListType category2, String read2, int id2, String range2) {
        this.page = page2;
        this.offset = offset2;
        this.category = category2;
        this.read = read2;
        this.id = id2;
        this.range = range2;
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
