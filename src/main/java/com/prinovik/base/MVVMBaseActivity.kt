package com.prinovik.base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import android.net.ConnectivityManager
import org.zalvino.iride.R

/**
 * Base activity for every activity that will be using MVVM
 */
abstract class MVVMBaseActivity : BaseActivity() {

    /**
     * This uses the runtime subclass name, so each concrete activity logs its own name rather than
     * this base class.
     */
    override fun logActivityName(): String = javaClass.simpleName

    /**
     * Alert dialog that shows error message
     *
     * @param title String for the title of the error
     * @param message String for the message that has details of an error
     */
    fun showErrorAlertDialog(title: String, message: String) {
        // alert using title and message
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            // Close button
            .setPositiveButton(resources.getString(R.string.close)) { dialog, _ ->
                // dismiss the dialog
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Report whether the device is connected; shows an error dialog when it is not
     */
    fun showIsConnected(): Boolean {
        val cm =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This is null when no network exists. Connected means a link is up, not that any server
        // is reachable.
        val activeNetwork = cm.activeNetworkInfo

        if (activeNetwork != null && activeNetwork.isConnected) {
            return true
        } else {
            // The dialog is already shown when false is returned, so callers only need to abandon
            // their request.
            val title = resources.getString(R.string.base_service_error_title)
            val message = resources.getString(R.string.no_internet_connection)
            showErrorAlertDialog(title, message)
            return false
        }
    }

    /**
     * Listener that looks for back stack changes
     */
    val stackListener: FragmentManager.OnBackStackChangedListener
        get() = FragmentManager.OnBackStackChangedListener {
            // Each read of stackListener builds a new instance, so the one that was added must be
            // kept to remove it. A count below the last one seen means an entry was popped, and
            // the fragment now in content_frame gets onResume again.
            val count = supportFragmentManager.backStackEntryCount
            if (count < lastBackStackCount) {
                val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
                fragment?.onResume()
            }
            if (count == 0) {
                lastBackStackCount = 0
            } else {
                lastBackStackCount = count
            }
        }

    /**
     * Override this method to set the base fragment. Returns null by default, so
     * be sure to override if you use a fragment as the base for the activity
     *
     * @return base fragment of this activity
     */
    override fun onCreatePane(): TaggedFragment? = null
}
