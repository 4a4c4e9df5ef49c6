/*
 * Declares the Retrofit HTTP endpoints the app calls, grouped by server area: trip-planner routes,
 * stops, alerts, vehicles and plans under otp/routers/{tenant}, the mobile data API under
 * services/data-api (users, wallets, orders, payments, subscriptions, ID cards, config), OAuth
 * tokens under /authenticate, and place search under nominatim. Retrofit builds each call from the
 * annotations, so each path template, query name and body type here is what goes over the wire.
 * Most methods return an RxJava Observable, which needs an RxJava2 call adapter registered on the
 * Retrofit instance. A few return Call, to be run with execute() or enqueue(), and deleteUser is a
 * coroutine. Most data-api calls pass the tenant as a query parameter, while the otp calls put it
 * in the path.
 */
package com.prinovik.base.data.remote

import com.prinovik.alerts.model.Alert
import com.prinovik.authentication.login.ForgetPasswordResponse
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.LoginResponse
import com.prinovik.authentication.model.RegisterObject
import com.prinovik.authentication.model.SMSAuthStatusResponse
import com.prinovik.authentication.model.UpdateUserObject
import com.prinovik.autobuy.model.Card
import com.prinovik.autobuy.model.CreateSubscriptionRequest
import com.prinovik.autobuy.model.SubscriptionListResponse
import com.prinovik.autobuy.model.SubscriptionResponse
import com.prinovik.barcode.model.EventSyncRequest
import com.prinovik.barcode.model.TransferResponse
import com.prinovik.base.model.AppConfigResponse
import com.prinovik.base.model.AppUpdateResponse
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.fare_cap.models.FareCapResponse
import com.prinovik.notification.AlertResponse
import com.prinovik.purchase.models.CardListResponse
import com.prinovik.purchase.models.CreateOrderResponse
import com.prinovik.purchase.models.Products
import com.prinovik.purchase.models.SelectedProduct
import com.prinovik.purchase.models.UpdateOrderRequest
import com.prinovik.purchase.models.UpdateOrderResponse
import com.prinovik.routes.model.Route
import com.prinovik.routes.model.RoutePatterns
import com.prinovik.routes.model.Stop
import com.prinovik.routes.model.StopDetails
import com.prinovik.routes.model.UniqueRoute
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse
import com.prinovik.ticketing.models.AccountBalance
import com.prinovik.ticketing.models.ActivityResponse
import com.prinovik.ticketing.models.EncryptionKeyResponse
import com.prinovik.ticketing.models.TransferSyncRequestItem
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.tripplanning.map.model.TripPlane
import com.prinovik.tripplanning.map.model.TripRoute
import com.prinovik.tripplanning.map.model.VehicleLocation
import com.prinovik.tripplanning.models.Default
import com.prinovik.tripplanning.models.SearchResponseObject
import com.prinovik.walletinstructions.model.AssignWalletResponse
import com.prinovik.walletinstructions.model.CreateWalletRequest
import com.prinovik.walletinstructions.model.CreateWalletRequestForGuest
import com.prinovik.walletinstructions.model.CreateWalletResponse
import com.prinovik.walletinstructions.model.NextFareCodeResponse
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse
import com.google.gson.JsonObject
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * This file contains main interface for accessing server.It has endpoint url of specific server request.
 */
interface GFAPIInterface {

    /**
     * A path with a leading slash resolves against the host root and drops any path in the base
     * URL. Paths without one, like the next method's, are appended to the base URL's path.
     */
    @GET("/otp/routers/{tenant}/alerts")
    fun getAlerts(@Path("tenant") tenant: String): Observable<List<Alert>>

    @GET("otp/routers/{tenant}/index/routes/{routeId}/patterns")
    fun getRoutePatterns(@Path("tenant") tenant: String, @Path("routeId") routeId: String)
            : Observable<List<RoutePatterns>>

    @GET("otp/routers/{tenant}/index/routes")
    fun getRoutes(@Path("tenant") tenant: String)
            : Observable<List<Route>>

    @GET("otp/routers/{tenant}/index/routes/{routeId}")
    fun getUniqueRoute(@Path("tenant") tenant: String, @Path("routeId") routeId: String)
            : Observable<UniqueRoute>


    /**
     * The routeId argument fills the {routeId} segment under index/patterns, so the value sent is
     * a pattern id in that position.
     */
    @GET("otp/routers/{tenant}/index/patterns/{routeId}/stops")
    fun getStop(@Path("tenant") tenant: String, @Path("routeId") routeId: String)
            : Observable<List<Stop>>

    @GET("otp/routers/{tenant}/index/stops")
    fun getAllStops(@Path("tenant") tenant: String): Observable<List<Stop>>

    /**
     * todayDate goes into the path as given, so the caller must supply it in whatever date format
     * the server expects.
     */
    @GET("otp/routers/{tenant}/index/stops/{stopId}/stoptimes/{todayDate}")
    fun getStopDetails(
        @Path("tenant") tenant: String,
        @Path("stopId") stopId: String,
        @Path("todayDate") todayDate: String
    )
            : Observable<List<StopDetails>>

    /**
     * The route argument fills the {tripId} path segment.
     */
    @GET("otp/routers/{tenant}/index/trips/{tripId}/geometry")
    fun getGeometry(
        @Path("tenant") tenant: String,
        @Path("tripId") route: String
    )
            : Observable<TripRoute>

    /**
     * Login and the two user calls below all decode into LoginResponse, so callers handle
     * register, login and profile updates with the same model.
     */
    @POST("services/data-api/mobile/login")
    fun doLogin(
        @Body loginObject: LoginObject,
        @Query("tenant") tenant: String
    ): Observable<LoginResponse>

    @POST("/services/data-api/mobile/users?")
    fun doRegister(
        @Body registerObject: RegisterObject,
        @Query("tenant") tenant: String
    ): Observable<LoginResponse>

    /**
     * The email argument fills the {id} segment. A '/' inside it is percent-encoded, so it stays a
     * single path segment.
     */
    @PUT("/services/data-api/mobile/users/{id}")
    fun doUpdateUser(
        @Body registerObject: UpdateUserObject, @Path("id") email: String,
        @Query("tenant") tenant: String
    ): Observable<LoginResponse>

    /**
     * Sends username and password as a form body to the password grant. This and getRefreshToken
     * share the same path and fields and differ only in return type.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("/authenticate/oauth/token?grant_type=password")
    fun getSecondAuth(
        @Field("username") title: String, @Field("password") password: String
    ): Observable<FirstAuthResponse>

    /**
     * Returns a Call instead of an Observable, so it can be run synchronously with execute() on a
     * thread that is allowed to block.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("/authenticate/oauth/token?grant_type=password")
    fun getRefreshToken(
        @Field("username") title: String, @Field("password") password: String
    ): Call<FirstAuthResponse>

    @FormUrlEncoded
    @POST("/authenticate/oauth/token?grant_type=client_credentials")
    fun getFirstAuth(@Field("client_id") client_id: String): Observable<FirstAuthResponse>

    /**
     * Uses GET with the tenant as a query on the client-credentials token path, rather than the
     * form POST used by getFirstAuth.
     */
    @GET("/authenticate/oauth/token?grant_type=client_credentials")
    fun getAuthForGuestUser(@Query("tenant") tenant: String): Observable<FirstAuthResponse>

    /**
     * The same CreateWalletRequest body can go to this endpoint or the v2 create endpoint below.
     * Both decode into CreateWalletResponse.
     */
    @POST("services/data-api/mobile/wallets")
    fun createWallet(@Body orderData: CreateWalletRequest,@Query("tenant") tenant: String):Observable<CreateWalletResponse>

    @POST("services/data-api/mobile/v2/wallets/create")
    fun createWalletV2(@Body orderData: CreateWalletRequest,@Query("tenant") tenant: String):Observable<CreateWalletResponse>

    @POST("services/data-api/mobile/wallets/anonymous?")
    fun createWalletForGuest(@Body orderData: CreateWalletRequestForGuest,@Query("tenant") tenant: String):Observable<CreateWalletResponse>

    @GET("services/data-api/mobile/wallets/{walletid}/captierthresholds")
    fun getFareCapData(@Path("walletid") walletid: String, @Query("tenant") tenant: String): Observable<FareCapResponse>

    /**
     * The options argument becomes the last path segment. includeAdditional is sent as the literal
     * true or false in the query.
     */
    @GET("services/data-api/mobile/payment/{options}")
    fun getAllCards(@Path("options") options : String
                    , @Query("tenant") tenant: String
        , @Query("includeAdditional") includeAdditional : Boolean
        , @Query("orderId") orderId: String)
            : Observable<CardListResponse>

    /**
     * Guest counterpart of getAllCards: same parameters, but under the anonymous path segment.
     */
    @GET("services/data-api/mobile/payment/anonymous/{options}")
    fun getAllCardsForGuestUser(@Path("options") options : String
                                , @Query("tenant") tenant: String
        , @Query("includeAdditional") includeAdditional : Boolean
        , @Query("orderId") orderId: String)
            : Observable<CardListResponse>
    @DELETE("services/data-api/mobile/payment/options/{cardId}")
    fun deleteCard(@Path("cardId") cardId : String
                , @Query("tenant") tenant: String
                )
            : Observable<BaseResponse>

    /**
     * Returns the user's wallets for a tenant. The result type is also used to look up a wallet
     * id.
     */
    @GET("services/data-api/mobile/v2/wallets/all")
    fun getAllWallets(@Query("tenant") tenant: String,): Observable<RetrieveWalletIdResponse>
    /**
     * deviceId is put in the path, so the status is tied to the device rather than to a user id.
     */
    @GET("services/data-api/mobile/users/on/{deviceId}/status")
    fun getSmsAuthStatus(@Path("deviceId") deviceId: String
                         , @Query("tenant") tenant: String,): Observable<SMSAuthStatusResponse>
    /**
     * Sends both codes together. verifySmsOtp and verifyEmailOtp hit the same URL with only one
     * code each, so the server tells the cases apart by which query parameters are present.
     */
    @GET("services/data-api/mobile/users/codes/verify")
    fun verifyOtp(@Query("tenant") tenant: String,
        @Query("smsCode") smsCode : String,
        @Query("emailCode") emailCode : String
        ,): Observable<BaseResponse>

    @GET("services/data-api/mobile/users/codes/verify")
    fun verifySmsOtp(@Query("tenant") tenant: String,
        @Query("smsCode") smsCode : String
        ,): Observable<BaseResponse>

    @GET("services/data-api/mobile/users/codes/verify")
    fun verifyEmailOtp(@Query("tenant") tenant: String,
        @Query("emailCode") emailCode: String
        ,): Observable<BaseResponse>

    /**
     * Asks the server to resend the codes. Apart from the tenant, no phone number or email is
     * sent.
     */
    @GET("services/data-api/mobile/users/codes/resend")
    fun getOtp( @Query("tenant") tenant: String
        ,): Observable<BaseResponse>

    @GET("services/data-api/mobile/wallets/{walletId}")
    fun getWalletStatus(
        @Path("walletId") walletId: String,
        @Query("tenant") tenant: String,
    ): Observable<CreateWalletResponse>


    /**
     * The PUT targets one order inside one wallet. Both ids must come from an earlier createOrder
     * and wallet lookup.
     */
    @PUT("services/data-api/mobile/wallets/{walletId}/order/{orderId}")
    fun updateOrder(@Body updateOrderRequest: UpdateOrderRequest, @Path("walletId") walletId:String,
        @Path("orderId") orderId:String,
        @Query("tenant") tenant: String
        ): Observable<UpdateOrderResponse>

    @PUT("services/data-api/mobile/wallets/{walletId}/order/anonymous/{orderId}")
    fun updateOrderForGuest(@Body updateOrderRequest: UpdateOrderRequest, @Path("walletId") walletId:String,
        @Path("orderId") orderId:String
        , @Query("tenant") tenant: String): Observable<UpdateOrderResponse>
    /**
     * The ArrayList of SelectedProduct is serialized as a JSON array body. Its CreateOrderResponse
     * supplies the order id later used by updateOrder and the payment calls.
     */
    @POST("services/data-api/mobile/wallets/{walletId}/order")
    fun createOrder(@Body orderData: ArrayList<SelectedProduct>, @Path("walletId") walletId:String
        , @Query("tenant") tenant: String):Observable<CreateOrderResponse>

    @POST("services/data-api/mobile/wallets/{walletId}/order/anonymous?")
    fun createOrderForGuest(@Body orderData: ArrayList<SelectedProduct>, @Path("walletId") walletId:String
        , @Query("tenant") tenant: String):Observable<CreateOrderResponse>

    /**
     * Forwards a raw Gson JsonObject as the body, so its fields are sent exactly as built by the
     * caller, with the order id in the query.
     */
    @Headers("Accept:application/json")
    @POST("services/data-api/mobile/payment/3dsecurepost/google_pay?")
    fun payWithGooglePay(@Body req: JsonObject
                         ,@Query("tenant") tenant: String
        ,@Query("orderId") orderId: String):Observable<BaseResponse>

    /**
     * Registered and guest variants differ only by the anonymous path segment. Both return
     * EncryptionKeyResponse.
     */
    @GET("services/data-api/mobile/encryptionkey?")
    fun getEncryptionKey(@Query("tenant") tenant: String):Observable<EncryptionKeyResponse>

    @GET("services/data-api/mobile/encryptionkey/anonymous?")
    fun getEncryptionKeyForGuest(@Query("tenant") tenant: String):Observable<EncryptionKeyResponse>

    /**
     * Posts a batch of EventSyncRequest items charged against one identified item in a wallet.
     */
    @POST("services/data-api/mobile/wallets/{walletID}/contents/{identifier}/charge?")
    fun doEventCharge(@Body reqArr: ArrayList<EventSyncRequest>,
                      @Path("walletID") walletID: String,
                      @Path("identifier") identifier: String
        ,@Query("tenant") tenant: String):Observable<BaseResponse>

    /**
     * afterNumber is placed in the path. Calling again with the last number received fetches only
     * newer activity, assuming the server pages that way.
     */
    @GET("services/data-api/mobile/wallets/{walletId}/activity/after/{afterNumber}/")
    fun getWalletActivities(
        @Path("walletId") walletId: String,
        @Path("afterNumber") afterNumber: String,
         @Query("tenant") tenant: String,
    ): Observable<ActivityResponse>

    @GET("services/data-api/mobile/wallets/anonymous/{walletId}/activity/after/{afterNumber}/")
    fun getWalletActivitiesForGuest(
        @Path("walletId") walletId: String,
        @Path("afterNumber") afterNumber: String,
         @Query("tenant") tenant: String,
    ): Observable<ActivityResponse>

    /**
     * Sends a batch of transfer items for one wallet and decodes the outcome as TransferResponse.
     */
    @POST("services/data-api/mobile/wallets/{walletId}/contents/transfer")
    fun sendTransfer(@Body transferItems: ArrayList<TransferSyncRequestItem>
                     ,@Path("walletId") walletId: String
                     ,@Query("tenant") tenant: String,
    ): Observable<TransferResponse>


    /**
     * Decodes a JSON array of WalletContents. The guest variant below reads the same shape from
     * the anonymous path.
     */
    @GET("services/data-api/mobile/wallets/{walletId}/contents")
    fun getWalletContents(
        @Path("walletId") walletId: String,
         @Query("tenant") tenant: String
    ): Observable<List<WalletContents>>

    @GET("services/data-api/mobile/wallets/anonymous/{walletId}/contents")
    fun getWalletContentsForGuest(
        @Path("walletId") walletId: String,
         @Query("tenant") tenant: String
    ): Observable<List<WalletContents>>

    /**
     * POST with no body: the email in the path and the tenant in the query are the only inputs.
     */
    @POST("services/data-api/mobile/users/{email}/password/forgot")
    fun getForgotPassword(@Path("email") email: String
                          ,@Query("tenant") tenant: String
    ): Observable<ForgetPasswordResponse>

    /**
     * Guest product list takes only the tenant. The signed-in v2 list below also needs the wallet
     * id.
     */
    @GET("services/data-api/mobile/products/anonymous?")
    fun getProductsForGuestUser(
        @Query("tenant") tenant: String
    ): Observable<List<Products>>

    @GET("services/data-api/mobile/v2/products")
    fun getProducts(
        @Query("tenant") tenant: String, @Query("walletId") walletId: String
    ): Observable<List<Products>>

    /**
     * The query parameter is declared before the body here, which Retrofit accepts because
     * parameters are matched by annotation, not position.
     */
    @PUT("services/data-api/mobile/users/{email}")
    fun changeEmailAndPassword(
        @Path("email") email: String
        , @Query("tenant") tenant: String,
        @Body req: ChangeEmailRequest
    ): Observable<BaseResponse>

    /**
     * As a suspend function returning Response, HTTP error statuses do not throw. The caller must
     * check isSuccessful() and read body() or errorBody().
     */
    @DELETE("services/data-api/mobile/users/deleteuser")
     suspend fun deleteUser(
        @Query("tenant") tenant: String
    ): Response<BaseResponse>


    @GET("services/data-api/mobile/account/balance")
    fun getAccountBalance(
       @Query("tenant") tenant: String
         ): Observable<AccountBalance>

    /**
     * The leading slash makes this path resolve against the host root, like doRegister and
     * doUpdateUser.
     */
    @GET("/services/data-api/mobile/account/lastusedcard")
    fun getLastUsedCard(
       @Query("tenant") tenant: String
    ): Observable<Card>

    /**
     * The fare code is looked up by device id, not by wallet id.
     */
    @GET("services/data-api/mobile/v2/wallets/nextfarecode/{deviceId}")
    fun getNextWalletFareCode(@Path("deviceId") deviceId: String,@Query("tenant") tenant: String)
            : Observable<NextFareCodeResponse>

    /**
     * Subscription CRUD shares one base path. Create and edit send the same
     * CreateSubscriptionRequest, and edit and delete address an existing subscription by id.
     */
    @GET("services/data-api/mobile/subscriptions")
    fun getSubscriptionList(
       @Query("tenant") tenant: String): Observable<SubscriptionListResponse>

    @POST("services/data-api/mobile/subscriptions")
    fun createSubscription(@Body req: CreateSubscriptionRequest,@Query("tenant") tenant: String)
            : Observable<SubscriptionResponse>

    @GET("services/data-api/mobile/subscriptions/{subscriptionId}")
    fun getSubscription(@Path("subscriptionId") subscriptionId: String,
                        @Query("tenant") tenant: String): Observable<SubscriptionResponse>

    @PUT("services/data-api/mobile/subscriptions/{subscriptionId}")
    fun editSubscription(
        @Body req: CreateSubscriptionRequest,
        @Path("subscriptionId") subscriptionId: String,
        @Query("tenant") tenant: String,): Observable<SubscriptionResponse>


    @DELETE("services/data-api/mobile/subscriptions/{subscriptionId}")
    fun deleteSubscription(@Path("subscriptionId") subscriptionId: String
                           ,@Query("tenant") tenant: String,): Observable<SubscriptionResponse>


    /**
     * The v2 reassign moves an existing wallet to a device. assignWallet and releaseWallet below
     * use the non-v2 paths, and all three decode into AssignWalletResponse.
     */
    @POST("services/data-api/mobile/v2/wallets/{walletID}/reassignto/{deviceId}")
    fun reassignWallet(@Path("walletID") walletID: String,
                       @Path("deviceId") deviceId: String,
                       @Query("tenant") tenant: String,
    ): Observable<AssignWalletResponse>

    @POST("services/data-api/mobile/wallets/{walletID}/assignto/{deviceId}")
    fun assignWallet(
        @Path("walletID") walletID: String,
        @Path("deviceId") deviceId: String,
        @Query("tenant") tenant: String
    ): Observable<AssignWalletResponse>

    @POST("services/data-api/mobile/wallets/{walletID}/release")
    fun releaseWallet(
        @Path("walletID") walletID: String,
        @Query("tenant") tenant: String
    ): Observable<AssignWalletResponse>

    /**
     * Two overloads share this URL. This one filters by route only, and the next also adds a trip
     * query parameter.
     */
    @GET("otp/routers/{tenant}/vehiclepositions")
    fun getVehicleLocation(@Path("tenant") tenant: String,
                           @Query("route") route: String): Observable<List<VehicleLocation>>

    @GET("otp/routers/{tenant}/vehiclepositions")
    fun getVehicleLocation(@Path("tenant") tenant: String,
                           @Query("route") route: String,
                           @Query("trip") tripId: String): Observable<List<VehicleLocation>>


    /**
     * Both the ID card data here and getTemplate below are keyed by userId under the v1 wpf path.
     */
    @GET("services/data-api/v1/wpf/id_card/customer/{userId}")
    fun getCustomerId(@Path("userId") userId: String,
                      @Query("tenant") tenant: String,
    ): Observable<CustomerIdCardResponse>

    @GET("services/data-api/mobile/config")
    fun getAppConfig(@Query("tenant") tenant: String): Observable<AppConfigResponse>

    @GET
    fun getHelpText(@Url url:String):Observable<String>

    @GET("services/data-api/v1/wpf/id_card/templateJSON/{userId}")
    fun getTemplate(@Path("userId") userId: String,
                    @Query("tenant") tenant: String,
    ):Observable<TemplateResponse>

    /**
     * The version string is placed in the path with a trailing slash, so update checks are per
     * installed version and tenant.
     */
    @GET("services/data-api/mobile/app/android/{version}/")
    fun getAppUpdate(@Path("version") version: String, @Query("tenant") tenant: String): Observable<AppUpdateResponse>

    /**
     * Like getHelpText, the whole URL is supplied by the caller.
     */
    @GET
    fun getNotificationData(@Url url:String):Observable<AlertResponse>


    /**
     * Returns a Call so callers can enqueue or execute it without RxJava. The response maps to
     * Default.
     */
    @GET("otp/routers/default")
    fun getDefault(): Call<Default>

    /**
     * Query names are fixed by the annotations, not by the Kotlin names. For example, format is
     * sent as mode, viewBox as arriveBy and bounded as wheelchair. number is an Int and is
     * formatted as decimal text.
     */
    @GET("otp/routers/{tenant}/plan")
    fun getTripPlanners(@Path("tenant") tenant: String,
                        @Query("mode") format:String,
                        @Query("date") date:String,
                        @Query("arriveBy") viewBox:String,
                        @Query("wheelchair") bounded:String,
                        @Query("optimize") optimize:String,
                        @Query("showIntermediateStops") showIntermediateStops:String,
                        @Query("fromPlace") fromPlace:String,
                        @Query("toPlace") toPlace:String,
                        @Query("maxWalkDistance") maxWalkDistance:String,
                        @Query("time") time:String,
                        @Query("numItineraries") number:Int): Call<TripPlane>

    /**
     * Place search against a nominatim path. The viewbox and bounded strings go into the query as
     * given, and the result is a JSON array of SearchResponseObject.
     */
    @GET("nominatim/v1/search")
    fun searchPlace(@Query("format") format:String,
                    @Query("q") q:String,
                    @Query("viewbox") viewbox:String,
                    @Query("bounded") bounded:String,
                    @Query("key") key:String): Call<ArrayList<SearchResponseObject>>

    /**
     * A GET to the otp path whose JSON body is parsed into a generic JsonObject. Callers can use
     * success or failure to check whether the server is reachable.
     */
    @GET("otp")
    fun checkServer(): Call<JsonObject>
}
