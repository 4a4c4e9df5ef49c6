package com.prinovik.rta.model

/**
 * A section title row (favourite stops, all stops) between the stops of the paged list.
 */
data class HeaderComponent(val title: String)
