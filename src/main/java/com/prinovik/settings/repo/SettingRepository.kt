/*
 * Wraps the API interface for the settings calls, passing the tenant given at construction
 * alongside each request and logging every emitted response at error level under one shared tag
 * before it reaches the subscriber.
 */
package com.prinovik.settings.repo

import android.util.Log

import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.BaseResponse
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse

import io.reactivex.Observable

open class SettingRepository  constructor(
    private val apiService: GFAPIInterface,
    private val tenant: String
) : ISetting {
    override fun changeEmail(
        email: String,
        request: ChangeEmailRequest
    ): Observable<BaseResponse> {
        // The email goes in as its own argument beside the request body; doOnNext only adds a
        // logging side effect, so values and errors pass through to the caller unchanged.
        return apiService.changeEmailAndPassword(email,tenant, request).doOnNext {
            Log.e("REPOSITORY API * ", "$it")
        }
    }

    override fun getTemplate(userId: String): Observable<TemplateResponse> {
        return apiService.getTemplate(userId,tenant).doOnNext {
            Log.e("REPOSITORY API * ", "$it")
        }
    }
    override fun getCustomerId(userId: String): Observable<CustomerIdCardResponse> {
        return apiService.getCustomerId(userId,tenant).doOnNext {
            Log.e("REPOSITORY API * ", "$it")
        }
    }

}
