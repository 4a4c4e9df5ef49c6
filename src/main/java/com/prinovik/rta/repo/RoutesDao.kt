/*
 * Room data-access interface for the Routes table. It reads all routes either as an Observable
 * stream or as a plain list, looks one up by code, upserts single or batched routes, and deletes
 * by code or all at once.
 */
package com.prinovik.rta.repo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.routes.model.Route

import io.reactivex.Observable

/**
 * Interface to communicate with Routes table
 */
@Dao
interface RoutesDao {

    @Query("SELECT * FROM routes")
    fun getRoutes(): Observable<List<Route>>


    @Query("SELECT * FROM Routes")
    fun getRoute(): List<Route>

    @Query("SELECT * FROM Routes WHERE code IN (:id)")
    fun getRoute(id: String): Route

    /**
     * REPLACE deletes any row that clashes on a key or unique column and writes this one in its
     * place, so re-adding a route overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRoute(itinerariesItem: Route)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRoutes(itinerariesItem: List<Route>)

    @Query("DELETE FROM Routes WHERE code IN (:code)")
    fun deleteRoute(code: String)

    @Query("DELETE FROM Routes")
    fun deleteAll()

}
