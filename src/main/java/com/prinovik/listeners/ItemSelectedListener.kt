package com.prinovik.listeners

/**
 * Clicks on list rows: a row with a source and a destination (a recent trip), or a single item.
 */
interface ItemSelectedListener {
    fun onClick(source: Any, destination: Any, position: Int)

    fun onClick(data: Any, position: Int)
}
