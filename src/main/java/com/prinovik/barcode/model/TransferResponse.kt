/*
 * Nullable fields mirror one server reply's message, results, status and success.
 */
package com.prinovik.barcode.model

data class TransferResponse (
    var message:String?,
    var result:List<String>?,
    var status:String?,
    var success:Boolean?)
