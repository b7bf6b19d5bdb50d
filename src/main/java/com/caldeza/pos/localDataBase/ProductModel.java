/*
 * Room row of the products table. It is also Serializable, so a whole product can be passed in a
 * Bundle or an Intent extra. Room assigns the id on insert. Three fields are stored under column
 * names that differ from the field names, and equality follows the id alone.
 */
package com.caldeza.pos.localDataBase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

@Entity(tableName = "products")
public class ProductModel implements Serializable {
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Stored in the column productName, so queries filter on that name.
     */
    @ColumnInfo(name = "productName")
    private String name;
    private String category;
    private String image;
    private String uri;
    private String status;
    /**
     * Stored in the column timeInMillis, although the accessors are named date.
     */
    @ColumnInfo(name = "timeInMillis")
    private long date;
    private double price;
    private double cost;
    /**
     * Stored in the column qnt. The boxed Long can hold null. It starts at 0, so a new product has
     * a quantity of 0 instead of null.
     */
    @ColumnInfo(name = "qnt")
    private Long quantity = 0L;
    private long orderQnt;
    private long lot_unit_quantity;
    private boolean checked_lot;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public long getOrderQnt() {
        return orderQnt;
    }

    public void setOrderQnt(long orderQnt) {
        this.orderQnt = orderQnt;
    }

    public long getLot_unit_quantity() {
        return lot_unit_quantity;
    }

    public void setLot_unit_quantity(long lot_unit_quantity) {
        this.lot_unit_quantity = lot_unit_quantity;
    }

    public boolean getChecked_lot() {
        return checked_lot;
    }

    public void setChecked_lot(boolean checked_lot) {
        this.checked_lot = checked_lot;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductModel)) return false;
        return Objects.equals(id, ((ProductModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
