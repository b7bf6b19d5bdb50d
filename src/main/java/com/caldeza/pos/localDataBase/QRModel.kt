/*
 * Parcelable pair of a product id and a quantity. Equality and hashing look only at productId, so
 * two instances with different quantities count as the same entry in sets and maps.
 */
package com.caldeza.pos.localDataBase

import android.os.Parcel
import android.os.Parcelable

class QRModel():Parcelable {

    var productId:Int = 0
    var quantity: Long = 0

    /**
     * Reads must follow the same order and types as writeToParcel: the Int first, then the Long.
     */
    constructor(parcel: Parcel) : this() {
        productId = parcel.readInt()
        quantity = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productId)
        parcel.writeLong(quantity)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is QRModel){
            return false
        }
       return productId == other.productId
    }

    override fun hashCode(): Int {
        return productId
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QRModel> {
        override fun createFromParcel(parcel: Parcel): QRModel {
            return QRModel(parcel)
        }

        override fun newArray(size: Int): Array<QRModel?> {
            return arrayOfNulls(size)
        }
    }


}
