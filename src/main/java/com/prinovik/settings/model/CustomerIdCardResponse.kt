/*
 * Holds one customer ID card response parsed from JSON, where each property is bound by its
 * @SerializedName annotation to a JSON key. The annotations let the snake_case desfire_ keys map
 * onto camelCase Kotlin names, while other keys keep names matching their properties. The class
 * only carries data and has no behaviour of its own.
 */
package com.prinovik.settings.model

import com.google.gson.annotations.SerializedName

/**
 * Only template64 and existingPhoto are nullable and default to an empty string, so Kotlin callers
 * may omit them when constructing the class directly. Every other property is required and
 * non-null. The desfire counts and versions are typed String rather than Int, so callers must
 * convert them before doing arithmetic. Every property is a var, so a parsed instance can be
 * changed in place. Being a data class, it also gets equals, hashCode and copy built from all
 * constructor properties.
 */
data class CustomerIdCardResponse(
    @SerializedName("accountFlag")
    var accountFlag: Boolean,
    @SerializedName("accountFlagFromTenant")
    var accountFlagFromTenant: Boolean,
    @SerializedName("agencyId")
    var agencyId: Int,
    @SerializedName("aposUrl")
    var aposUrl: String,
    @SerializedName("bulkEncoderRetries")
    var bulkEncoderRetries: Int,
    @SerializedName("cardExpireDate")
    var cardExpireDate: String,
    @SerializedName("desfire_card_prop_version")
    var desfireCardPropVersion: String,
    @SerializedName("desfire_end_of_transit_day")
    var desfireEndOfTransitDay: String,
    @SerializedName("desfire_journal_file_version")
    var desfireJournalFileVersion: String,
    @SerializedName("desfire_number_of_bonus_passes")
    var desfireNumberOfBonusPasses: String,
    @SerializedName("desfire_number_of_paygo_passes")
    var desfireNumberOfPaygoPasses: String,
    @SerializedName("desfire_number_of_products")
    var desfireNumberOfProducts: String,
    @SerializedName("desfire_number_of_transfers")
    var desfireNumberOfTransfers: String,
    @SerializedName("desfire_printed_id_file_version")
    var desfirePrintedIdFileVersion: String,
    @SerializedName("desfire_priority_and_config")
    var desfirePriorityAndConfig: String,
    @SerializedName("desfire_product_file_version")
    var desfireProductFileVersion: String,
    @SerializedName("desfire_product_list_file_version")
    var desfireProductListFileVersion: String,
    @SerializedName("driverFarecode")
    var driverFarecode: Int,
    @SerializedName("employeeFarecode")
    var employeeFarecode: Int,
    @SerializedName("employeeProductOK")
    var employeeProductOK: Boolean,
    @SerializedName("farecode")
    var farecode: Int,
    @SerializedName("isEmployee")
    var isEmployee: Boolean,
    @SerializedName("language")
    var language: Int,
    @SerializedName("printonlyButton")
    var printonlyButton: String,
    @SerializedName("profileOverwriting")
    var profileOverwriting: String,
    @SerializedName("template64")
    var template64: String? = "",
    @SerializedName("existingPhoto")
    var existingPhoto: String? = "",
    @SerializedName("userId")
    var userId: Int,
    @SerializedName("walletState")
    var walletState: Boolean,
    @SerializedName("walletcount")
    var walletcount: Int
)
