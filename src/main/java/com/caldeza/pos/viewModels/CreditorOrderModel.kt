package com.caldeza.pos.viewModels

/**
 * One debtor's credited order. Two are equal when their creditor is, so lists keep one row a
 * debtor.
 */
class CreditorOrderModel(
    val id: Int, val name: String?, val date: String?, val timeInMillis: Long, val cost: Double,
    var price: Double, var quantity: Long, val isCredit: Boolean, val creditorName: String
) {
    override fun equals(other: Any?): Boolean {
        if (other !is CreditorOrderModel) {
            return false
        }
        return creditorName == other.creditorName
    }

    override fun hashCode(): Int {
        return creditorName.hashCode()
    }
}
