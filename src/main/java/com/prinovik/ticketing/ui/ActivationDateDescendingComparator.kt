package com.prinovik.ticketing.ui

import com.prinovik.ticketing.models.WalletContents
import java.util.Comparator

/**
 * Comparator class - to sort walletcontents model list based on activation date
 */
class ActivationDateDescendingComparator : Comparator<WalletContents> {
    /**
     * Reversed arguments put the newest activation first. Null dates sort last.
     */
    override fun compare(o1: WalletContents, o2: WalletContents): Int =
        compareValues(o2.activationDate, o1.activationDate)
}
