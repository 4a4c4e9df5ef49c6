/*
 * Builds separate Retrofit clients for the trip-planner host, the API host and the auth host, each
 * over a new OkHttp client from clientBuilder. Each lateinit property is filled only by its init
 * method, so reading it earlier throws UninitializedPropertyAccessException. Every client shares
 * the same logging, timeouts, HTTP/1.1-only setting, connection pool and TokenAuthenticator. When
 * OkHttp gets a 401, the authenticator fetches a new token from the auth host, stores it in
 * DataPreference and retries once.
 */
package com.prinovik.base.data.remote

import android.app.Application
import androidx.core.content.ContextCompat
import com.prinovik.utils.AuthenticationInterceptor
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import okhttp3.Authenticator
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import org.zalvino.iride.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClient(val applicationContext: Application) {
    private lateinit var configRetrofit: Retrofit
    lateinit var headerRetrofit: Retrofit
    lateinit var apiRetrofit: Retrofit
    lateinit var authRetrofit: Retrofit

    lateinit var tripPlannerApi: GFAPIInterface

    /**
     * Only this client posts callbacks on the main thread, and it keeps the created GFAPIInterface
     * rather than the Retrofit instance.
     */
    fun initOTPHost(){
        val okHttpClientBuilder = clientBuilder()
        Retrofit.Builder().baseUrl(Utilities.getOTPHost(applicationContext))
            .callbackExecutor(ContextCompat.getMainExecutor(applicationContext))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build()).build()
            .create(GFAPIInterface::class.java).apply {
                tripPlannerApi = this
            }

    }

    /**
     * The type value, "2" by default, is passed unchanged to AuthenticationInterceptor; calling
     * this again replaces apiRetrofit with a new client.
     */
    fun initServiceRetrofit(type:String="2"){
        val okHttpClientBuilder = clientBuilder()
        val mService = "https://" + applicationContext.resources.getString(R.string.api_host)
        // The logger was added first in clientBuilder, so it runs ahead of this interceptor in the
        // chain.
        okHttpClientBuilder.addInterceptor(
            AuthenticationInterceptor(
                applicationContext,
                type
            )
        )
        apiRetrofit = Retrofit.Builder().baseUrl(mService)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build()).build()
    }

    /**
     * TokenAuthenticator also calls this the first time it needs the auth client.
     */
    fun initAuthRetrofit(){
        val okHttpClientBuilder = clientBuilder()
        okHttpClientBuilder.addInterceptor(AuthenticationInterceptor(applicationContext,"FIRST_OAUTH_TOKEN"))
        val mService = "https://" + applicationContext.resources.getString(R.string.auth_api_host)
        authRetrofit = Retrofit.Builder().baseUrl(mService)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build()).build()
    }

    fun initHeaderRetrofit(deviceId: String){
         val okHttpClientBuilder = clientBuilder()
        // The deviceId goes to the interceptor with the "HEADER" type, so it is fixed for this
        // client until it is rebuilt.
        okHttpClientBuilder.addInterceptor(AuthenticationInterceptor(applicationContext,"HEADER",deviceId))
        val mService = "https://" + applicationContext.resources.getString(R.string.api_host)
        headerRetrofit = Retrofit.Builder().baseUrl(mService)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build()).build()
    }
    fun initConfigServiceRetrofit() {
       val okHttpClientBuilder = clientBuilder()
        val mService = "https://" + applicationContext.resources.getString(R.string.api_host)
        okHttpClientBuilder.addInterceptor(
            AuthenticationInterceptor(
                applicationContext, "LOGIN"
            )
        )
        configRetrofit = Retrofit.Builder().baseUrl(mService)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build()).build()
    }

    /**
     * A new builder on each call lets each init add its own interceptor without changing the other
     * clients.
     */
    private fun clientBuilder(): OkHttpClient.Builder {
        //add logger
        val logging = HttpLoggingInterceptor()
        // BASIC logs only the request line and the response code, size and time, not headers or
        // bodies.
        logging.level = HttpLoggingInterceptor.Level.BASIC

        val httpClient = OkHttpClient.Builder()
        httpClient.addInterceptor(logging)
        httpClient.authenticator(TokenAuthenticator())
        httpClient.readTimeout(120, TimeUnit.SECONDS)
            .connectTimeout(120, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
            .protocols(listOf(Protocol.HTTP_1_1));
        return httpClient
    }

    // Fetches a fresh access token with the stored credentials and retries the request with it
    inner class TokenAuthenticator : Authenticator {
        /**
         * Returning null gives the 401 back to the caller, and returning a request makes OkHttp
         * send it again.
         */
        override fun authenticate(route: Route?, response: Response): Request? {
            // The request already went again with a renewed token: refused twice, it stays refused
            if (response.priorResponse != null) return null
            val _username = DataPreference.readData(applicationContext,"email")
            val _password=DataPreference.readData(applicationContext,"password")

            // This is a synchronous call on OkHttp's thread; the auth client is set up on first use.
            // A null body leaves the stored token unchanged.
            if (!this@RetrofitClient::authRetrofit.isInitialized) initAuthRetrofit()
            // execute() blocks, and body() is null for a non-2xx reply, while an IOException
            // passes up to the original call.
            val firstAuthResponse = authRetrofit.create(GFAPIInterface::class.java).getRefreshToken(_username, _password).execute().body()
            if(firstAuthResponse != null) {
                DataPreference.writeData(applicationContext,"access_token",firstAuthResponse.access_token)
                // Stores the expiry as an absolute time in milliseconds, so expires_in 3600 gives
                // now + 3,600,000.
                DataPreference.writeData(applicationContext,"session_auth_time","${System.currentTimeMillis() + firstAuthResponse.expires_in * 1000}")
            } else return null // no login (a guest) or refused credentials: no renewed token to retry with
            // The token is read back from storage, and header() replaces any Authorization header
            // already on the failed request.
            return response.request.newBuilder().header("Authorization", "bearer ${DataPreference.readData(applicationContext,"access_token")}").build()
        }
    }
}
