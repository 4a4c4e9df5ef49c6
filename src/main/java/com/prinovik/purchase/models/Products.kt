/*
 * Holds one purchasable product as read from JSON by Gson and passed between Android components as
 * a Parcelable. Gson fills fields through the no-argument constructor, so any key missing from the
 * JSON keeps the default shown here. writeToParcel and the Parcel constructor are a pair that must
 * keep the same order and types, value for value. copy() and toString() cover every field,
 * including the six that the parcel pair leaves out.
 */
package com.prinovik.purchase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class Products() : Parcelable {

    /**
     * These two bounds are not written to the parcel, nor are discountAmount, expirationType,
     * expirationTime and isCustomValueEanbled, so after a parcel round trip they hold their
     * defaults (null, null, null, 0, 0, false).
     */
    @Expose
    @SerializedName("maxCustomValue")
    var maxCustomValue: Float? = null
    @Expose
    @SerializedName("minCustomValue")
    var minCustomValue: Float? = null

    var totalSelections: Int? = 0
    var discountAmount: Double? = null

    /**
     * Both replenish values are strings with a default of "0", not numbers, and they stay null if
     * the JSON or the parcel carries null.
     */
    @Expose
    @SerializedName("replenishThreshold")
    var replenishThreshold: String? = "0"

    @Expose
    @SerializedName("replenishValueMin")
    var replenishValueMin: String? = "0"

    /**
     * Written with writeValue and read with readValue so that a null survives the parcel; the as?
     * Int cast turns anything that is not an Int into null instead of throwing.
     */
    @Expose
    @SerializedName("faresetId")
    var faresetId: Int? = 0


    @Expose
    @SerializedName("expirationType")
    var expirationType: Int? = 0

    @Expose
    @SerializedName("expirationTime")
    var expirationTime: Long? = 0

    @Expose
    @SerializedName("isCustomValueEanbled")
    var isCustomValueEanbled: Boolean? = false


    @SerializedName("_id")
    var key_id: Int = 0

    @Expose
    @SerializedName("productId")
    var productId: String? = null

    @Expose
    @SerializedName("keytype")
    var keytype: Int = 0

    @Expose
    @SerializedName("barcodeTimer")
    var barcodeTimer: Int = 0

    @Expose
    @SerializedName("designator")
    var designator: String? = null

    @Expose
    @SerializedName("displayOrder")
    var displayOrder: Int = 0

    @Expose
    @SerializedName("fareCode")
    var fareCode: String? = null

    @Expose
    @SerializedName("isActivationOnly")
    var isActivationOnly: Boolean = false

    @Expose
    @SerializedName("isBonusRideEnabled")
    var isBonusRideEnabled: Boolean = false

    @Expose
    @SerializedName("isCappedRideEnabled")
    var isCappedRideEnabled: Boolean = false

    @Expose
    @SerializedName("offeringId")
    var offeringId: Int = 0

    @Expose
    @SerializedName("price")
    var price: Float = 0f

    @Expose
    @SerializedName("productDescription")
    var productDescription: String? = null

    @Expose
    @SerializedName("ticketId")
    var ticketId: Int = 0

    @Expose
    @SerializedName("ticketSubTypeId")
    var ticketSubTypeId: String? = null

    @Expose
    @SerializedName("ticketTypeDescription")
    var ticketTypeDescription: String? = null

    @Expose
    @SerializedName("ticketTypeId")
    var ticketTypeId: String? = null

    @Expose
    @SerializedName("isAddedInFavourite")
    var isAddedInFavourite: Boolean = false

    @Expose
    @SerializedName("brtTimer")
    var brtTimer: Int = 0

    @Expose
    @SerializedName("isBRTEnabled")
    var isBRTEnabled: Boolean = false

    @Expose
    @SerializedName("isSubscribable")
    var isSubscribable: Boolean = false

    @Expose
    @SerializedName("passbackTime")
    var passbackTime: Int = 0

    /**
     * Has no Gson annotations; the parcel carries it as a nested Parcelable read back with
     * TransferTicket's class loader, and a null value comes back as null.
     */
    var transferTicket: TransferTicket? = null


    @Expose
    @SerializedName("productImage")
    var productImage: String? = null


    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling Products; the constants live on the same object.
     */
    companion object CREATOR : Parcelable.Creator<Products> {
        const val PERIODIC = 1
        const val PAYG_PASS = 2
        const val PAYG_VALUE = 3

        const val STORED_VALUE ="Stored Value"

        /**
         * Delegates to the Parcel constructor, which expects exactly the layout that writeToParcel
         * produced.
         */
        override fun createFromParcel(parcel: Parcel): Products {
            return Products(parcel)
        }

        /**
         * Every slot starts as null until the framework fills it.
         */
        override fun newArray(size: Int): Array<Products?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds a field-by-field duplicate of all 34 properties, including those the parcel skips.
     * The copy is shallow: transferTicket is the same object in both, so a change to it shows
     * through either one. It always constructs a plain Products, so a subclass's own fields are
     * not carried over.
     */
    fun copy(): Products {
        val product = Products()
        product.key_id = key_id
        product.productId = productId
        product.totalSelections = totalSelections
        product.discountAmount = discountAmount
        product.keytype = keytype
        product.barcodeTimer = barcodeTimer
        product.designator = designator
        product.displayOrder = displayOrder
        product.fareCode = fareCode
        product.isActivationOnly = isActivationOnly
        product.isBonusRideEnabled = isBonusRideEnabled
        product.isCappedRideEnabled = isCappedRideEnabled
        product.offeringId = offeringId
        product.price = price
        product.productDescription = productDescription
        product.ticketId = ticketId
        product.ticketSubTypeId = ticketSubTypeId
        product.ticketTypeDescription = ticketTypeDescription
        product.ticketTypeId = ticketTypeId
        product.isAddedInFavourite = isAddedInFavourite
        product.brtTimer = brtTimer
        product.isBRTEnabled = isBRTEnabled
        product.isSubscribable = isSubscribable
        product.replenishThreshold = replenishThreshold
        product.replenishValueMin = replenishValueMin
        product.faresetId = faresetId
        product.passbackTime = passbackTime
        product.expirationType = expirationType
        product.expirationTime = expirationTime
        product.transferTicket = transferTicket
        product.productImage = productImage
        product.minCustomValue = minCustomValue
        product.maxCustomValue = maxCustomValue
        product.isCustomValueEanbled = isCustomValueEanbled

        return product
    }

    /**
     * Calls this() first so every field gets its default, then overwrites 28 of them in the order
     * writeToParcel wrote them. Adding, removing or reordering a read without the matching write
     * shifts every later value onto the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        key_id = parcel.readInt()
        productId = parcel.readString()
        // Never null after reading, because a null totalSelections was written as 0.
        totalSelections = parcel.readInt()
        keytype = parcel.readInt()
        barcodeTimer = parcel.readInt()
        designator = parcel.readString()
        displayOrder = parcel.readInt()
        fareCode = parcel.readString()
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        isActivationOnly = parcel.readByte() != 0.toByte()
        isBonusRideEnabled = parcel.readByte() != 0.toByte()
        isCappedRideEnabled = parcel.readByte() != 0.toByte()
        offeringId = parcel.readInt()
        price = parcel.readFloat()
        productDescription = parcel.readString()
        ticketId = parcel.readInt()
        ticketSubTypeId = parcel.readString()
        ticketTypeDescription = parcel.readString()
        ticketTypeId = parcel.readString()
        isAddedInFavourite = parcel.readByte() != 0.toByte()
        brtTimer = parcel.readInt()
        isBRTEnabled = parcel.readByte() != 0.toByte()
        isSubscribable = parcel.readByte() != 0.toByte()
        replenishThreshold = parcel.readString()
        replenishValueMin = parcel.readString()
        faresetId = parcel.readValue(Int::class.java.classLoader) as? Int
        passbackTime = parcel.readInt()
        transferTicket = parcel.readParcelable(TransferTicket::class.java.classLoader)
        productImage = parcel.readString()
    }

    /**
     * 0 means no CONTENTS_FILE_DESCRIPTOR flag is set for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 28 values in a fixed order that the Parcel constructor reads back one for one;
     * writeString accepts null strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(key_id)
        parcel.writeString(productId)
        // always written so the reading side stays aligned
        parcel.writeInt(totalSelections ?: 0)
        parcel.writeInt(keytype)
        parcel.writeInt(barcodeTimer)
        parcel.writeString(designator)
        parcel.writeInt(displayOrder)
        parcel.writeString(fareCode)
        parcel.writeByte(if (isActivationOnly) 1 else 0)
        parcel.writeByte(if (isBonusRideEnabled) 1 else 0)
        parcel.writeByte(if (isCappedRideEnabled) 1 else 0)
        parcel.writeInt(offeringId)
        parcel.writeFloat(price)
        parcel.writeString(productDescription)
        parcel.writeInt(ticketId)
        parcel.writeString(ticketSubTypeId)
        parcel.writeString(ticketTypeDescription)
        parcel.writeString(ticketTypeId)
        parcel.writeByte(if (isAddedInFavourite) 1 else 0)
        parcel.writeInt(brtTimer)
        parcel.writeByte(if (isBRTEnabled) 1 else 0)
        parcel.writeByte(if (isSubscribable) 1 else 0)
        parcel.writeString(replenishThreshold)
        parcel.writeString(replenishValueMin)
        parcel.writeValue(faresetId)
        parcel.writeInt(passbackTime)
        // flags is passed on to TransferTicket's own writeToParcel.
        parcel.writeParcelable(transferTicket, flags)
        parcel.writeString(productImage)
    }

    /**
     * Builds one line per field and runs trimMargin, which strips the leading spaces and the |
     * from each line. For key_id 5 and productId null, the first two lines read
     * "Products(key_id=5," and "productId=null, ". It includes the fields the parcel leaves out,
     * so it shows the whole in-memory state.
     */
    override fun toString(): String {
        return ("Products(key_id=$key_id,\n" +
                "            | productId=$productId, \n" +
                "            | totalSelections=$totalSelections, \n" +
                "            | discountAmount=$discountAmount, \n" +
                "            | keytype=$keytype, \n" +
                "            | barcodeTimer=$barcodeTimer, \n" +
                "            | designator=$designator, \n" +
                "            | displayOrder=$displayOrder, \n" +
                "            | fareCode=$fareCode, \n" +
                "            | isActivationOnly=$isActivationOnly, \n" +
                "            | isBonusRideEnabled=$isBonusRideEnabled, \n" +
                "            | isCappedRideEnabled=$isCappedRideEnabled, \n" +
                "            | offeringId=$offeringId, \n" +
                "            | price=$price, \n" +
                "            | productDescription=$productDescription, \n" +
                "            | ticketId=$ticketId, \n" +
                "            | ticketSubTypeId=$ticketSubTypeId, \n" +
                "            | ticketTypeDescription=$ticketTypeDescription, \n" +
                "            | ticketTypeId=$ticketTypeId, \n" +
                "            | isAddedInFavourite=$isAddedInFavourite, \n" +
                "            | brtTimer=$brtTimer, \n" +
                "            | isBRTEnabled=$isBRTEnabled, \n" +
                "            | isSubscribable=$isSubscribable, \n" +
                "            | replenishThreshold=$replenishThreshold, \n" +
                "            | replenishValueMin=$replenishValueMin, \n" +
                "            | faresetId=$faresetId, \n" +
                "            | passbackTime=$passbackTime, \n" +
                "            | expirationType=$expirationType, \n" +
                "            | expirationTime=$expirationTime, \n" +
                "            | transferTicket=$transferTicket, \n" +
                "            | productImage=$productImage, \n" +
                "            | minCustomValue=$minCustomValue, \n" +
                "            | maxCustomValue=$maxCustomValue,\n" +
                "            | isCustomValueEanbled=$isCustomValueEanbled)").trimMargin()
    }


}
