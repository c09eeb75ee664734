/*
 * Describes a purchasable item with an id, name, description, amount and Currency enum value, read
 * and written through accessors.
 */
package com.belnevik.sdk.kpay.entity;

import java.io.Serializable;

public class Product implements Serializable {

    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly, bypassing the setters.
     */
    int id;
    String name;
    String desc;
    double amount;
    Currency currency;

    public double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
