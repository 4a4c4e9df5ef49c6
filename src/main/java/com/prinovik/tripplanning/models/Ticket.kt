/*
 * Groups a ticket's name, cost, type and expiration date, all held as strings.
 */
package com.prinovik.tripplanning.models

data class Ticket (
        val ticketname: String,
        val cost: String,
        val type: String,
        val expirationDate: String )
