/*
 * Shows a list of wallets in a RecyclerView, with a highlighted layout for the wallet that is
 * active (status 2) on this device and a plain layout for every other wallet. submitList replaces
 * the backing list and redraws every row. getItemViewType picks a layout for each row,
 * onCreateViewHolder inflates that layout, and onBindViewHolder fills in the name, subtitle, text
 * colours and expiry line. Clicks on a row's card go to the callback set through
 * onItemClickListener. Until that callback is set, clicks do nothing.
 */
package com.prinovik.wallets.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.model.RetrieveWalletIdResponse

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.zalvino.iride.R
import org.zalvino.iride.databinding.SelectedWalletItemLayoutBinding
import org.zalvino.iride.databinding.WalletItemLayoutBinding

class WalletsRecyclerViewAdapter(private val context:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until onItemClickListener is called, and the safe-call invoke in each click
     * handler skips it while it is null.
     */
    private var onItemClick: ((RetrieveWalletIdResponse.Result) -> Unit)? = null
    /**
     * Starts empty, so the adapter shows no rows until submitList is called.
     */
    private var wallets = listOf<RetrieveWalletIdResponse.Result>()

    fun onItemClickListener(onItemClick: (RetrieveWalletIdResponse.Result) -> Unit ) {
        this.onItemClick = onItemClick
    }

    fun submitList(wallets: List<RetrieveWalletIdResponse.Result>) {
        // Each item is copied with the data class copy(), so the adapter keeps its own item
        // objects, separate from the caller's list.
        this.wallets = wallets.map { wallet -> wallet.copy() }
        // Redraws every row, because no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Type 1 comes from getItemViewType for this device's active wallet, and any other value
        // gets the plain layout.
        if (viewType == 1) {
            val inflater = LayoutInflater.from(parent.context)
            viewHolder = SelectedViewHolder(SelectedWalletItemLayoutBinding.inflate(inflater, parent, false))
        } else {
            val inflater = LayoutInflater.from(parent.context)
            viewHolder = ViewHolder(WalletItemLayoutBinding.inflate(inflater, parent, false))
        }
        return viewHolder
    }

    override fun getItemViewType(position : Int) : Int {
        // Example: a wallet whose deviceId matches this device and whose statusId is 2 returns 1.
        // The same wallet with statusId 3, or any wallet held by another device, returns 2.
        return if(Utilities.getDeviceId(context) == wallets[position].deviceId && wallets[position].statusId == 2){
            1
        } else {
            2
        }
    }

    override fun getItemCount() = wallets.size

    /**
     * Both branches repeat the same binding steps. Only the plain branch adds a note to the
     * subtitle for wallets held by another device.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val result = wallets[position]
            val now = System.currentTimeMillis()
            holder.walletItemLayoutBinding.apply {
                var name = result.nickname
                if (name.isNotEmpty()) {
                    // Capitalises only the first character, so "travel card" becomes "Travel
                    // card". The isNotEmpty check keeps name[0] from throwing on an empty
                    // nickname.
                    name = name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
                }

                walletName.text = name

                // Empty unless the wallet has a deviceId that differs from this device's. A null
                // deviceId adds nothing.
                val excludingDeviceString = if(result.deviceId != null && result.deviceId != Utilities.getDeviceId(context))" (${context.getString(R.string.in_use_by_other_device)})" else ""
                subTitle.text =
                    context.getString(R.string.wallet_subtitle, result.cardType, "${result.status}$excludingDeviceString")
                // Set again on every bind, so a recycled view reports the wallet now at this
                // position.
                card2.setOnClickListener {
                    onItemClick?.invoke(result)
                }
                // Active wallets (status 2) get black text and all others the unselected tab
                // colour. Both branches set the colours, so a recycled view never keeps the
                // previous row's colours.
                if (result.statusId == 2) {
                    walletName.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                    subTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                    expiry.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                } else {
                    walletName.setTextColor(ContextCompat.getColor(context, R.color.unselectedTab))
                    subTitle.setTextColor(ContextCompat.getColor(context, R.color.unselectedTab))
                    expiry.setTextColor(ContextCompat.getColor(context, R.color.unselectedTab))
                }

                // No expiry line is shown when there is no expiry (null or "0") or when farecode is 1.
                if (result.farecodeExpiry == null || result.farecodeExpiry == "0" || result.farecode == 1) {
                    expiry.visibility = View.GONE
                } else {
                    // The expiry string is parsed as epoch milliseconds, and a non-numeric value
                    // throws NumberFormatException here.
                    val expiryDateMillis = result.farecodeExpiry!!.toLong()
                    val expiryDate = Calendar.getInstance()
                    expiryDate.timeInMillis = expiryDateMillis
                    // One minute is taken off before formatting and comparing. An expiry at 00:00
                    // on 5 Mar therefore shows as 4 Mar and counts as expired from 23:59 on 4 Mar.
                    expiryDate.add(Calendar.MINUTE, -1)
                    val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(expiryDate.timeInMillis)
                    // Compared with the time read once at the start of this bind.
                    if (expiryDate.timeInMillis < now) {
                        expiry.text = context.getString(R.string.wallet_expired_on, formatter)
                    } else {
                        expiry.text = context.getString(R.string.wallet_expires_on, formatter)
                    }
                    // Visibility is set in both branches because a recycled view may still carry
                    // the previous row's state.
                    expiry.visibility = View.VISIBLE
                }
            }
        }
        else if(holder is  SelectedViewHolder){
            val result = wallets[position]
            val now = System.currentTimeMillis()
            holder.walletItemLayoutBinding.apply {
                var name = result.nickname
                if (name.isNotEmpty()) {
                    name = name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
                }

                walletName.text = name

                // Leaves out the other-device note, since this holder type is only used when the
                // wallet's deviceId matches this device.
                subTitle.text =
                    context.getString(R.string.wallet_subtitle, result.cardType, result.status)
                card2.setOnClickListener {
                    onItemClick?.invoke(result)
                }
                if (result.statusId == 2) {
                    walletName.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                    subTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                    expiry.setTextColor(ContextCompat.getColor(context, R.color.text_black))
                } else {
                    walletName.setTextColor(ContextCompat.getColor(context, R.color.unselectedTab))
                    subTitle.setTextColor(ContextCompat.getColor(context, R.color.unselectedTab))
                    expiry.setTextColor(ContextCompat.getColor(context, R.color.unselectedTab))
                }

                // Uses the same expiry rule as the plain branch.
                if (result.farecodeExpiry == null || result.farecodeExpiry == "0" || result.farecode == 1) {
                    expiry.visibility = View.GONE
                } else {
                    val expiryDateMillis = result.farecodeExpiry!!.toLong()
                    val expiryDate = Calendar.getInstance()
                    expiryDate.timeInMillis = expiryDateMillis
                    expiryDate.add(Calendar.MINUTE, -1)
                    val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(expiryDate.timeInMillis)
                    if (expiryDate.timeInMillis < now) {
                        expiry.text = context.getString(R.string.wallet_expired_on, formatter)
                    } else {
                        expiry.text = context.getString(R.string.wallet_expires_on, formatter)
                    }
                    expiry.visibility = View.VISIBLE
                }
            }

        }
    }

    class ViewHolder(val walletItemLayoutBinding: WalletItemLayoutBinding) :
        RecyclerView.ViewHolder(walletItemLayoutBinding.root)


    /**
     * Uses the binding's card view as the item view, while ViewHolder uses the binding root.
     */
    class SelectedViewHolder(val walletItemLayoutBinding: SelectedWalletItemLayoutBinding) :
        RecyclerView.ViewHolder(walletItemLayoutBinding.card)
}
