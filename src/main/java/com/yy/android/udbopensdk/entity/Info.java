/*
 * Plain holder for an id, a callback string, a numeric index and a yyuid, all set by the
 * constructor and replaceable through setters.
 */
package com.yy.android.udbopensdk.entity;

public class Info {
    private String id;
    private String callback;
    private long index;
    private String yyuid;

    public Info(String id, String callback, long index, String yyuid) {
        super();
        this.id = id;
        this.callback = callback;
        this.index = index;
        this.yyuid = yyuid;
    }

    public String getCallback() {
        return callback;
    }

    public String getId() {
        return id;
    }

    public long getIndex() {
        return index;
    }

    public String getYyuid() {
        return yyuid;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The int argument is widened into the long field, so indexes beyond int range can only be set
     * through the constructor.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setYyuid(String yyuid) {
        this.yyuid = yyuid;
    }
}
