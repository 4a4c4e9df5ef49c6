/*
 * Requests and verifies one-time codes for the tenant given at construction, wrapping
 * GFAPIInterface calls and logging each emitted response. verifyOtp chooses the endpoint according
 * to which codes are non-null.
 */
package com.prinovik.authentication.login.repo

import android.util.Log
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.BaseResponse
import io.reactivex.Observable

open class OtpRepository(private val apiService: GFAPIInterface, private val tenant: String) {

    fun getOtp(): Observable<BaseResponse> {
        return apiService.getOtp(tenant)
            .doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
    }

    fun verifyOtp(smsOtp: String?, emailOtp: String?): Observable<BaseResponse> {
        // When both codes are present, both go to verifyOtp, and an SMS code alone goes to
        // verifySmsOtp. Otherwise the email code is required: if both are null, the !! throws
        // NullPointerException during this call, before any Observable exists.
        return when {
            (smsOtp != null && emailOtp != null) -> apiService.verifyOtp(
                tenant,
                smsOtp,
                emailOtp
            )
                .doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
            (smsOtp != null) -> apiService.verifySmsOtp(tenant, smsOtp).doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
            else -> apiService.verifyEmailOtp(tenant, emailOtp!!).doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
        }
    }
}
