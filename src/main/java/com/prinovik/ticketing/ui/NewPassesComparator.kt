package com.prinovik.ticketing.ui

import com.prinovik.ticketing.models.WalletContents
import java.util.Comparator

/**
 * Comparator class - to sort walletcontents model list based on stored ride
 * stored passes all at top(New Passes)
 */
class NewPassesComparator: Comparator<WalletContents>{

    override fun compare(o1: WalletContents, o2: WalletContents): Int {
        // A stored_ride ranks ahead of any other type, and two of the same kind count as
        // equal.
        if (o1.type == "stored_ride" && o2.type != "stored_ride") {
            return -1

        }else if (o2.type == "stored_ride" && o1.type != "stored_ride") {
            return 1
        }else{
            return 0
        }
    }
}
