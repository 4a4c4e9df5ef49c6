/*
 * Wraps two API interfaces behind IAuthRepository: authentication calls go to authService and
 * every other call goes to apiService, with most requests tagged by the tenant. Each method
 * returns the interface's Observable unchanged apart from a doOnNext logging side effect.
 * Subscription, threading and error handling are therefore left to the caller, such as
 * AuthViewModel.
 */
package com.prinovik.base.repo

import android.util.Log

import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.AppConfigResponse
import com.prinovik.base.model.AppUpdateResponse
import com.prinovik.base.model.BaseResponse
import com.prinovik.base.model.FirstAuthResponse
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.settings.model.CustomerIdCardResponse
import com.prinovik.settings.model.TemplateResponse
import com.prinovik.utils.Utilities

import io.reactivex.Observable

class AuthRepository(private var authService: GFAPIInterface, private val apiService: GFAPIInterface, private val tenant: String) : IAuthRepository {
    /**
     * The guest-or-client branch is chosen when this method is called, not when the returned
     * Observable is subscribed.
     */
    override fun getFirstAuth(): Observable<FirstAuthResponse> {
        // Auth responses carry tokens, so only their arrival is logged
        return if (Utilities.isGuestUser()) {
            authService.getAuthForGuestUser(tenant).doOnNext { Log.e("REPOSITORY API * ", "auth response received") }
        } else {
            authService.getFirstAuth("YOUR_CLIENT_ID").doOnNext { Log.e("REPOSITORY API * ", "auth response received") }
        }
    }

    /**
     * Unlike the other calls, this one sends no tenant; only the credentials go to the auth
     * service.
     */
    override fun getSecondAuth(email: String, password: String): Observable<FirstAuthResponse> {
        return authService.getSecondAuth(email, password).doOnNext { Log.e("REPOSITORY API * ", "auth response received") }
    }


    override fun isUpdateAvailable(versionName: String): Observable<AppUpdateResponse> {
        return apiService.getAppUpdate(versionName, tenant).doOnNext { response -> Log.e("REPOSITORY API * ", response.toString()) }
    }

    override fun getAppConfig(): Observable<AppConfigResponse> {
        // With a single source, concatArrayEager just re-emits that source's items in order. This
        // call logs at debug level, where the others log at error level.
        return Observable.concatArrayEager(apiService.getAppConfig(tenant).doOnNext {
            Log.d("API_RESPONSE* ", it.toString())
        })
    }

    override fun changeEmail(email:String,request: ChangeEmailRequest): Observable<BaseResponse> {
        return apiService.changeEmailAndPassword(email, tenant,request).doOnNext { response -> Log.e("REPOSITORY API * ", response.toString()) }
    }

    override fun getTemplate(userId: String): Observable<TemplateResponse> {
        return apiService.getTemplate(userId, tenant).doOnNext { response -> Log.e("REPOSITORY API * ", response.toString()) }
    }

    override fun getCustomerId(userId: String): Observable<CustomerIdCardResponse> {
        return apiService.getCustomerId(userId, tenant).doOnNext { response -> Log.e("REPOSITORY API * ", response.toString()) }
    }

    /**
     * This call takes a full URL rather than a tenant, and the body arrives as a plain String.
     */
    override fun getHelpText(url: String): Observable<String> {
        return apiService.getHelpText(url).doOnNext { response ->
            Log.e("REPOSITORY HelpText * ", response.toString())
        }
    }


}
