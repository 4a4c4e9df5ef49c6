/*
 * Gson-mapped model of a configuration response, built from nested data classes that mirror the
 * nested JSON objects one for one. Keys are bound through SerializedName where present; the
 * un-annotated properties use their own Kotlin names as JSON keys. Nearly every property is
 * nullable, so any key may be absent and readers must handle null. Several on/off settings arrive
 * as String rather than Boolean, so their values are compared as text rather than tested directly.
 * No methods are defined; the classes only hold parsed values.
 */
package com.prinovik.base.model

import com.google.gson.annotations.SerializedName

/**
 * Root object of the response. The bare type Android used for the "android" property resolves to
 * this class's own nested Android (appcenterId, googleMapsKey), not App.Android, because
 * App.Android is nested one level deeper. The properties isBiometricEnabled, isPromocodeEnabled
 * and pushnotifications have no annotation, so their JSON keys are exactly those property names.
 */
data class AppConfigResponse(
   @SerializedName("AgencyContactNumber" ) var agencyContactNumber : String?, //it is the contact number for the agency
   @SerializedName("AgencyId" ) var agencyId : Int?,
   @SerializedName("App" ) var app : App?, //it is used to notify user to update the mobile app
   @SerializedName("barcodeActivationOffsetInMins" ) var barcodeActivationOffsetInMins : Int?, // the offset value to activate the barcode (minutes)
   @SerializedName("em" ) var em : Em?,
   @SerializedName("EndOfTransitDay" ) var endOfTransitDay : Int?,
   @SerializedName("eula" ) var eula : Eula?,
   @SerializedName("inheritSalesGroup" ) var inheritSalesGroup : Boolean?,
   @SerializedName("isPublic" ) var isPublic : Boolean?,
   @SerializedName("LoyaltyProgram" ) var loyaltyProgram : LoyaltyProgram?,
   @SerializedName("maxAllowedUnSyncedOfflineActivations" ) var maxAllowedUnSyncedOfflineActivations : Int?,
   @SerializedName("needAppDetails" ) var needAppDetails : String?,
   @SerializedName("orderLimits" ) var orderLimits : OrderLimits?,
   @SerializedName("sendDataSyncEmails" ) var sendDataSyncEmails : String?,
   @SerializedName("tenantId" ) var tenantId : String?,
   @SerializedName("tpwallet" ) var tpwallet : Tpwallet?,
   @SerializedName("TransitId" ) var transitId : String?,
   @SerializedName("key12" ) var key12 : String?,
   @SerializedName("tripplanning" ) var tripplanning : Tripplanning?,
   @SerializedName("Resources") var resources: Resources? = null,
   @SerializedName("isSavedCardEnabled") var isSavedCardEnabled : String? = "true", //check this field for savedCard in config
   @SerializedName("android") var android: Android?,
   @SerializedName("canRetrieveOtherDeviceWallets") var canRetrieveOtherDeviceWallets: Boolean? = false,
   @SerializedName("isEMailVerificationEnabled") var isEMailVerificationEnabled: Boolean? = false,
   @SerializedName("isSmsVerificationEnabled") var isSmsVerificationEnabled: Boolean? = false,
   var  isBiometricEnabled:Boolean? = false,
   var isPromocodeEnabled:Boolean? = false,
   var pushnotifications: Pushnotifications?,
   @SerializedName("percentageOfSaleAmount") var percentageOfSaleAmount: String?,
   @SerializedName("fixedAmount") var fixedAmount: String?,
   @SerializedName("isEnableAnonymousUsers") var isEnableAnonymousUsers: Boolean? = false,
   @SerializedName("isPhoneNumberPrimary") var isPhoneNumberPrimary: Boolean? = false
) {
   // Groups the two loyalty settings under the upper-case keys "BONUS_RIDE" and "CAPPED_RIDE".
   // They have identical fields but are declared as separate types.
   data class LoyaltyProgram (

      @SerializedName("BONUS_RIDE" ) var bONUSRIDE : BONUSRIDE?,
      @SerializedName("CAPPED_RIDE") var cAPPEDRIDE: CAPPEDRIDE?

   ){
      /**
       * Bonus-ride settings: an integer delay, threshold and ticket id plus a fare code string.
       * Nothing in this file reads or checks them.
       */
      data class BONUSRIDE (

         @SerializedName("Delay"    ) var delay    : Int?,
         @SerializedName("FareCode" ) var fareCode : String?,
         @SerializedName("Threshold") var threshold: Int?,
         @SerializedName("TicketId" ) var ticketId : Int?

      )

      /**
       * Same four fields as BONUSRIDE, read from the "CAPPED_RIDE" object.
       */
      data class CAPPEDRIDE (

         @SerializedName("Delay"    ) var delay    : Int?,
         @SerializedName("FareCode" ) var fareCode : String?,
         @SerializedName("Threshold") var threshold: Int?,
         @SerializedName("TicketId" ) var ticketId : Int?

      )
   }


   // EULA location plus an integer version number.
   data class Eula (

      @SerializedName("path"    ) var path    : String?,
      @SerializedName("version" ) var version : Int?

   )

   // Per-category amount bounds, one pair for each of four user categories. Any category may be
   // missing and come back null.
   data class OrderLimits (

      @SerializedName("accountBalance" ) var accountBalance : AccountBalance?,
      @SerializedName("guestUser"      ) var guestUser      : GuestUser?,
      @SerializedName("orgUser"        ) var orgUser        : OrgUser?,
      @SerializedName("registeredUser" ) var registeredUser : RegisteredUser?

   ){
      /**
       * Each limit pair holds max and min as Float, so a JSON value such as 25.5 keeps its
       * fraction. Nothing here enforces that min is not above max.
       */
      data class RegisteredUser (

         @SerializedName("max" ) var max : Float?,
         @SerializedName("min" ) var min : Float?

      )

      data class OrgUser (

         @SerializedName("max" ) var max : Float?,
         @SerializedName("min" ) var min : Float?

      )

      data class GuestUser (

         @SerializedName("max" ) var max : Float?,
         @SerializedName("min" ) var min : Float?

      )

      /**
       * Bounds for the account balance, in the same shape as the three user-category pairs above.
       */
      data class AccountBalance (

         @SerializedName("max" ) var max : Float?,
         @SerializedName("min" ) var min : Float?

      )
   }

   // The allowed lists are typed List<Any>, so Gson fills them with its default object mapping: a
   // JSON number 12 arrives as the Double 12.0, and a string stays a String.
   data class Tpwallet (

      @SerializedName("allowedFarecodes" ) var allowedFarecodes : List<Any>?,
      @SerializedName("allowedOrgIds"    ) var allowedOrgIds    : List<Any>?,
      @SerializedName("prefix"           ) var prefix           : String?

   )

   // Trip-planning settings: each feature has a String enable flag plus one URL per platform. The
   // two real-time-alert URLs are typed Any?, so they may hold a string, null or any other JSON
   // shape.
   data class Tripplanning (

      @SerializedName("androidRealTimeAlertsUrl"        ) var androidRealTimeAlertsUrl        : Any?,
      @SerializedName("androidTripPlanningUrl"          ) var androidTripPlanningUrl          : String?,
      @SerializedName("enableRealTimeAlerts"            ) var enableRealTimeAlerts            : String?,
      @SerializedName("enableTripPlanning"              ) var enableTripPlanning              : String?,
      @SerializedName("iOSRealTimeAlertsUrl"            ) var iOSRealTimeAlertsUrl            : Any?,
      @SerializedName("iOSTripPlanningUrl"              ) var iOSTripPlanningUrl              : String?,
      @SerializedName("host"                            ) var host                            : String?,
      @SerializedName("enableRoutes"                    ) var enableRoutes                    : String?,
      @SerializedName("androidRoutesUrl"                ) var androidRoutesUrl                : String?,
      @SerializedName("iOSRoutesUrl"                    ) var iOSRoutesUrl                    : String?,
      @SerializedName("enableRealTimeArrivals"          ) var enableRealTimeArrivals          : String?,
      @SerializedName("androidRealTimeArrivalsUrl"      ) var androidRealTimeArrivalsUrl      : String?,
      @SerializedName("iOSRealTimeArrivalsUrl"          ) var iOSRealTimeArrivalsUrl          : String?


   )
    // Update information keyed separately for "android" and "ios".
    data class App (

        @SerializedName("android") var android : Android?,
        @SerializedName("ios"    ) var ios     : Ios?

    ){
        // Android update rule: a force flag and a minimum version kept as a String, so any version
        // comparison must parse that text.
        data class Android (

            @SerializedName("forceUpdate"   ) var forceUpdate   : Boolean?,
            @SerializedName("minAppVersion" ) var minAppVersion : String?

        )

        // iOS counterpart with the same two fields.
        data class Ios (

            @SerializedName("forceUpdate"   ) var forceUpdate   : Boolean?,
            @SerializedName("minAppVersion" ) var minAppVersion : String?

        )
    }

  // Three String values keyed appDetailsMissing, notMobile and notPublic.
  data class Em (

    @SerializedName("appDetailsMissing" ) var appDetailsMissing : String?,
    @SerializedName("notMobile"         ) var notMobile         : String?,
    @SerializedName("notPublic"         ) var notPublic         : String?

  )

  // Three downloadable assets, each described by the same pair of fields.
  data class Resources (

    @SerializedName("BarcodeBackground" ) var barcodeBackground : BarcodeBackground?,
    @SerializedName("BarcodeTimerLogo"  ) var barcodeTimerLogo  : BarcodeTimerLogo?,
    @SerializedName("HelpText"          ) var helpText          : HelpText?

  ){
    /**
     * Fields here carry no annotation, so the expected keys are exactly "lastmodified" and "url".
     * The timestamp is kept as raw text.
     */
    data class HelpText (

      var lastmodified : String?,
      var url          : String?

    )

    /**
     * Same lastmodified/url pair for the barcode timer logo.
     */
    data class BarcodeTimerLogo (

      var lastmodified : String?,
      var url          : String?

    )

    /**
     * Same lastmodified/url pair for the barcode background.
     */
    data class BarcodeBackground (

      var lastmodified : String?,
      var url          : String?

    )
  }

  // Holds the values under the root "android" key. It is a separate type from App.Android, which
  // only carries update rules.
  data class Android (

    var appcenterId: String?,
    var googleMapsKey: String?

  )

  // The three enable flags are non-null Booleans, so a missing key leaves them false instead of
  // null. The topic strings can still be null.
  data class Pushnotifications (

      var agencyAlertsTopic: String?,
      var enableAgencyAlerts: Boolean = false,
      var enableFavouriteRouteAlerts: Boolean = false,
      var enableSystemAlerts: Boolean = false,
      var systemAlertsTopic: String?,

  )
}
