/*
 * Room entity for one expense row. Room generates the id on insert while it is 0, and the amount
 * is stored as text.
 */
package com.caldeza.pos.models_of_expenses

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "expense_items")
class ExpenseModel {
    var timeInMillis: Long = 0
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var date: String? = null
    var name: String? = null
    var amount: String = ""
    var reason: String = ""

    /**
     * Equality uses the name only, and a null name hashes to 0, so expenses with equal names
     * collide in sets whatever their id.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ExpenseModel) {
            return false
        }
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

}
