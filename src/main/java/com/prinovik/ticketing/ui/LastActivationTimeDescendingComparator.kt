package com.prinovik.ticketing.ui

import com.prinovik.ticketing.models.WalletContents
import java.util.Comparator

/***
 * Comparator class - to sort walletcontents model list based on last activation time
 */
class LastActivationTimeDescendingComparator: Comparator<WalletContents> {
    override fun compare(o1: WalletContents?, o2: WalletContents?): Int {
        // Reversed arguments put the latest time first and null times last. A null element throws
        // NullPointerException.
        return compareValues(o2!!.lastActivationTime,o1!!.lastActivationTime)
    }
}
