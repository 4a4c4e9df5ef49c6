package com.prinovik.purchase.googlepay

import android.app.Activity
import android.content.Context
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import java.util.ArrayList
import java.util.Optional
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Contains helper methods for dealing with the Payments API.
 */
object PaymentsUtil {

  /**
   * Creates a Google Pay API base request object with properties used in all requests.
   */
  private val baseRequest: JSONObject
    get() = JSONObject()
      .put("apiVersion", GooglePayConstants.API_VERSION)
      .put("apiVersionMinor", GooglePayConstants.API_VERSION_MINOR)

  /** Creates an instance of [PaymentsClient] for use in an [Activity] using the production or test environment.  */
  fun createPaymentsClient(activity: Activity?): PaymentsClient? {
    // Without an activity there is no client, and callers must handle null.
    if (activity!=null) {
      val walletOptions = Wallet.WalletOptions.Builder()
        .setEnvironment(if (Utilities.isProductionEnvironment(activity)) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST)
        .build()
      return Wallet.getPaymentsClient(activity, walletOptions)
    }
    return null
  }

  /**
   * Represents a tokenization specification. Allows control over the tokenization specification to
   * be used, along with its parameters.
   */
  //Based on tokenization specification, the corresponding parameters are required. Here we use gateway method.
  private fun getGatewayTokenizationSpecification(context: Context): JSONObject =
    object : JSONObject() {
      init {
        put("type","PAYMENT_GATEWAY")
        put("parameters", object : JSONObject() {
          init {
            // These preference keys use the same names as the gateway and googlepay_merchantid
            // fields of CardResult.
            put("gateway", DataPreference.readData(context, "gateway"))
            put("gatewayMerchantId", DataPreference.readData(context, "googlepay_merchantid"))
          }
        })
      }
    }

  /**
   * Describes the card networks supported by the responding app.
   */
  private fun getAllowedCardNetworks(context: Context): JSONArray {
      val supportedCardNetworks = DataPreference.readData(context,"supported_cards")
      // When no supported_cards value is stored, this marker is returned and the built-in network
      // list is used.
      if(supportedCardNetworks == "No_Data_Assigned"){
        return JSONArray(GooglePayConstants.SUPPORTED_NETWORKS_LIST)
      }else{
        return getAllowedCardNetworksFromBackend(supportedCardNetworks)
      }

  }

  /**
   * Maps the comma separated card networks from the backend to Google Pay card network names.
   */
  private fun getAllowedCardNetworksFromBackend(supportedCardNetworks: String): JSONArray {
    var allowedCardNetworks = ArrayList<String>()
    // Tokens are not trimmed, so " VISA" matches nothing. Unknown tokens are skipped and repeated
    // ones are added again. For example, "american_express,visa" gives ["AMEX","VISA"], and an
    // empty string gives [].
    val listSupportedCards = supportedCardNetworks.split(",")
    if(listSupportedCards.count()>0){
      for (supportedCard in listSupportedCards){
        if (supportedCard.equals(GooglePayConstants.CardType.AMERICAN_EXPRESS.name,true)) {
          allowedCardNetworks.add(GooglePayConstants.CardType.AMERICAN_EXPRESS.type)
        } else if (supportedCard.equals(GooglePayConstants.CardType.VISA.name,true)) {
          allowedCardNetworks.add(GooglePayConstants.CardType.VISA.type)
        } else if (supportedCard.equals(GooglePayConstants.CardType.MASTER_CARD.name,true)) {
          allowedCardNetworks.add(GooglePayConstants.CardType.MASTER_CARD.type)
        } else if (supportedCard.equals(GooglePayConstants.CardType.DISCOVER.name,true)) {
          allowedCardNetworks.add(GooglePayConstants.CardType.DISCOVER.type)
        } else if (supportedCard.equals(GooglePayConstants.CardType.DINERS_CLUB.name,true)) {
          // Diners Club is not added to the allowed networks
        } else if (supportedCard.equals(GooglePayConstants.CardType.JCB.name,true)) {
          allowedCardNetworks.add(GooglePayConstants.CardType.JCB.type)
        }
      }
    }

    return JSONArray(allowedCardNetworks)
  }

  /**
   * Describes the auth methods supported by the responding app.
   *
   * @value#allowedCardAuthMethods
   */
  private val allowedCardAuthMethods: JSONArray
    get() = JSONArray(GooglePayConstants.SUPPORTED_METHODS)

  /**
   * Describe your app's support for the CARD payment method.
   *
   *
   * The provided properties are applicable to both an IsReadyToPayRequest and a
   * PaymentDataRequest.
   */
  private fun getBaseCardPaymentMethod(context: Context): JSONObject {
    val cardPaymentMethod = JSONObject()
    // If any put throws, the exception is printed and the partly built object is returned instead
    // of failing the request.
    try {
      cardPaymentMethod.put("type", "CARD")

      val parameters = JSONObject()
      parameters.put("allowedAuthMethods", allowedCardAuthMethods)
      parameters.put("allowedCardNetworks", getAllowedCardNetworks(context))
      parameters.put("billingAddressRequired", true)
      val billingAddressParameters = JSONObject()
      billingAddressParameters.put("format", "FULL")
      parameters.put("billingAddressParameters", billingAddressParameters)

      cardPaymentMethod.put("parameters", parameters)
      return cardPaymentMethod
    }
    catch (e:Exception){
      e.printStackTrace()
    }
    return cardPaymentMethod
  }

  /**
   * Describe the expected returned payment data for the CARD payment method
   */
  private fun getCardPaymentMethod(context: Context): JSONObject {
      // Only the payment-data request carries the tokenization specification. The readiness check
      // uses the base card method alone.
      val cardPaymentMethod = getBaseCardPaymentMethod(context)
      cardPaymentMethod.put(
        "tokenizationSpecification", getGatewayTokenizationSpecification(context)
      )
      return cardPaymentMethod
  }

  /**
   * An object describing accepted forms of payment by your app, used to determine a viewer's
   * readiness to pay
   *
   * @value#isReadyToPayRequest
   */
  fun isReadyToPayRequest(context: Context): Optional<JSONObject> {
    try {
      // The getter builds a fresh object on every access, so the puts here never leak into
      // getPaymentDataRequest.
      val isReadyToPayRequest = baseRequest
      isReadyToPayRequest
        .put(
          "allowedPaymentMethods", JSONArray().put(getBaseCardPaymentMethod(context)
          )
        )

      return Optional.of(isReadyToPayRequest)

    } catch (e: JSONException) {
      // Only JSONException becomes an empty result; other exceptions reach the caller.
      return Optional.empty()
    }

  }

  /**
   * Provides Google Pay API with a payment amount, currency, and amount status.
   *
   * @value#transactionInfo
   */
  private fun getTransactionInfo(context: Context, price: String): JSONObject {
    val transactionInfo = JSONObject()
    // The price string is passed through unchanged, so the caller must already have formatted it.
    transactionInfo.put("totalPrice", price)
    transactionInfo.put("totalPriceStatus", GooglePayConstants.TOTAL_PRICE_STATUS)
    transactionInfo.put("countryCode", Utilities.getCountryCode(context))
    transactionInfo.put("currencyCode", Utilities.getCurrencyCode(context))
    return transactionInfo
  }

  /**
   * Information about the merchant requesting payment information
   *
   * @value#merchantInfo
   */
  private fun getMerchantInfo(context: Context): JSONObject {
    val merchantInfo = JSONObject()
    merchantInfo.put("merchantName", Utilities.getMerchantName(context))
    return merchantInfo
  }

  /**
   * An object describing information requested in a Google Pay payment sheet
   *
   * @value#paymentDataRequest
   */
  fun getPaymentDataRequest(context: Context, price: String): Optional<JSONObject> {

    try {
      val paymentDataRequest = baseRequest
      paymentDataRequest.put(
        "allowedPaymentMethods", JSONArray().put(getCardPaymentMethod(context))
      )
      paymentDataRequest.put("transactionInfo", getTransactionInfo(context, price))
      paymentDataRequest.put("merchantInfo", getMerchantInfo(context))

      paymentDataRequest.put("shippingAddressRequired", true)
      val shippingAddressParameters = JSONObject()
      shippingAddressParameters.put("phoneNumberRequired", false)
      // Shipping is limited to the one country code that is also sent in transactionInfo.
      val allowedCountryCodes = JSONArray(listOf(Utilities.getCountryCode(context)))
      shippingAddressParameters.put("allowedCountryCodes", allowedCountryCodes)
      paymentDataRequest.put("shippingAddressParameters", shippingAddressParameters)

      return Optional.of(paymentDataRequest)

    } catch (e: JSONException) {
      return Optional.empty()
    }
  }

}
