package com.prinovik.ticketing.doa

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.ticketing.models.TransferSyncRequestItem

/**
 * Interface for database access on transfer sync request table related operations.
 */
@Dao
interface TransferSyncRequestDAO
{
    /**
     * Get the transfer sync request list from the table
     */
    @get:Query("SELECT * FROM TABLE_NAME_TRANSFER_ITEM_SYNC_REQUEST order by purchase_date")

    val transferItemRequestList: MutableList<TransferSyncRequestItem>
    // Same query as transferItemRequestList, oldest purchase_date first.
    @Query("SELECT * FROM TABLE_NAME_TRANSFER_ITEM_SYNC_REQUEST order by purchase_date")
    fun getTransferSyncRequestItemListData(): MutableList<TransferSyncRequestItem>

    /**
     * Inserts the request items into the table
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addTransferSyncRequestItemEvent(transferSyncRequestItem: ArrayList<TransferSyncRequestItem>)

    /**
     * Deletes all the records from the table
     */
    @Query("DELETE FROM TABLE_NAME_TRANSFER_ITEM_SYNC_REQUEST")
    fun deleteTransferSyncRequestItem()

    /**
     * Deletes only the records with the given purchase_date
     */
    @Query("DELETE FROM TABLE_NAME_TRANSFER_ITEM_SYNC_REQUEST WHERE purchase_date =:purchase_date")
    fun deleteRow(purchase_date: Long?)
}
