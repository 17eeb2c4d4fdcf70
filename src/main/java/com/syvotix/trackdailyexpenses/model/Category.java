package com.syvotix.trackdailyexpenses.model;

/**
 * A row of the items table. path is a key into AppUtils.images; custom is 1 for categories the
 * user added and 0 for the built-in ones.
 */
public class Category {
    private long id;
    private String name;
    private int path;
    private int custom;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }
}
