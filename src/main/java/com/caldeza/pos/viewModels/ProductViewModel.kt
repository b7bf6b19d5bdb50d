/*
 * Forwards product reads and writes to one ProductsRepo created from the given Context. Product
 * lists come back as LiveData, either for one category or for all products, sorted by an order
 * string. Separate "WithQnt" variants come from their own repository queries. Single products are
 * fetched by id or by name through suspend calls. hasItem passes a category name to the repository
 * and returns its Boolean answer. ProductsViewModelFactory supplies the Context.
 */
package com.caldeza.pos.viewModels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.repositories.ProductsRepo

class ProductViewModel(context: Context) : ViewModel()  {
    private val mRepository: ProductsRepo = ProductsRepo(context)

    /**
     * category and order are both passed through unchanged to the repository query.
     */
    fun getProducts(category: String,order:String): LiveData<List<ProductModel>> {
        return mRepository.getProducts(category,order)
    }
    fun getAllProducts(order:String):LiveData<List<ProductModel>>{
        return mRepository.getAllProducts(order)
    }
    /**
     * This calls getAllProductsWithQnt, not getAllProducts, so it returns the quantity variant of
     * the full list.
     */
    fun getProductsByOrder(order: String):LiveData<List<ProductModel>>{
        return mRepository.getAllProductsWithQnt(order)
    }
    suspend fun getProduct(id: Int): ProductModel {
        return mRepository.getProduct(id)
    }
    suspend fun getProductByName(name: String): ProductModel {
        return mRepository.getProductByName(name)
    }

    /**
     * The per-category counterpart of getProductsByOrder, again using the quantity variant.
     */
    fun getProductsWithQnt(category: String,order:String): LiveData<List<ProductModel>>{
        return mRepository.getProductsWithQnt(category,order)
    }
    suspend fun hasItem( category: String): Boolean{
        return mRepository.hasItem(category)
    }

    suspend fun updateProduct(product: ProductModel) {
        mRepository.updateProduct(product)
    }

    /**
     * Despite its name, this deletes a product through deleteProduct.
     */
    suspend fun deleteNote(product: ProductModel)  {
        mRepository.deleteProduct(product)
    }

    suspend fun insertProduct(product: ProductModel) {
        mRepository.insertProduct(product)
    }


}

class ProductsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Always builds a ProductViewModel whatever class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductViewModel(context) as T
}
