/*
 * A plain holder for one expense row as loaded, with an int id and every other column kept as
 * text. It holds no checks, so each field is whatever the loader or caller set, null until then.
 */
package com.syvotix.trackdailyexpenses.model;

/**
 * A row of the zinnexpenses table. The price is kept as stored text; getItemPrice and getAmount
 * both return it.
 */
public class ExpenseRecord {
    private int id;
    private String name;
    private String description;
    /**
     * Kept as text, so each caller that needs a number parses it, as SpinnerActivity does with
     * Double.parseDouble.
     */
    private String price;
    /**
     * Stored date text; SpinnerActivity reads it as yyyy-MM-dd and shows any other text unchanged.
     */
    private String date;
    private String category;
    private String mode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemPrice() {
        return price;
    }

    public String getAmount() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
