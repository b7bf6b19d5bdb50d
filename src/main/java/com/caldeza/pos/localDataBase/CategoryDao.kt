/*
 * Room data access for the categories table: suspend insert, update and delete, a lookup by exact
 * name, and two LiveData streams that list every category either newest first by timeInMillis or
 * alphabetically by name.
 */
package com.caldeza.pos.localDataBase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CategoryDao {

    @Insert
    suspend fun insert(category: CategoriesModel)

    @Update
    suspend fun update(category: CategoriesModel)

    @Delete
    suspend fun delete(category: CategoriesModel)

    /**
     * The name match uses SQLite's default comparison, which is case-sensitive, so "Food" and
     * "food" are different categories.
     */
    @Query("SELECT * FROM categories WHERE name = :name")
    suspend fun getCategory(name: String): CategoriesModel

    @Query("SELECT * FROM categories ORDER BY timeInMillis DESC")
    fun getCategoriesOrderByDate(): LiveData<List<CategoriesModel>>

    @Query("SELECT * FROM categories ORDER BY name ASC")
    fun getCategoriesOrderByName(): LiveData<List<CategoriesModel>>

}
