package com.prinovik.ticketing.doa

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.Constants

import io.reactivex.Single

/**
 * Interface for database access on wallet contents table related operations.
 */
@Dao
interface WalletsDAO {
    /**
     * Each ticket identifier appears once, sorted ascending.
     */
    @get:Query("SELECT DISTINCT ticketIdentifier FROM TABLE_NAME order by ticketIdentifier")
    val allIdentifierList: List<String>

    /**
     * Single emits the whole table once, ordered by productId. It does not track later changes.
     */
    @get:Query("SELECT * FROM TABLE_NAME order by productId")
    val allWallets: Single<List<WalletContents>>

    /**
     * Only ACTIVATED rows, earliest activation first.
     */
    @get:Query("SELECT * FROM TABLE_NAME WHERE event = 'ACTIVATED' order by activationDate")
    val allActivitiesWAllets: List<WalletContents>

    /**
     * Get the wallet contents of a product that are not activated
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE productId=:productId AND event != 'ACTIVATED'")
    fun getPayAsYouGoWalletContents(productId: String): LiveData<List<WalletContents>>

    /**
     * Activated rows of one product, earliest first, read synchronously. This complements
     * getPayAsYouGoWalletContents, which returns the non-activated rows.
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE productId=:productId AND event = 'ACTIVATED' order by activationDate")
    fun getPayAsYouGoActivatedWalletContents(productId: String): List<WalletContents>

    /**
     * Inserts the content object into the table
     *
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addWalletContent(walletContents: WalletContents)

    /**
     * Deletes all the records from the table
     */
    @Query("DELETE FROM " + Constants.TABLE_NAME)
    fun deleteWallets()

    /**
     * get the wallet contents from the table
     */

    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE  ticketIdentifier=:identifier order by activationDate limit 1")
    fun getWalletContent(identifier: String): WalletContents

    /**
     * Newest PAY AS YOU GO row that has a rideId for the given productClass. A null type matches
     * no row, since productClass = NULL is never true.
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE activationType='PAY AS YOU GO' AND rideId is not NULL AND productClass=:type order by activationDate DESC limit 1")
    fun getPYGWallet(type: String?): LiveData<WalletContents>

    /**
     * Same query as getPYGWallet, but read once synchronously rather than observed.
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE activationType='PAY AS YOU GO' AND rideId is not NULL AND productClass=:type order by activationDate DESC limit 1")
    fun getPYGWalletValue(type: String): WalletContents

    /**
     * Prefix match on ticketIdentifier, earliest activation first. LIKE wildcards in the argument
     * apply.
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE  ticketIdentifier LIKE:identifier||'%' order by activationDate limit 1")
    fun getWalletContentByIdentifier(identifier: String): WalletContents

    /**
     * get the wallet contents from the table, checking the start date
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE  ticketIdentifier=:ticketIdentifier AND activationDate > :startDate1 limit 1")
    fun getWalletContent(ticketIdentifier: String?, startDate1: String?): WalletContents

    /**
     * Matches on identifier, not ticketIdentifier.
     */
    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE identifier = :identifier")
    fun getIdentifierWalletContent(identifier: String): WalletContents

    /**
     * get the identifiers from the table
     * @param passType : the pass type of the tickets
     * List will be returned on the basis of passType
     */

    @Query("SELECT DISTINCT ticketIdentifier FROM " + Constants.TABLE_NAME + " WHERE productId=:passType order by activationDate")
    fun getIdentifierList(passType: String): LiveData<List<String>>

    /**
     * get activation datetime of first activation from the table
     * @param ticketIdentifier : the id of the ticket
     * Activation time will be fetched on the basis of ticketIdentifier
     */
    @Query("SELECT DISTINCT activationDate FROM " + Constants.TABLE_NAME + " WHERE ticketIdentifier=:ticketIdentifier AND activationDate is not NULL order by activationDate limit 1")
    fun getActivationDate(ticketIdentifier: String): String

    /**
     * get expiration datetime of first activation from the table
     * @param ticketIdentifier : the id of the ticket
     * Expiration time will be fetched on the basis of ticketIdentifier
     */
    @Query("SELECT DISTINCT expiryDate FROM " + Constants.TABLE_NAME + " WHERE ticketIdentifier=:ticketIdentifier AND expiryDate is not NULL order by expiryDate limit 1")
    fun getExpirationDate(ticketIdentifier: String): String

    /**
     * get the last activation time of ticket from the table
     * @param ticketIdentifier : the id of the ticket
     * Last activation time will be fetched on the basis of ticketIdentifier
     */
    @Query("SELECT MAX(activationDate) FROM " + Constants.TABLE_NAME + " WHERE ticketIdentifier = :ticketIdentifier")
    fun getLastActivationTime(ticketIdentifier: String?): Long

    /**
     * Removes every row sharing this ticketIdentifier, not just one.
     */
    @Query("DELETE FROM " + Constants.TABLE_NAME + " WHERE ticketIdentifier=:identifier")
    fun deleteIdentifier(identifier: String)

    /**
     * Largest timeout recorded for the ticket.
     */
    @Query("SELECT DISTINCT timeout FROM " + Constants.TABLE_NAME + " WHERE  ticketIdentifier=:ticketIdentifier order by timeout DESC limit 1")
    fun getTimeOut(ticketIdentifier: String?): Long

    @Query("SELECT * FROM " + Constants.TABLE_NAME + " WHERE  identifier=:identifier")
    fun isUpdateNeeded(identifier: String): WalletContents

    /**
     * This overload rewrites identifier in place on matching rows. Nothing is inserted when no row
     * has oldIdentifier.
     */
    @Query("UPDATE " + Constants.TABLE_NAME + " SET identifier = :newIdentifier WHERE  identifier=:oldIdentifier")
    fun addWalletContent(oldIdentifier: String, newIdentifier: String)
}
