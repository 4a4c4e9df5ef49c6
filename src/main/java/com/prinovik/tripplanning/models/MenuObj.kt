package com.prinovik.tripplanning.models

/**
 * One side menu entry: its icon resource, which also identifies the entry, and its title.
 */
data class MenuObj(
    val id: Int,
    val tittle: String
)
