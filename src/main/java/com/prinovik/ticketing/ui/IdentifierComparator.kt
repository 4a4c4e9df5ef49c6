package com.prinovik.ticketing.ui

import com.prinovik.ticketing.models.WalletContents
import java.util.Comparator

/***
 * Comparator class - to sort walletcontents model list based on identifier
 */
class IdentifierComparator: Comparator<WalletContents> {
    override fun compare(o1: WalletContents?, o2: WalletContents?): Int {
        // Ascending order. A null element throws NullPointerException, and a null identifier sorts
        // first.
        return compareValues(o1!!.identifier,o2!!.identifier)
    }
}
