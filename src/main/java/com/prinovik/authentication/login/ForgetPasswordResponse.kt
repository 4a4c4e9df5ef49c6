package com.prinovik.authentication.login

import com.prinovik.base.model.BaseResponse

/**
 * The forgot-password call answers with the common message/status/success envelope.
 */
typealias ForgetPasswordResponse = BaseResponse
