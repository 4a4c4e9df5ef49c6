/*
 * Declares the network calls for tokens, app updates, app config, the e-mail change, templates,
 * customer ID cards and help text. Each call returns an RxJava Observable typed by its response
 * model, and the caller subscribes to it.
 */
package com.prinovik.base.repo

import com.prinovik.base.model.AppConfigResponse
import com.prinovik.base.model.AppUpdateResponse
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse

import io.reactivex.Observable

/**
 * Token, app config and account calls shared by every screen through AuthViewModel.
 */
interface IAuthRepository {
    fun getFirstAuth(): Observable<FirstAuthResponse>
    /**
     * Takes user credentials but yields the same FirstAuthResponse type as getFirstAuth, so both
     * token steps are handled alike.
     */
    fun getSecondAuth(email: String, password: String): Observable<FirstAuthResponse>
    fun isUpdateAvailable(versionName: String): Observable<AppUpdateResponse>
    fun getAppConfig(): Observable<AppConfigResponse>
    fun changeEmail(email: String, request: ChangeEmailRequest): Observable<BaseResponse>
    fun getTemplate(userId: String): Observable<TemplateResponse>
    fun getCustomerId(userId: String): Observable<CustomerIdCardResponse>
    /**
     * Unlike the others, this yields a plain String, leaving any parsing of the help text to the
     * caller.
     */
    fun getHelpText(url: String): Observable<String>
}
