/*
 * Room row of the order_items table: one product line with its cost, price, discounted price,
 * quantity, time and status text. Room assigns the id on insert. Every other field is stored under
 * its own name, except timeInMillis.
 */
package com.caldeza.pos.localDataBase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "order_items")
public class OrderItemsModel {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int productId;
    private String name;
    private double cost;
    private double price;
    private double discountedPrice;
    private long quantity;
    /**
     * The column is named orderTime, not timeInMillis, so SQL written against this table must use
     * orderTime.
     */
    @ColumnInfo(name = "orderTime")
    private long timeInMillis;
    private String date;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderItemsModel)) return false;
        return Objects.equals(productId, ((OrderItemsModel) o).productId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(productId);
    }
}
