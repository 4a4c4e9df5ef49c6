/*
 * Wraps two remote calls, app configuration and SMS authentication status, passing the stored
 * tenant to each and debug-logging every emitted response before returning the stream.
 */
package com.prinovik.authentication.morpc.repo

import android.util.Log

import com.prinovik.authentication.model.SMSAuthStatusResponse
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.AppConfigResponse

import io.reactivex.Observable

class SmsAuthRepository(
    private val api: GFAPIInterface, private val tenant: String
) {
    /**
     * With a single source, concatArrayEager emits just what that one call emits.
     */
    fun getAppConfig(): Observable<AppConfigResponse> =
        Observable.concatArrayEager(
            api.getAppConfig(tenant).doOnNext { Log.d("API_RESPONSE* ", it.toString()) },
        )


    /**
     * The deviceId is sent to the API together with the tenant.
     */
    fun getSmsAuthStatus(deviceId: String): Observable<SMSAuthStatusResponse> {
        return Observable.concatArrayEager(
            api.getSmsAuthStatus(deviceId, tenant).doOnNext { Log.d("API_RESPONSE* ", it.toString()) },
        )
    }
}
