package com.prinovik.listeners

/**
 * Row clicks of the recent trip lists: a trip hands back its source and destination stops, a
 * plain row its data.
 */
interface ItemSelectedListener {
    fun onClick(source: Any, destination: Any, position: Int)
    fun onClick(data: Any, position: Int)
}
