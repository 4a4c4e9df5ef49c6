/*
 * Shows the user's wallets in a list with this device's wallet first, and lets the user open its
 * tickets or reclaim a wallet that has no device. WalletsViewModel supplies the wallet list and
 * banner state. WalletInstructionViewModel supplies the next fare code, reassignment and product
 * loading. Both models' loaders drive the host activity's progress dialog. The wallet list and the
 * next fare code are each copied into MVVMUtilities, and whichever one arrives second triggers the
 * banner update. Both are refetched on every onResume, and the host must be a BaseActivity because
 * it is cast to one.
 */
package com.prinovik.wallets.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinovik.base.BaseActivity
import com.prinovik.ticketing.ui.AccountTicketsMainFragment
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MVVMUtilities
import com.prinovik.utils.Utilities
import com.prinovik.walletinstructions.WalletInstructionsActivity
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.prinovik.wallets.adapters.WalletsRecyclerViewAdapter
import com.prinovik.wallets.viewmodel.WalletsViewModel
import org.zalvino.iride.R
import org.zalvino.iride.databinding.FragmentWalletsBinding

class WalletsFragment : Fragment() {
    private var _binding: FragmentWalletsBinding? = null
    private lateinit var viewModel: WalletsViewModel
    private lateinit var walletInstructionsViewModel: WalletInstructionViewModel
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is only non-null
     * between those two calls.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebinds the root that onCreateView already inflated.
        _binding = FragmentWalletsBinding.bind(view)

        // Both models are scoped to this fragment and built by the host's factory, so they outlive
        // configuration changes but not the fragment itself.
        viewModel = ViewModelProvider(this,(requireActivity() as BaseActivity).viewModelFactory).get(WalletsViewModel::class.java)
        walletInstructionsViewModel = ViewModelProvider(this, (requireActivity() as BaseActivity).viewModelFactory).get(
            WalletInstructionViewModel::class.java)

        // Null emissions are ignored; both loaders show and dismiss the same dialog of the host
        // activity.
        viewModel.loader.observe(viewLifecycleOwner) {
            it?.let {
                (activity as BaseActivity).apply {
                    if (it) showProgressDialog() else dismissProgressDialog()
                }
            }
        }
        walletInstructionsViewModel.loader.observe(viewLifecycleOwner) {
            it?.let {
                (activity as BaseActivity).apply {
                    if (it) showProgressDialog() else dismissProgressDialog()
                }
            }
        }

        // Each non-null error message is shown in a close-only alert that leaves the activity
        // running.
        walletInstructionsViewModel.error.observe(viewLifecycleOwner) {
            it?.let {
                showAlertDialog(getString(R.string.error), it)
            }
        }

        val walletsAdapter = WalletsRecyclerViewAdapter(requireContext())
        binding.walletsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = walletsAdapter
        }

        walletsAdapter.onItemClickListener {
            // Three cases follow. A wallet on this device opens its tickets. A wallet with
            // statusId 2 and no device offers reassignment, and one bound to another device only
            // gets an info dialog. Any other wallet does nothing on click.
            if (it.deviceId == Utilities.getDeviceId(requireContext())) {

                // Pops every back-stack entry first, so the tickets screen is added on top of an
                // emptied stack.
                parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                parentFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right)
                    .replace(
                        R.id.content_frame,
                        AccountTicketsMainFragment(),
                        "AccountTicketsMainFragment"
                    ).addToBackStack(null).commit()
            }
            else if(it.statusId == 2){
                if (it.deviceId == null) {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.retrieve_wallet)
                        setMessage(R.string.retrieve_wallet_popup_text)
                        setPositiveButton(R.string.retrieve) { _, _ ->
                            walletInstructionsViewModel.reassignToDevice(it)
                        }
                    }.create().show()
                } else {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.retrieve_wallet)
                        setMessage(R.string.cant_retrieve_other_device_wallets)
                        setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                    }.create().show()
                }
            }
        }

        // The list stays empty until allWallets first emits.
        walletsAdapter.submitList(listOf())

        viewModel.allWallets.observe(viewLifecycleOwner) { wallets ->
            // Show this device's wallet first
            val sortedList = wallets.toMutableList()
            // Only the first match moves: if [A, B, C] holds this device's wallet in C, the list
            // becomes [C, A, B]; with no match the order is unchanged.
            sortedList.find { it.deviceId == Utilities.getDeviceId(requireContext()) }?.let { sortedWalletList ->
                sortedList.remove(sortedWalletList)
                sortedList.add(0, sortedWalletList)
            }

            walletsAdapter.submitList(sortedList)
            val nextFareCodeResponseValue = walletInstructionsViewModel.nextFareCode.value
            // MVVMUtilities receives the unsorted list, not the reordered one.
            MVVMUtilities.setRetrieveWalletList(wallets)
            MVVMUtilities.setNextFareCode(nextFareCodeResponseValue)
            // The banner is updated here only if the fare code has already arrived; otherwise the
            // observer below does it once it lands.
            nextFareCodeResponseValue?.let {
                viewModel.updateInfoBannerState(
                    wallets, it, false
                )

            }
        }
        walletInstructionsViewModel.nextFareCode.observe(viewLifecycleOwner) {
            val allWalletsValue = viewModel.allWallets.value
            MVVMUtilities.setRetrieveWalletList(allWalletsValue)
            MVVMUtilities.setNextFareCode(it)

            // Mirrors the wallet observer, so the banner is computed once both values exist,
            // whichever comes first.
            if (allWalletsValue != null && it != null) {
                viewModel.updateInfoBannerState(allWalletsValue, it, false)
            }
        }
        // Any emission restarts the home screen, whatever the response holds.
        walletInstructionsViewModel.assignWalletResponse.observe(viewLifecycleOwner) {
            loadHome()
        }
        handleCreateWalletButton()
        binding.createWallet.setOnClickListener {
            startActivity(Intent(requireContext(), WalletInstructionsActivity::class.java))
        }

        // The action text and the info card are shown or hidden independently by the two flags in
        // the state.
        viewModel.bannerState.observe(viewLifecycleOwner)
        { state ->
            binding.autoBuyText.visibility = if (state.isActionButtonVisible) View.VISIBLE else View.GONE
            binding.infoCard.visibility = if (!state.isBannerVisible) View.GONE else View.VISIBLE
            binding.autoBuyText.text = state.actionButtonText
            binding.warning.text = state.message

        }

    }

    fun showAlertDialog(title: String, message: String, finishActivity: Boolean = false) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(R.string.close) { dialog, _ ->
                dialog.dismiss()
                // Only closes the activity when asked; the error alert in this fragment uses the
                // default false.
                if (finishActivity) requireActivity().finish()
            }
        }.create().show()
    }

    private fun handleCreateWalletButton() {
        // Checked once per view creation, not again on resume.
        if (MVVMUtilities.canCreateWallets(requireContext())) {
            binding.createWallet.visibility = View.VISIBLE
        } else binding.createWallet.visibility = View.GONE
    }

    private fun loadHome(){
        (activity as BaseActivity).showProgressDialog()
        val intent = Intent(requireContext(), GFHomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // A stored walletId other than "No_Data_Assigned", compared ignoring case, means products
        // are loaded before leaving.
        if (!DataPreference.readData(requireContext(), "walletId")
                .equals("No_Data_Assigned", ignoreCase = true)
        ) {
            walletInstructionsViewModel.getProducts(
                DataPreference.readData(
                    requireContext(),
                    "walletId"
                )
            )
            // The latest product response triggers a 1500 ms wait, then launches home and finishes
            // the activity. The isAdded check skips this if the fragment was detached meanwhile,
            // which would make requireActivity throw.
            walletInstructionsViewModel.productResponse.observe(viewLifecycleOwner) {
                Handler().postDelayed({
                    if (!isAdded) return@postDelayed
                    (activity as BaseActivity).dismissProgressDialog()
                    startActivity(intent)
                    requireActivity().finish()
                }, 1500)
            }

        } else {
            // Without a wallet id, home opens at once; the copied intent keeps
            // FLAG_ACTIVITY_CLEAR_TOP.
            startActivity(Intent(intent))
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on each resume picks up wallets created in WalletInstructionsActivity when
        // the user returns here.
        viewModel.getAllWallets(DataPreference.readData(context, "email"))
        walletInstructionsViewModel.getNextFareCode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentWalletsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not retained.
        _binding = null
    }
}
