/*
 * User update payload that Gson serializes and Android can pass through a Parcel, where every
 * field may be null and emailaddress is written under the key id.
 */
package com.prinovik.authentication.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data class representing an update user object
 */

data class UpdateUserObject(
        @SerializedName("id")
        var emailaddress: String?,
        @SerializedName("firstName")
        var firstname: String?,
        @SerializedName("lastName")
        var lastname: String?,
        @SerializedName("password")
        var password: String?

) : Parcelable {
    /**
     * Reads the four strings in the same order that writeToParcel writes them, so changing either
     * order breaks round trips.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Null fields are written as null strings and come back as null on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailaddress)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(password)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the factory through this companion's CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<UpdateUserObject> {
        override fun createFromParcel(parcel: Parcel): UpdateUserObject {
            return UpdateUserObject(parcel)
        }

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<UpdateUserObject?> {
            return arrayOfNulls(size)
        }
    }
}
