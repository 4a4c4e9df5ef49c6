package com.prinovik.ticketing.ui

import com.prinovik.ticketing.models.WalletContents
import java.util.Comparator

/**
 * Comparator class - to sort walletcontents model list based on purchase date
 */
class PurchasedDateComparator: Comparator<WalletContents>{
    override fun compare(o1: WalletContents?, o2: WalletContents?): Int {
        // Ascending order. A null element throws NullPointerException, and a null date sorts
        // first.
        return compareValues(o1!!.purchasedDate,o2!!.purchasedDate)
    }
}
