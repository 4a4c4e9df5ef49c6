/*
 * Turns one button press into a chain of view-model calls. The click picks one of three create
 * requests by guest status and by the stored wallet id, and LiveData observers carry the outcome
 * onward. A create response starts a product request, and the product reply replaces this screen
 * with the home activity.
 */
package com.prinovik.walletinstructions.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.model.CreateWalletRequest
import com.prinovik.walletinstructions.model.CreateWalletRequestForGuest
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel

import org.zalvino.iride.R

/**
 * The create-wallet screen of WalletInstructionsActivity. A guest gets an anonymous wallet; a
 * user names the wallet, and one whose phone already holds a wallet releases it in the same call.
 * Once the new wallet is stored, its products are loaded and the home screen opens.
 */
class WalletInstructionsFragment : TaggedFragment() {

    private lateinit var viewModel: WalletInstructionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallet_instructions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a BaseActivity, or this cast throws.
        val activity = requireActivity() as BaseActivity
        viewModel = ViewModelProvider(this, activity.viewModelFactory).get(WalletInstructionViewModel::class.java)
        val nickname = view.findViewById<EditText>(R.id.wallet_nickname)
        // Hidden for guests, whose request carries only the device id, so its text is read only on
        // the user path.
        nickname.visibility = if (Utilities.isGuestUser()) View.GONE else View.VISIBLE

        view.findViewById<Button>(R.id.create_wallet).setOnClickListener {
            viewModel.createWalletClicked()
            val deviceId = Utilities.getDeviceId(requireContext())
            if (Utilities.isGuestUser()) {
                viewModel.createWalletForGuest(CreateWalletRequestForGuest(deviceId))
            } else {
                // The nickname is trimmed, so whitespace-only input goes out as an empty string.
                val request = CreateWalletRequest(
                    deviceId,
                    nickname.text.toString().trim(),
                    DataPreference.readData(requireContext(), "user_id")
                )
                // Only the exact text No_Data_Assigned, in any letter case, leads to a plain
                // create; any other stored walletId takes the release-and-create call.
                if (DataPreference.readData(requireContext(), "walletId").equals("No_Data_Assigned", ignoreCase = true)) {
                    viewModel.createWallet(request)
                } else {
                    viewModel.releaseCurrentAndCreateWallet(request)
                }
            }
        }

        viewModel.loader.observe(viewLifecycleOwner) {
            // A null value counts as false and closes the dialog.
            if (it == true) activity.showProgressDialog() else activity.dismissProgressDialog()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            it?.let { message -> activity.showAlertDialog(getString(R.string.error), message) }
        }
        viewModel.createWalletResponse.observe(viewLifecycleOwner) {
            // The response value is unused; the id is read back from preferences, under
            // walletId_guest for a guest or walletId otherwise, so it must already be stored when
            // this fires.
            viewModel.getProducts(if (Utilities.isGuestUser()) DataPreference.readGuestWalletId(requireContext(), "walletId_guest")
                else DataPreference.readData(requireContext(), "walletId"))
        }
        viewModel.productResponse.observe(viewLifecycleOwner) {
            val intent = Intent(requireContext(), GFHomeActivity::class.java)
            // If the home activity is already in the task, the activities above it are closed;
            // finishing the host then removes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
