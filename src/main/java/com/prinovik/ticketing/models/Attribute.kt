/*
 * Holds one key/value pair from a wallet content's attributes. Through Parcelable, the pair can be
 * written to and rebuilt from a Parcel, for example to pass it in an Intent or Bundle.
 */
package com.prinovik.ticketing.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One key/value pair of a wallet content's attributes, e.g. key "TicketGroup" or "Member".
 */
class Attribute() : Parcelable
{
    @SerializedName("key")
    var key: String? = null

    @SerializedName("value")
    var value: String? = null

    // Reads key and then value, the same order writeToParcel writes them. If either side changed
    // the order, the two fields would come back swapped.
    constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        value = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attribute> {
        override fun createFromParcel(parcel: Parcel): Attribute {
            return Attribute(parcel)
        }

        override fun newArray(size: Int): Array<Attribute?> {
            return arrayOfNulls(size)
        }
    }
}
