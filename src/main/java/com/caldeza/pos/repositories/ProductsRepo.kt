/*
 * Repository for products that forwards each call to the products DAO of the shared Room database.
 * The list methods take an order string and choose between a name-sorted query and a newest-first
 * query. Variants cover one category or all categories, and every product or only those whose qnt
 * is not zero. The results are LiveData that emits again whenever the table changes.
 */
package com.caldeza.pos.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.localDataBase.RoomDataBase

class ProductsRepo(private val mContext: Context) {

    suspend fun updateProduct(product: ProductModel){
        RoomDataBase(mContext).productsDao().update(product)
    }

    suspend fun deleteProduct(product: ProductModel){
        RoomDataBase(mContext).productsDao().delete(product)
    }

    suspend fun insertProduct(product: ProductModel){
        RoomDataBase(mContext).productsDao().insert(product)
    }

    suspend fun getProduct(id: Int): ProductModel {
        return RoomDataBase(mContext).productsDao().getProduct(id)
    }

    suspend fun getProductByName(name: String): ProductModel {
        return RoomDataBase(mContext).productsDao().getProductByName(name)
    }

    /**
     * An order of "name" sorts by productName ascending; any other string, such as "date", sorts
     * by timeInMillis, newest first.
     */
    fun getProducts(category: String, order: String): LiveData<List<ProductModel>> {

        return if (order == "name") RoomDataBase(mContext).productsDao().getProductsOrderByName(category) else
            RoomDataBase(mContext).productsDao().getProductsOrderByDate(category)
    }



    fun getAllProducts(order: String): LiveData<List<ProductModel>> {
        return if (order == "name") RoomDataBase(mContext).productsDao().getAllProductsOrderByName() else
            RoomDataBase(mContext).productsDao().getAllProductsOrderByDate()
    }

    /**
     * This drops products whose qnt is exactly 0 and keeps all others.
     */
    fun getAllProductsWithQnt(order: String): LiveData<List<ProductModel>> {
        return if (order == "name") RoomDataBase(mContext).productsDao().getAllProductsWithQntOrderByName() else
            RoomDataBase(mContext).productsDao().getAllProductsWithQntOrderByDate()

    }

    /**
     * Example: category "Drinks" with order "name" returns the Drinks products whose qnt is not 0,
     * sorted by name.
     */
    fun getProductsWithQnt(category: String, order: String): LiveData<List<ProductModel>> {

        return if (order == "name") RoomDataBase(mContext).productsDao().getProductsWithQntOrderByName(category) else
            RoomDataBase(mContext).productsDao().getProductsWithQntOrderByDate(category)
    }

    /**
     * True when at least one product row has exactly this category string.
     */
    suspend fun hasItem(category: String): Boolean {
        return RoomDataBase(mContext).productsDao().hasItem(category)
    }
}
