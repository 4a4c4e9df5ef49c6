/*
 * Parcelable holder for the Attribute list that Gson fills from the "Attribute" key.
 */
package com.prinovik.ticketing.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Attributes() : Parcelable
{
    @SerializedName("Attribute")
    var attribute: List<Attribute>? = null

    constructor(parcel: Parcel) : this() {
        // Reads the list back with Attribute.CREATOR in the order writeToParcel wrote it; the
        // companion CREATOR lets Android rebuild instances from a Parcel.
        attribute = parcel.createTypedArrayList(Attribute.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(attribute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes {
            return Attributes(parcel)
        }

        override fun newArray(size: Int): Array<Attributes?> {
            return arrayOfNulls(size)
        }
    }


}
