/*
 * Plain data holder of nullable balance and cart amounts, where only maxUsableBalance has a
 * constructor default of 0.0.
 */
package com.prinovik.purchase.models

data class PaybyAccBal(
    var accBalance: Double?,
    var cartValue: Double?,
    var enabled: Boolean?,
    var maxUsableBalance : Double? = 0.0,
    var minBalanceToMaintain: Double?,
    var minCreditCardDebitAmount: Double?

)
