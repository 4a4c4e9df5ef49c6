/*
 * Declares the account operations a login repository provides. Login, password reset, registration
 * and user update each return an RxJava Observable of a response model. Account deletion is a
 * suspend function that returns the raw Retrofit Response.
 */
package com.prinovik.authentication.login.repo

import com.prinovik.authentication.login.ForgetPasswordResponse
import com.prinovik.authentication.model.LoginObject
import com.prinovik.authentication.model.LoginResponse
import com.prinovik.authentication.model.RegisterObject
import com.prinovik.authentication.model.UpdateUserObject
import com.prinovik.base.model.BaseResponse
import io.reactivex.Observable
import retrofit2.Response

interface ILogin {
    fun doLogin(loginObject: LoginObject): Observable<LoginResponse>

    fun getPassword(email: String): Observable<ForgetPasswordResponse>
    fun doRegister(registerObject: RegisterObject): Observable<LoginResponse>
    fun doUpdateUser(
        updateUserObject: UpdateUserObject,
        email: String
    ): Observable<LoginResponse>
    suspend fun deleteUser(): Response<BaseResponse>
}
