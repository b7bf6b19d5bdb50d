/*
 * Thin repository that forwards category reads and writes to the category DAO of the shared Room
 * database. Each call fetches the database again through RoomDataBase(mContext), which returns the
 * existing singleton.
 */
package com.caldeza.pos.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.localDataBase.RoomDataBase

class CategoryRepo(private val mContext: Context) {

   /**
    * Room's update and delete find the stored row by primary key.
    */
   suspend fun updateCategory(category: CategoriesModel) {
      RoomDataBase(mContext).categoryDao().update(category)
   }

    suspend fun deleteCategory(category: CategoriesModel){
        RoomDataBase(mContext).categoryDao().delete(category)
    }

    suspend fun insertCategory(category:CategoriesModel){
        RoomDataBase(mContext).categoryDao().insert(category)
    }

    /**
     * Only the exact string "name" selects alphabetical order; any other value, including an empty
     * string, selects newest-first order.
     */
    fun getCategories(order: String): LiveData<List<CategoriesModel>> {
        return if (order == "name") {
            RoomDataBase(mContext).categoryDao().getCategoriesOrderByName()

        }else {
            RoomDataBase(mContext).categoryDao().getCategoriesOrderByDate()

        }
    }

    suspend fun getCategory(name:String): CategoriesModel {
       return RoomDataBase(mContext).categoryDao().getCategory(name)
    }





}
