/*
 * Reads and writes a few app settings as strings in one private SharedPreferences file, with each
 * getter falling back to a fixed default when its key has never been stored.
 */
package com.caldeza.pos.utils

import android.content.Context
import android.content.SharedPreferences

object Preferences {


    fun getCompanyName(context: Context): String? {
        return prefObj(context).getString("CompanyName", "Caldeza POS")
    }

    fun setCompanyName(context: Context, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later getter call in the same process already sees the new value.
        prefObj(context).edit().putString("CompanyName", value).apply()
    }

    fun getCurrency(context: Context): String {
        return prefObj(context).getString("Currency", "Br")
    }

    fun setCurrency(context: Context, value: String) {
        prefObj(context).edit().putString("Currency", value).apply()
    }


    fun getCatsOrder(context: Context): String? {
        // Category and product ordering both default to "Date" until they are set.
        return prefObj(context).getString("CatsOrder", "Date")
    }

    fun setCatsOrder(context: Context, value: String) {
        prefObj(context).edit().putString("CatsOrder", value).apply()
    }

    fun getProductsOrder(context: Context): String? {
        return prefObj(context).getString("ProductsOrder", "Date")
    }

    fun setProductsOrder(context: Context, value: String) {
        prefObj(context).edit().putString("ProductsOrder", value).apply()
    }



    /**
     * Every accessor goes through this, so all keys share one file, and MODE_PRIVATE keeps that
     * file readable only by this app.
     */
    private fun prefObj(context: Context): SharedPreferences {
        return context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE)
    }
}
