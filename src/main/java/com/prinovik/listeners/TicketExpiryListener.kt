package com.prinovik.listeners

/**
 * Told when the shown tickets may have changed (a ticket expired, or the screen came back) so
 * the list is read again.
 */
interface TicketExpiryListener {
    fun refreshData()
}
