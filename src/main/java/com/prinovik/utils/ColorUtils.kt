package com.prinovik.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import org.zalvino.iride.R

/**
 * Colours and backgrounds that follow data: route colours and the wallet status ("2" active,
 * "7" expired).
 */
object ColorUtils {
    const val ACTIVE_WALLET_STATUS = "2"

    /**
     * The wallet status id saved with the wallet assigned to this device.
     */
    fun getWalletStatus(context: Context): String {
        return DataPreference.readData(context, DataPreference.WALLET_STATUS_ID)
    }

    /**
     * A colour given as hex, with or without "#" (route colours come as "FF0000"); black when
     * missing or not a colour.
     */
    fun getColorFromString(color: String?): Int {
        if (color.isNullOrBlank()) {
            return Color.BLACK
        }
        return try {
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }
    }

    /**
     * The background of the add value button: enabled look only for an active wallet.
     */
    fun getBGDrawable(activity: FragmentActivity, walletStatus: String?): Drawable? {
        return ContextCompat.getDrawable(
            activity,
            if (walletStatus == ACTIVE_WALLET_STATUS) R.drawable.purchase_button_bg_curve else R.drawable.purchase_button_bg_inactive
        )
    }

    /**
     * The background of the auto-buy button: enabled look only for an active wallet.
     */
    fun getAutoBuyGDrawable(activity: FragmentActivity, walletStatus: String?): Drawable? {
        return ContextCompat.getDrawable(
            activity,
            if (walletStatus == ACTIVE_WALLET_STATUS) R.drawable.secondary_background_button else R.drawable.radius_inactive
        )
    }
}
