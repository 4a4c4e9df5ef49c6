package com.prinovik.utils

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import org.zalvino.iride.R

/**
 * Adds what the backend expects on every call of a Retrofit client: the tenant query parameter
 * when the call lacks it, and the stored token as "Authorization: bearer <token>".
 *
 * The type picks the token, as RetrofitClient sets its clients up:
 * - "FIRST_OAUTH_TOKEN" (token endpoint on the auth host): none; token requests carry their
 *   grant in the form, and a stale token would get them refused.
 * - "LOGIN" and "2" (data calls): the user's access token once logged in; guests and calls made
 *   before login use the app token (the guest token is saved as the app token).
 * - "HEADER": as "2", plus the device id in the "deviceId" header.
 */
class AuthenticationInterceptor(
    private val context: Context,
    private val type: String,
    private val deviceId: String? = null
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val tenant = context.getString(R.string.tenant)
        val url = if (original.url.queryParameter("tenant") == null) {
            original.url.newBuilder().addQueryParameter("tenant", tenant).build()
        } else {
            original.url
        }
        val builder = original.newBuilder().url(url)
        val token = if (type == Constants.FIRST_OAUTH_TOKEN) null else Utilities.getRequestToken(context)
        if (token != null && original.header("Authorization") == null) {
            builder.header("Authorization", "${Constants.BARER} $token")
        }
        if (type == Constants.HEADER_TOKEN && deviceId != null) {
            builder.header(Constants.DEVICE_ID, deviceId)
        }
        return chain.proceed(builder.build())
    }
}
