/*
 * Exposes category reads and writes to the UI by forwarding each call to one CategoryRepo built
 * from the given Context. The category list comes back as LiveData that can be observed, while
 * single lookups and writes are suspend functions that must run in a coroutine.
 * CategoryViewModelFactory exists so ViewModelProvider can build this class with its Context
 * argument.
 */
package com.caldeza.pos.viewModels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.repositories.CategoryRepo

class CategoryViewModel(context: Context) : ViewModel() {
    /**
     * The repository is created once per ViewModel, so every call on this instance shares it.
     */
    private val mRepository: CategoryRepo = CategoryRepo(context)

    /**
     * The order string is passed through unchanged, and the repository decides how it sorts the
     * list.
     */
    fun getCategories(order:String): LiveData<List<CategoriesModel>> {
        return mRepository.getCategories(order)
    }

    suspend fun getCategory(name: String): CategoriesModel {
        return mRepository.getCategory(name)
    }

    suspend fun updateCategory(category: CategoriesModel) {
        mRepository.updateCategory(category)
    }

    suspend fun deleteCategory(category: CategoriesModel)  {
        mRepository.deleteCategory(category)
    }

    suspend fun insertCategory(category: CategoriesModel) {
        mRepository.insertCategory(category)
    }
}

class CategoryViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds a CategoryViewModel. Because the cast is
     * unchecked, asking this factory for any other ViewModel type fails with ClassCastException
     * where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryViewModel(context) as T
}
