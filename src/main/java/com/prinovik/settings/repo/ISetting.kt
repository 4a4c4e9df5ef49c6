package com.prinovik.settings.repo

import com.prinovik.base.model.BaseResponse
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse

import io.reactivex.Observable

/**
 * Account calls of the settings screens: email change and the ID card template and data.
 */
interface ISetting {
    fun changeEmail(email: String, request: ChangeEmailRequest): Observable<BaseResponse>
    fun getTemplate(userId: String): Observable<TemplateResponse>
    fun getCustomerId(userId: String): Observable<CustomerIdCardResponse>
}
