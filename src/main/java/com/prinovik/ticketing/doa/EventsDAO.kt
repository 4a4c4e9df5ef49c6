package com.prinovik.ticketing.doa

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.ticketing.models.Events
import com.prinovik.utils.Constants

/**
 * Interface for database access on events table related operations.
 */
@Dao
interface EventsDAO {

    /**
     * Get the events list from the table
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME_EVENTS)
    fun getEventsList(): LiveData<MutableList<Events>>

    /**
     * Same rows as getEventsList, but returned synchronously, so Room requires this to run off the
     * main thread.
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME_EVENTS)
    fun getEventsListData(): MutableList<Events>

    @Query("SELECT * FROM " + Constants.TABLE_NAME_EVENTS + " WHERE identifier=:tempIdentifier")
    fun getEvent(tempIdentifier: String): Events

    /**
     * Prefix match: "abc" matches "abc", "abc1" and so on. LIKE is case-insensitive for ASCII, and
     * any % or _ in the argument act as wildcards. Only one Events is returned even when several
     * rows match.
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME_EVENTS + " WHERE identifier LIKE:tempIdentifier||'%'")
    fun getEventStartWith(tempIdentifier: String): Events

    /**
     * Inserts the event object into the table
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addEvent(walletContents: Events)

    /**
     * Deletes all the records from the table
     */
    @Query("DELETE FROM " + Constants.TABLE_NAME_EVENTS)
    fun deleteEvents()

    /**
     * Deletes only the records with the given identifier
     */
    @Query("DELETE FROM " + Constants.TABLE_NAME_EVENTS + " WHERE identifier=:identifier")
    fun deleteRow(identifier: String)

    /**
     * Strictly older only: rows whose clickedTime equals the argument are kept.
     */
    @Query("DELETE FROM " + Constants.TABLE_NAME_EVENTS + " WHERE clickedTime < :clickedTime")
    fun deleteRow(clickedTime: Long)
}
