package com.prinovik.ticketing.models

/**
 * The top-level body of the account balance call. The balance is kept as the text the server sends,
 * which is how it is stored in the "account_balance" preference.
 */
data class AccountBalance(
    var balance: String?
)
