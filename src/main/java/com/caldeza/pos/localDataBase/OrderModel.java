/*
 * Room row of the orders table. It holds an order's totals, its time as text and as millis, a
 * credit flag and the debtor's name. Room assigns the id on insert, and each column keeps its
 * field's name.
 */
package com.caldeza.pos.localDataBase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "orders")
public class OrderModel {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String date;
    private long timeInMillis;
    private double cost;
    private double price;
    private long quantity;
    private boolean credit;
    /**
     * Starts as an empty string, so an order saved without a debtor stores "" instead of null.
     */
    private String creditorName = "";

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public boolean isCredit() {
        return credit;
    }

    public void setCredit(boolean credit) {
        this.credit = credit;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderModel)) return false;
        return Objects.equals(name, ((OrderModel) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
