package com.prinovik.routes.adapter

/**
 * Receives the item of a tapped row; the receiver casts it to the type its adapter lists.
 */
interface ItemClickListener {
    fun onItemClick(any: Any)
}
