/*
 * Holds one account's profile, token and verification flags, and lets Android carry it between
 * components as a Parcel. writeToParcel writes the fields in a fixed order.
 * Creator.createFromParcel reads them back in that same order and passes them by position to the
 * constructor. CREATOR publishes that reader to the platform. A field added to the class must be
 * written and read at the same position in both methods, or every later value shifts.
 */
package com.prinovik.authentication.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The last two flags have no defaults, so every caller must pass them, even as null.
 */
data class UserAccount(
    var emailaddress: String? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    var password: String? = null,
    var status: String? = null,
    var farecode: List<String>? = null,
    var orgname: String? = null,
    var mobileverified: String? = null,
    var mobilenumber: String? = null,
    var tokengenerated: String? = null,
    var authtoken: String? = null,
    var _active: String? = null,
    var accountid: String? = null,
    var emailverified: String? = null,
    var notes: String? = null,
    var _id: Int? = null,
    var needs_additional_auth: Boolean = false,
    var message: String? = null,
    var profiletype: String? = null,
    var canCreateMoreWallets:  Boolean = true,
    var isAgencyUser:  Boolean = true,
    var needSmsVerification: Boolean = false,
    var needEMailVerification: Boolean = false,
    var isEMailVerificationEnabled: Boolean?,
    var isSmsVerificationEnabled: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailaddress)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(password)
        parcel.writeString(status)
        parcel.writeStringList(farecode)
        parcel.writeString(orgname)
        parcel.writeString(mobileverified)
        parcel.writeString(mobilenumber)
        parcel.writeString(tokengenerated)
        parcel.writeString(authtoken)
        parcel.writeString(_active)
        parcel.writeString(accountid)
        parcel.writeString(emailverified)
        parcel.writeString(notes)
        // A nullable Int is stored as a presence marker, then the value only when present: _id =
        // 42 writes 1 then 42, while null writes just 0, so the reader checks the marker before
        // reading a value.
        if(_id == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(_id!!)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (needs_additional_auth) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(profiletype)
        parcel.writeInt(if (canCreateMoreWallets) 1 else 0)
        parcel.writeInt(if(isAgencyUser) 1 else 0)
        parcel.writeInt(if (needSmsVerification) 1 else 0)
        parcel.writeInt(if (needEMailVerification) 1 else 0)
        // Each nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and
        // false writes 1 then 0.
        if (isEMailVerificationEnabled == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEMailVerificationEnabled!!) 1 else 0)
        }
        if (isSmsVerificationEnabled == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSmsVerificationEnabled!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserAccount> {
        override fun createFromParcel(parcel: Parcel): UserAccount {
            // Arguments are positional, and each read must line up with the matching write above.
            // One missing or extra read misaligns every field after it.
            return UserAccount(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                //nullable reading
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAccount> = Creator()
    }
}
