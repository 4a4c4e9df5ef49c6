/*
 * Implements ILogin by forwarding each call to GFAPIInterface, adding the tenant string fixed at
 * construction as the last argument. The Rx methods attach a doOnNext that logs each emitted
 * response at error level without changing it. deleteUser returns the suspend call's Response
 * directly, so callers check success and body themselves.
 */
package com.prinovik.authentication.login.repo

import android.util.Log
import com.prinovik.authentication.login.ForgetPasswordResponse
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.LoginResponse
import com.prinovik.authentication.model.RegisterObject
import com.prinovik.authentication.model.UpdateUserObject
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.model.BaseResponse
import io.reactivex.Observable
import retrofit2.Response

open class LoginRepository(private var apiInterface: GFAPIInterface, private val tenant: String) :
    ILogin {
    override fun doLogin(loginObject: LoginObject): Observable<LoginResponse> {
        // doOnNext runs only as a side effect of emission, so nothing is logged until a caller
        // subscribes to the returned Observable.
        return apiInterface.doLogin(loginObject, tenant)
            .doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
    }

    override fun getPassword(email: String): Observable<ForgetPasswordResponse> {
        return apiInterface.getForgotPassword(email, tenant)
            .doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
    }

    override fun doRegister(registerObject: RegisterObject): Observable<LoginResponse> {
        return apiInterface.doRegister(registerObject, tenant)
            .doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
    }

    override fun doUpdateUser(
        updateUserObject: UpdateUserObject,
        email: String
    ): Observable<LoginResponse> {
        return apiInterface.doUpdateUser(updateUserObject,email, tenant)
            .doOnNext { data -> Log.e("REPOSITORY API * ", data.toString()) }
    }

    override suspend fun deleteUser(): Response<BaseResponse> {
        return apiInterface.deleteUser(tenant)
    }
}
