/*
 * Holds a transfer ticket's fields and flattens them into an Android Parcel so the object can be
 * passed between components. writeToParcel writes all thirteen properties in declaration order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. Any
 * added, removed or reordered property must be changed in both places.
 */
package com.prinovik.purchase.models

import android.os.Parcel
import android.os.Parcelable

data class TransferTicket(

    var barcodeTimer: Int?,

    var brtTimer: Int?,

    var descriptionLong: String?,

    var expiryTime: Int,

    var fareCode: String?,

    var isBRTEnabled: Boolean,

    var price: Float,

    var productDescription: String?,

    var ticketId: Int?,

    var value: Double,

    var ticketGroupId: String? = null,

    var memberId: String? = null,

    var productImage: String? = null,

    ) : Parcelable {
    /**
     * Nullable Ints use as? so a written null reads back as null. expiryTime, isBRTEnabled, price
     * and value are non-null properties, so their values read back non-null. price was written as
     * a Float and comes back as one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readValue(Double::class.java.classLoader) as Float,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(barcodeTimer)
        parcel.writeValue(brtTimer)
        parcel.writeString(descriptionLong)
        parcel.writeValue(expiryTime)
        parcel.writeString(fareCode)
        parcel.writeValue(isBRTEnabled)
        parcel.writeValue(price)
        parcel.writeString(productDescription)
        parcel.writeValue(ticketId)
        parcel.writeValue(value)
        parcel.writeString(ticketGroupId)
        parcel.writeString(memberId)
        parcel.writeString(productImage)
    }

    /**
     * Zero means no file descriptors are placed in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so it shows up as the static field Android's Parcelable
     * lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<TransferTicket> {
        override fun createFromParcel(parcel: Parcel): TransferTicket {
            return TransferTicket(parcel)
        }

        override fun newArray(size: Int): Array<TransferTicket?> {
            return arrayOfNulls(size)
        }
    }
}
