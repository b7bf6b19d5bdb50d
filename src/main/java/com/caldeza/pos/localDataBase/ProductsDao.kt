/*
 * Room data access for the products table. Writes are suspend calls, and the lookups by id or by
 * name return one row. The list queries return LiveData and come in pairs: one sorted newest first
 * by timeInMillis, the other sorted by productName. Each pair can be limited to one category, to
 * rows whose qnt is not zero, or to both. hasItem reports whether any product still refers to a
 * category.
 */
package com.caldeza.pos.localDataBase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ProductsDao {

    @Insert
    suspend fun insert(product: ProductModel)

    @Update
    suspend fun update(product: ProductModel)

    @Delete
    suspend fun delete(product: ProductModel)

    @Query("SELECT * FROM products WHERE id = :id")
    suspend fun getProduct(id: Int): ProductModel

    /**
     * If several products share a name, Room returns the first row SQLite yields.
     */
    @Query("SELECT * FROM products WHERE productName = :name")
    suspend fun getProductByName(name: String): ProductModel

    @Query("SELECT * FROM products WHERE category = :category ORDER BY timeInMillis DESC")
    fun getProductsOrderByDate(category: String): LiveData<List<ProductModel>>

    @Query("SELECT * FROM products WHERE category = :category ORDER BY productName ASC")
    fun getProductsOrderByName(category: String): LiveData<List<ProductModel>>

    @Query("SELECT * FROM products ORDER BY timeInMillis DESC")
    fun getAllProductsOrderByDate(): LiveData<List<ProductModel>>

    /**
     * qnt != 0 drops only rows whose quantity is exactly zero; negative quantities stay in the
     * list.
     */
    @Query("SELECT * FROM products WHERE qnt != 0 ORDER BY timeInMillis DESC")
    fun getAllProductsWithQntOrderByDate(): LiveData<List<ProductModel>>

    @Query("SELECT * FROM products ORDER BY productName ASC")
    fun getAllProductsOrderByName(): LiveData<List<ProductModel>>

    @Query("SELECT * FROM products WHERE qnt != 0 ORDER BY productName ASC")
    fun getAllProductsWithQntOrderByName(): LiveData<List<ProductModel>>

    @Query("SELECT * FROM products WHERE category = :category AND qnt !=0 ORDER BY timeInMillis DESC")
    fun getProductsWithQntOrderByDate(category: String): LiveData<List<ProductModel>>

    @Query("SELECT * FROM products WHERE category = :category AND qnt != 0 ORDER BY productName ASC")
    fun getProductsWithQntOrderByName(category: String): LiveData<List<ProductModel>>

    /**
     * EXISTS stops at the first match and yields 1 or 0, which Room maps to true or false.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM products WHERE category =:category)")
    suspend fun hasItem(category: String): Boolean

}
