/*
 * Runs the change-password screen. A button click first validates the three password fields, then
 * checks the connection, and only then hands a request to the view model. That request carries the
 * stored name and email plus the new password. The fragment observes the view model's error,
 * response and loader LiveData. A response whose status is SUCCESS, in any case, stores the new
 * password, triggers the second auth fetch, and shows a success dialog that leads back. Any other
 * status shows its message in an error dialog.
 */
package com.prinovik.settings.password

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.BaseActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.DataPreference
import org.zalvino.iride.R

class ChangePasswordFragment : TaggedFragment() {

    private lateinit var viewModel: ChangePasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?)  {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment and built by the host activity's factory, so
        // the host must be a BaseActivity or this cast throws.
        viewModel = ViewModelProvider(this,  (activity as BaseActivity).viewModelFactory as ViewModelProvider.Factory ).get(ChangePasswordViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as HideShowIconInterface?)?.showBackIcon()

        // If validation or the connectivity check fails, nothing is sent. The loader is set to
        // true here and again inside changePassword.
        requireView().findViewById<Button>(R.id.change_password_btn).setOnClickListener {
            if(verifyPassword()) {
                val mActivity = (activity as MVVMBaseActivity)
                if (mActivity.showIsConnected()) {
                    viewModel.loader.postValue(true)
                    // The stored email goes both as the first argument and inside the request. The
                    // new password is read from its field at click time.
                    viewModel.changePassword(
                        DataPreference.readData(context, "email"),
                        ChangeEmailRequest(
                            DataPreference.readData(requireContext(),"First_Name" ),
                            DataPreference.readData(requireContext(), "Last_Name"),
                            DataPreference.readData(requireContext(), "email"),
                            requireView().findViewById<EditText>(R.id.new_password_edit).text.toString())
                    )
                }
            }
        }

        (activity as BaseActivity).authViewModel.secondAuthResponse.observe(viewLifecycleOwner, {
                // This only ever moves the flag from false to true. Later emissions leave it
                // unchanged.
                if(!viewModel.isAlreadyUpdated) {
                    viewModel.isAlreadyUpdated = true
                }
        })

        // A null error value is ignored, so no dialog appears.
        viewModel.error.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                showErrorAlertDialog(errorMessage)
            }
        }
        viewModel.changePasswordResponse.observe(viewLifecycleOwner) {changePasswordInfoResponse ->
            changePasswordInfoResponse?.let {
                // The comparison ignores case, so "success" or "Success" also counts as success.
                // The new password is read again from the field when the response arrives.
                if(changePasswordInfoResponse.status.equals("SUCCESS", true)) {
                    DataPreference.writeData(requireContext(), "password", requireView().findViewById<EditText>(R.id.new_password_edit).text.toString())
                    (activity as BaseActivity).authViewModel.doGetSecondAuth()
                    val successMessage = resources.getString(R.string.account_password_updated)
                    displaySuccessMessage(successMessage)
                } else {
                    (activity as BaseActivity).showAlertDialog(resources.getString(R.string.error),  changePasswordInfoResponse.message)
                }
            }
        }

        viewModel.loader.observe(viewLifecycleOwner, {loading ->
            when (loading!!) {
                true -> (activity as BaseActivity).showProgressDialog()
                false -> (activity as BaseActivity).dismissProgressDialog()
            }
        })
    }

    /**
     * The checks run in order and stop at the first failure, which shows one dialog and returns
     * false. For example, an empty confirm field gives all_fields_required even if the old
     * password is also wrong. An empty stored password also counts as a missing field. The
     * old-password and confirm comparisons are case-sensitive.
     */
    private fun verifyPassword() : Boolean {
        val oPassword = requireView().findViewById<EditText>(R.id.old_password_edit).text.toString()
        val nPassword = requireView().findViewById<EditText>(R.id.new_password_edit).text.toString()
        val cPassword = requireView().findViewById<EditText>(R.id.new_password_confirm_edit).text.toString()
        val passWordP =  DataPreference.readData(requireActivity(), "password")
        if (TextUtils.isEmpty(oPassword) || TextUtils.isEmpty(nPassword) || TextUtils.isEmpty(cPassword) || TextUtils.isEmpty(passWordP)) {
            showErrorAlertDialog(getString(R.string.all_fields_required))
            return false
        } else if(!passWordP.equals(oPassword, false)) {
            showErrorAlertDialog(getString(R.string.password_not_match))
            return false
        }
        else if (!nPassword.equals(cPassword, false)) {
            showErrorAlertDialog(getString(R.string.passwords_mismatch))
            return false
        }
        return true

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The parameter is message text that has already been resolved, not a resource id.
     */
    private fun showErrorAlertDialog(messageIdentifier: String) {
        newErrorAlertDialog()
            .setMessage(messageIdentifier)
            .show()
    }
    private fun newErrorAlertDialog(): AlertDialog.Builder {
        return AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setPositiveButton(R.string.close
            ) { dialog, _ -> dialog.dismiss()
            }
    }
    private fun displaySuccessMessage(message: String) {
        val ft = requireActivity().supportFragmentManager
            .beginTransaction()
        ft.remove(this)
        // The dialog cannot be cancelled, so only Close dismisses it.
        AlertDialog.Builder(activity)
            .setTitle(resources.getString(R.string.password_success))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.close)) {
                    // When the fragment is detached, activity is null and the click does nothing.
                    // Otherwise it assumes the host is a GFHomeActivity, refreshes the shown email
                    // and name, and goes back.
                    dialog, _ ->
                activity?.let {
                    (requireActivity() as GFHomeActivity).showEmailAndName()
                    dialog.dismiss()
                    requireActivity().onBackPressed()
                }
            }
            .setCancelable(false).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This disposes the pending request observer, so a late response is not delivered after
        // the fragment is destroyed.
        viewModel.disposeElements()
    }
}
