/*
 * Lists the user's wallets so one can be retrieved onto this device, then sends the user back to
 * the home screen. Each time the screen resumes it reloads the wallets and the next fare code.
 * Each of those observers reads the other's latest value, so the info banner is refreshed only
 * once both have arrived, whichever arrives last. A successful assignment, or a release followed
 * by an assignment, ends in loadHome, which the homeLoading flag lets run only once until an error
 * resets it.
 */
package com.prinovik.walletinstructions

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.prinovik.wallets.adapters.WalletsRecyclerViewAdapter
import com.prinovik.wallets.viewmodel.WalletsViewModel
import com.google.android.material.card.MaterialCardView
import org.zalvino.iride.R

class RetrieveWalletListActivity : MVVMBaseActivity() {

    private lateinit var viewModel: WalletInstructionViewModel
    private lateinit var walletsViewModel: WalletsViewModel
    /**
     * Set on the first call to loadHome so repeated taps or responses start the home screen only
     * once, and cleared again when an error arrives.
     */
    private var homeLoading = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retrive_wallet_list)

        findViewById<TextView>(R.id.back_text).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tittle_text).text = getString(R.string.retrieve_cards)

        viewModel = ViewModelProvider(this, viewModelFactory)[WalletInstructionViewModel::class.java]
        walletsViewModel = ViewModelProvider(this, viewModelFactory)[WalletsViewModel::class.java]
        val adapter = WalletsRecyclerViewAdapter(this)
        findViewById<RecyclerView>(R.id.walletsRecyclerView).also {
            it.layoutManager = LinearLayoutManager(this)
            it.setHasFixedSize(true)
            it.adapter = adapter

        }

        // Only wallets with statusId 2 react to a tap: with no deviceId the user can confirm
        // assigning it here, with a deviceId they only see a message; any other status does
        // nothing.
        adapter.onItemClickListener { selectedWallet ->
            if (selectedWallet.statusId == 2 && selectedWallet.deviceId == null) {
                AlertDialog.Builder(this).also { builder ->
                    builder.setTitle(R.string.retrieve_wallet)
                    builder.setMessage(R.string.retrieve_wallet_popup_text)
                    builder.setPositiveButton(R.string.retrieve) { _, _ ->
                        viewModel.assignWalletToDevice(selectedWallet)

                    }
                }.run {
                    create().show()
                }
            }else if(selectedWallet.statusId == 2 && selectedWallet.deviceId != null){
                AlertDialog.Builder(this).also { builder ->
                    builder.setTitle(R.string.retrieve_wallet)
                    builder.setMessage(R.string.cant_retrieve_other_device_wallets)
                    builder.setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()

                    }
                }.run {
                    create().show()
                }
            }
        }

        // Stores the list together with whatever fare code is already loaded, which may still be
        // null; the banner is skipped until the fare code observer below supplies it.
        walletsViewModel.allWallets.observe(this) {
            adapter.submitList(it)
            val nextFareCode = viewModel.nextFareCode.value
            MVVMUtilities.setRetrieveWalletList(it)
            MVVMUtilities.setNextFareCode(nextFareCode)
            nextFareCode?.let { fareCode ->
                walletsViewModel.updateInfoBannerState(
                    wallets = it,
                    nextFareCodeResponse = fareCode,
                    isMyPassesScreen = false
                )
            }
        }
        // Mirrors the wallet observer, so the banner is updated whether the wallets or the fare
        // code come back last.
        viewModel.nextFareCode.observe(this) {
            val list = walletsViewModel.allWallets.value
            MVVMUtilities.setRetrieveWalletList(list)
            MVVMUtilities.setNextFareCode(it)
            if (list != null && it != null) {
                walletsViewModel.updateInfoBannerState(
                    wallets = list,
                    nextFareCodeResponse = it,
                    isMyPassesScreen = false
                )
            }
        }
        // The banner card and the action text are shown or hidden independently from the two flags
        // of the same state.
        walletsViewModel.bannerState.observe(this) { uiState ->
            findViewById<TextView>(R.id.autoBuy_text).visibility =
                if (uiState.isActionButtonVisible) View.VISIBLE else View.GONE
            findViewById<MaterialCardView>(R.id.infoCard).visibility = if (!uiState.isBannerVisible)
                View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.autoBuy_text).text = uiState.actionButtonText
            findViewById<TextView>(R.id.warning).text = uiState.message

        }

        handleCreateWalletButton()

        findViewById<Button>(R.id.create_wallet).setOnClickListener {
            val intent = Intent(applicationContext, WalletInstructionsActivity::class.java)
            intent.putExtra("create_type", "CREATE")
            startActivity(intent)

        }

        // Any assignment response, whatever its content, leads to the home screen.
        viewModel.assignWalletResponse.observe(this) {
            loadHome()
        }

        // Once the wallet has been released, assign it to this device
        viewModel.releaseWalletResponse.observe(this) {
            // Relies on the view model having stored the selected wallet before the release
            // response arrives; if it is null, the !! throws.
            val selectedWallet = viewModel.selectedWallet

            viewModel.assignWalletToDevice(selectedWallet!!)


        }



        // Both view models drive the same progress dialog, so whichever loader emits last decides
        // whether it is showing.
        viewModel.loader.observe(this) {
            it?.let {
                when (it) {
                    true -> {
                        showProgressDialog()
                    }

                    else -> {
                        dismissProgressDialog()
                    }
                }
            }

        }
        walletsViewModel.loader.observe(this) { it?.let { it1 ->
            when (it1) {
                true -> {
                    showProgressDialog()
                }

                else -> {
                    dismissProgressDialog()
                }
            }
        } }

        viewModel.error.observe(this) {
            it?.let {
                // Clearing the flag lets a later successful assignment or back press navigate home
                // again.
                homeLoading = false
                showAlertDialog(getString(R.string.error), it)
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout when wallet creation is
     * not allowed.
     */
    private fun handleCreateWalletButton() {
        if (MVVMUtilities.canCreateWallets(this)) {
            findViewById<Button>(R.id.create_wallet).visibility = View.VISIBLE

        } else {
            findViewById<Button>(R.id.create_wallet).visibility = View.INVISIBLE

        }
    }

    /**
     * Runs on every resume, including the return from the create card screen, so the list and
     * banner reflect any new wallet.
     */
    override fun onResume() {
        super.onResume()
        walletsViewModel.getAllWallets(DataPreference.readData(this, "email"))
        viewModel.getNextFareCode()
    }

    /**
     * Back goes through the same guarded navigation as a finished assignment instead of just
     * closing this screen.
     */
    override fun onBackPressed() {
        loadHome()
    }

    private fun loadHome() {
        if (homeLoading) return
        homeLoading = true
        val intent = Intent(this, GFHomeActivity::class.java)
        // With CLEAR_TOP, an existing home activity in the task is brought forward and the
        // activities above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The stored value No_Data_Assigned marks that no wallet is selected; in that case home
        // opens at once without loading products.
        if (!DataPreference.readData(this, "walletId")
                .equals("No_Data_Assigned", ignoreCase = true)
        ) {
            // Load the wallet's products before going home
            viewModel.getProducts(DataPreference.readData(this, "walletId"))
            // Home starts 1500 ms after the products response emits, and this screen then
            // finishes.
            viewModel.productResponse.observe(this) {
                Handler().postDelayed({
                    startActivity(intent)
                    finish()
                }, 1500)

            }

        } else {
            startActivity(Intent(intent))
            finish()
        }

    }

}
