package com.prinovik.ticketing.models

import android.os.Parcel
import android.os.Parcelable
import com.prinovik.purchase.models.TransferTicket
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents an item from a wallet
 * a WalletContents is basically can be anything that is in a wallet.
 * It is a single Ticket/Pass/Token/Ride/... in a wallet
 */
class WalletContents() : Parcelable {

    /**
     * Ticket balance
     */
    @SerializedName("balance")
    @Expose
    var balance: String? = "0"

    /**
     * the ID of this wallet content in the list
     */
    @SerializedName("_id")
    var key_id: Int = 0

    /**
     * Ticket wallet Id which is returned by the WSP
     */
    @SerializedName("identifier")
    @Expose
    var identifier: String? = null

    /**
     * Ticket designator in apdu response
     * fot stored value case this is the stored value wallet Id
     */
    @SerializedName("ticketIdentifier")
    @Expose
    var ticketIdentifier: String? = null

    /**
     * The type of product (bus ticket, smartcard, etc)
     */
    @SerializedName("type")
    @Expose
    var type: String? = null

    /**
     * Human readable description of a product (“Bus Ticket”)
     */
    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("instanceCount")
    @Expose
    var instanceCount: Int = 0

    /**
     * A slot is a unique identifier that (most of the time) corresponds to a physical location on a ticket template   /smartcard for a given product
     */
    @SerializedName("slot")
    @Expose
    var slot: Long = 0

    /**
     * The status of a product within a wallet
     */
    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("attributes")
    @Expose
    var attributes: Attributes? = null

    /**
     * The transit agency that emitted the transit product
     */
    @SerializedName("agencyId")
    @Expose
    var agencyId: Long = 0L

    /**
     * The product ID
     */
    @SerializedName("designator")
    @Expose
    var designator: Long = 0L

    /**
     * The category to which a device definition belongs
     */
    @SerializedName("group")
    @Expose
    var group: Long = 0L

    /**
     * The timestamp of the purchase of the product
     */
    @SerializedName("purchasedDate")
    @Expose
    var purchasedDate: Long = 0L

    /**
     * The initial fare of the product (before discounts or multiple rides)
     */
    @SerializedName("fare")
    @Expose
    var fare: Float? = 0f

    /**
     * 	Value of Pre Paid cards or Stored Value ticket before activation.
     */
    @SerializedName("valueOriginal")
    @Expose
    var valueOriginal: Float = 0F

    /**
     * Value of Pre Paid cards or Stored Value ticket after activation(added money will reflect to this value which
     * needs to be updated locally right after the purchase from API).
     */
    @SerializedName("valueRemaining")
    @Expose
    var valueRemaining: Float = 0F

    /**
     * farecode for Stored value ticket.
     */
    @SerializedName("ticketFarecode")
    @Expose
    var ticketFarecode: String? = null


    /** The time in seconds left for a barcode to expire */
    @SerializedName("barcodeTimer")
    @Expose
    var barcodeTimer: Int? = 0

    @SerializedName("productDescription")
    @Expose
    var productDescription: String? = null


    @SerializedName("ticketTypeId")
    @Expose
    var ticketTypeId: Int? = null

    @SerializedName("ticketSubTypeId")
    @Expose
    var ticketSubTypeId: Int? = 0

    @SerializedName("isBRTEnabled")
    @Expose
    var isBRTEnabled: Boolean = false


    /**
     * Ticket expiration type
     * */
    @SerializedName("expirationType")
    @Expose
    var expirationType: Int = 0


    @SerializedName("expirationTime")
    @Expose
    var expirationTime: Int = 0


    @SerializedName("price")
    @Expose
    var price: Float = 0f

    @SerializedName("brtTimer")
    @Expose
    var brtTimer: Int = 0

    @SerializedName("startDate")
    @Expose
    var startDate: String? = null

    @SerializedName("activationDate")
    @Expose
    var activationDate: String? = null

    @SerializedName("expirationDate")
    @Expose
    var expirationDate: String? = null

    @SerializedName("activationType")
    @Expose
    var activationType: String? = null

    @SerializedName("ticketEffectiveDate")
    @Expose
    var ticketEffectiveDate: Long = 0

    @SerializedName("ticketExpiryDate")
    @Expose
    var ticketExpiryDate: Long = 0

    @SerializedName("activationCount")
    @Expose
    var activationCount: Int? = 0

    @SerializedName("lastActivationTime")
    @Expose
    var lastActivationTime: Long = 0

    @SerializedName("isHistory")
    @Expose
    var isHistory: Boolean? = false

    @SerializedName("timeout")
    @Expose
    var timeout: Long = 0

    @SerializedName("member")
    @Expose
    var member: String? = null

    @SerializedName("ticketGroup")
    @Expose
    var ticketGroup: String? = null

    @SerializedName("track")
    @Expose
    var track: String? = ""

    /**
     * The default matches PENDING_STATUS, so a new item shows as pending until a status is set.
     */
    @SerializedName("visibleStatus")
    @Expose
    var visibleStatus: String? = "Pending" // Local

    /*
    * This is for scanning at a station
    * */
    @SerializedName("stationId")
    @Expose
    var stationId: String? = null

    /*
    * This is for scanning at a station
    * */
    @SerializedName("stationName")
    @Expose
    var stationName: String? = null

    /*
    * This is for scanning at a station
    * */
    @SerializedName("stationAddress")
    @Expose
    var stationAddress: String? = null

    /*
    * This is for scanning at a station
    * */
    @SerializedName("direction")
    @Expose
    var direction: String? = null

    /*
    * This is for scanning at a station
    * */
    @SerializedName("route")
    @Expose
    var route: String? = null


    @SerializedName("lastActivationType")
    @Expose
    var lastActivationType: String? = "" // Local

    @SerializedName("activityType")
    @Expose
    var activityType: String? = "" // Local

    @SerializedName("brtData")
    @Expose
    var brtData: String? = null // Local

    var transferTicket: TransferTicket? = null

    @SerializedName("isSubscribable")
    @Expose
    var isSubscribable: Boolean = false

    /**
     * Kept as a String with "0" as the default, the same as balance, so an unset value reads as
     * zero rather than null.
     */
    @SerializedName("replenishThreshold")
    @Expose
    var replenishThreshold: String? = "0"

    @SerializedName("replenishValueMin")
    @Expose
    var replenishValueMin: String? = "0"

    /**
     * Android finds the creator through a static field named CREATOR. Naming the companion object
     * CREATOR gives it that field.
     */
    companion object CREATOR : Parcelable.Creator<WalletContents> {
        /**
         * PERIOD_PASS and PERIOD_PASS_TYPE hold the same string, so a comparison against either
         * gives the same result. STORED_RIDE and STORED_RIDE_TYPE are paired the same way.
         */
        const val PERIOD_PASS = "period_pass"
        const val PERIOD_PASS_TYPE = "period_pass"
        const val STORED_VALUE = "stored_value"
        const val STORED_RIDE = "stored_ride"
        const val STORED_RIDE_TYPE = "stored_ride"
        const val PAY_AS_YOU_GO_TYPE = "payAsYouGo"
        const val CAPPED_TYPE = "cappedRide"
        const val BONUS_TYPE = "bonusRide"
        const val PASS_TYPE = "pass"
        const val TRANSFER = "transfer"
        /**
         * ASSIGNED_PENDING_STATUS is a different string from PENDING_STATUS, so checks against one
         * do not match the other.
         */
        const val ASSIGNED_PENDING_STATUS = "SignedPending"
        const val PENDING_ACTIVATION = "pending_activation"


        const val DESC_STORED_VALUE = "Stored Value"
        const val BRT = "BRT"
        const val BRT_SCAN = "BRT Scan"
        const val BRT_DEACTIVATION = "BRT Deactivate"


        /**
         * visibleStatus starts out as this value.
         */
        const val PENDING_STATUS = "Pending"
        const val HISTORY_STATUS = "History"
        const val EXIPRED_STATUS = "Expired"
        const val ACTIVE_STATUS = "Active"

        const val ACTIVITY_TYPE_CHARGE = "Charge"
        const val ACTIVITY_TYPE_DEACTIVATE = "Deactivate"

        const val NORMAL = "NORMAL"
        const val DEFAULT_ACTIVATION_TIME = "0"

        override fun createFromParcel(parcel: Parcel): WalletContents {
            return WalletContents(parcel)
        }

        /**
         * Android fills the null slots itself. A null element does not mean the read failed.
         */
        override fun newArray(size: Int): Array<WalletContents?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These repeat the property initializers. The no-arg constructor, used by Gson and by the
     * Parcel constructor, ends up with these values, so a changed default must be changed in both
     * places.
     */
    init {

        this.barcodeTimer = 0
        this.ticketSubTypeId = 0
        this.activationCount = 0
        this.isHistory = false
        this.track = ""
        this.visibleStatus = PENDING_STATUS
        this.lastActivationType = ""
        this.activityType = ""
        this.replenishThreshold = "0"
        this.replenishValueMin = "0"
    }

    /**
     * Deep copy made through a Gson round trip.
     */
    fun clone(): WalletContents {
        // A plain Gson() ignores @Expose, so fields without it, such as key_id and transferTicket,
        // are copied too. Fields without @SerializedName use their Kotlin name as the JSON key.
        val json = Gson().toJson(this, WalletContents::class.java)
        return Gson().fromJson(json, WalletContents::class.java)
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is written in a fixed order, and the Parcel constructor must read them back in
     * exactly the same order and with matching types. A field added, removed or moved on one side
     * and not the other shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(key_id)
        parcel.writeString(identifier)
        parcel.writeString(ticketIdentifier)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(balance)
        parcel.writeInt(instanceCount)
        parcel.writeLong(slot)
        parcel.writeString(status)
        parcel.writeParcelable(attributes, flags)
        parcel.writeLong(agencyId)
        parcel.writeLong(designator)
        parcel.writeLong(group)
        parcel.writeLong(purchasedDate)
        // fare and activationCount are always written (0 for null), as the constructor always reads them.
        parcel.writeFloat(fare ?: 0f)
        parcel.writeFloat(valueOriginal)
        parcel.writeFloat(valueRemaining)
        parcel.writeString(ticketFarecode)
        // The !! throws if barcodeTimer has been set to null, and so does the isHistory check
        // below. Both must hold a value before parceling.
        parcel.writeInt(barcodeTimer!!)
        parcel.writeString(productDescription)
        // writeValue keeps null for these nullable Ints, and the matching `as? Int` reads turn a
        // null entry back into null.
        parcel.writeValue(ticketTypeId)
        parcel.writeValue(ticketSubTypeId)
        parcel.writeValue(isBRTEnabled)
        parcel.writeInt(expirationType)
        parcel.writeInt(expirationTime)
        parcel.writeFloat(price)
        parcel.writeInt(brtTimer)
        parcel.writeString(startDate)
        parcel.writeString(activationDate)
        parcel.writeString(expirationDate)
        parcel.writeString(activationType)
        parcel.writeLong(ticketEffectiveDate)
        parcel.writeLong(ticketExpiryDate)
        parcel.writeInt(activationCount ?: 0)
        parcel.writeLong(lastActivationTime)
        // Booleans travel as one byte, 1 or 0. The reader treats any non-zero byte as true.
        parcel.writeByte(if (isHistory!!) 1 else 0)
        parcel.writeLong(timeout)
        parcel.writeString(member)
        parcel.writeString(ticketGroup)
        parcel.writeString(track)
        parcel.writeString(visibleStatus)
        parcel.writeString(stationId)
        parcel.writeString(stationName)
        parcel.writeString(stationAddress)
        parcel.writeString(direction)
        parcel.writeString(route)
        parcel.writeString(lastActivationType)
        parcel.writeString(activityType)
        parcel.writeString(brtData)
        parcel.writeByte(if (isSubscribable) 1 else 0)
        parcel.writeString(replenishThreshold)
        parcel.writeString(replenishValueMin)
        // transferTicket goes last, and the constructor reads it last as well.
        parcel.writeParcelable(transferTicket, flags)
    }

    /**
     * Delegating to this() runs the property initializers and the init block first, so each
     * default below is overwritten by the value read from the parcel.
     */
    constructor(parcel: Parcel) : this() {
        key_id = parcel.readInt()
        identifier = parcel.readString()
        ticketIdentifier = parcel.readString()
        type = parcel.readString()
        description = parcel.readString()
        balance = parcel.readString()
        instanceCount = parcel.readInt()
        slot = parcel.readLong()
        status = parcel.readString()
        attributes = parcel.readParcelable(Attributes::class.java.classLoader)
        agencyId = parcel.readLong()
        designator = parcel.readLong()
        group = parcel.readLong()
        purchasedDate = parcel.readLong()
        fare = parcel.readFloat()
        valueOriginal = parcel.readFloat()
        valueRemaining = parcel.readFloat()
        ticketFarecode = parcel.readString()
        barcodeTimer = parcel.readInt()
        productDescription = parcel.readString()
        ticketTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
        ticketSubTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
        // isBRTEnabled is written as a boxed value. The plain `as Boolean` cast here expects a
        // non-null entry.
        isBRTEnabled = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        expirationType = parcel.readInt()
        expirationTime = parcel.readInt()
        price = parcel.readFloat()
        brtTimer = parcel.readInt()
        startDate = parcel.readString()
        activationDate = parcel.readString()
        expirationDate = parcel.readString()
        activationType = parcel.readString()
        ticketEffectiveDate = parcel.readLong()
        ticketExpiryDate = parcel.readLong()
        activationCount = parcel.readInt()
        lastActivationTime = parcel.readLong()
        isHistory = parcel.readByte() != 0.toByte()
        timeout = parcel.readLong()
        member = parcel.readString()
        ticketGroup = parcel.readString()
        track = parcel.readString()
        visibleStatus = parcel.readString()
        stationId = parcel.readString()
        stationName = parcel.readString()
        stationAddress = parcel.readString()
        direction = parcel.readString()
        route = parcel.readString()
        lastActivationType = parcel.readString()
        activityType = parcel.readString()
        brtData = parcel.readString()
        isSubscribable = parcel.readByte() != 0.toByte()
        replenishThreshold = parcel.readString()
        replenishValueMin = parcel.readString()
        transferTicket = parcel.readParcelable(TransferTicket::class.java.classLoader)
    }
}
