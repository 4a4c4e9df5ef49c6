/*
 * Screen that lets the signed-in user change the account email. A click on the change button
 * checks connectivity, validates the form against the stored password and email, and asks
 * ChangeEmailViewModel to send a ChangeEmailRequest. The keyboard is hidden whatever the outcome.
 * The view model's response, loader and error LiveData drive the success flow, the host's progress
 * dialog and error alerts. On success the new email is saved to DataPreference, the host's second
 * authentication starts, and a blocking dialog ends by clearing the user's data.
 */
package com.prinovik.settings.email

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.prinovik.base.BaseActivity
import com.prinovik.base.MVVMBaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.settings.model.ChangeEmailRequest
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.DataPreference
import com.prinovik.utils.isValidEmail
import com.prinovik.utils.Utilities

import org.zalvino.iride.R

class ChangeEmailFragment : TaggedFragment() {

    lateinit var viewModel: ChangeEmailViewModel


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory comes from the host, which must be a BaseActivity. This cast and the later
        // ones fail with ClassCastException in any other activity.
        viewModel = ViewModelProvider(
                this,
                (activity as BaseActivity).viewModelFactory
        ).get(ChangeEmailViewModel::class.java)

        (activity as? HideShowIconInterface)?.showBackIcon()
        view.findViewById<Button>(R.id.change_email).setOnClickListener {
            // Connectivity is checked here and again inside changeEmailTask, just before the
            // request is sent.
            if((requireActivity() as MVVMBaseActivity).showIsConnected()){
                changeEmailTask()
            }
           closeSoftKeyboard(requireActivity(), view.findViewById<View>(R.id.change_email) as Button)


        }
        // Status is compared case-insensitively. The email saved is whatever the new-email field
        // holds when the response arrives, not necessarily what was sent.
        viewModel.changeEmailResponse.observe(viewLifecycleOwner, Observer { response ->
            response?.let {
                if (response.status.equals("SUCCESS", true)) {
                    DataPreference.writeData(requireContext(), "email", view.findViewById<EditText>(R.id.new_email_edit).text.toString())
                    (activity as BaseActivity).authViewModel.doGetSecondAuth()
                    displaySuccessMessage()
                } else {
                    (activity as BaseActivity).showAlertDialog("Error", response.message)
                }
            }
        })
        (activity as BaseActivity).authViewModel.secondAuthResponse.observe(viewLifecycleOwner, Observer { firstAuthResponse ->
            if (!viewModel.isAlreadyUpdated) {
                // Only the first emission flips the flag, and later second-auth responses leave it
                // true.
                viewModel.isAlreadyUpdated=true
            }
        })
        viewModel.loader.observe(viewLifecycleOwner, Observer {
            if (it) (activity as BaseActivity).showProgressDialog() else (activity as BaseActivity).dismissProgressDialog()
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            it?.let { it1 -> showErrorAlertDialog(it1) }
        })
    }

    private fun showErrorAlertDialog(messageIdentifier: String) {
        newErrorAlertDialog()
            .setMessage(messageIdentifier)
            .show()
    }

    private fun newErrorAlertDialog(): AlertDialog.Builder {
        return AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
    }

    private fun changeEmailTask() {
        val view = view
        // Checks run in this order and stop at the first failure, each with its own alert: both
        // fields filled, password equal (case-sensitive) to the stored one, email well-formed, and
        // email different from the stored one. For example, a correct password with an email equal
        // to the saved one shows the already-exists message and sends nothing.
        val password = view!!.findViewById<EditText>(R.id.password_edit).text.toString()
        val email = view.findViewById<EditText>(R.id.new_email_edit).text.toString()
        if (!Utilities.isNullOrEmpty(password) && !Utilities.isNullOrEmpty(email)){
            if (password.equals(DataPreference.readData(requireActivity(), "password"),false)){
                if (email.isValidEmail()) {
                    if (email==DataPreference.readData(requireActivity(), "email")){
                        ( requireActivity() as MVVMBaseActivity).showErrorAlertDialog(resources.getString(R.string.change_email_error),
                            resources.getString(R.string.email_already_exit)
                        )
                    }else {
                        if ((activity as MVVMBaseActivity).showIsConnected()) {
                            // The currently stored email identifies the account. The request
                            // carries the stored first and last name plus the new email and the
                            // password.
                            viewModel.changeEmail(
                                DataPreference.readData(context, "email"),
                                ChangeEmailRequest(
                                    DataPreference.readData(requireContext(), "First_Name"),
                                    DataPreference.readData(requireContext(), "Last_Name"),
                                    email,
                                    password
                                )
                            )
                        }
                    }
                } else {
                    ( requireActivity() as MVVMBaseActivity).showErrorAlertDialog(resources.getString(R.string.change_email_error),
                        resources.getString(R.string.please_enter_valid_email))
                }
            }else {
                ( requireActivity() as MVVMBaseActivity).showErrorAlertDialog(resources.getString(R.string.change_email_error),
                    getString(R.string.password_no_match))
            }
        }else {
            ( requireActivity() as MVVMBaseActivity).showErrorAlertDialog(resources.getString(R.string.change_email_error),
                getString(R.string.all_fileds_required))
        }
    }

    /**
     * The dialog cannot be cancelled, so its close button is the only way out. That button clears
     * the user's data through GFHomeActivity, whose cast requires that host.
     */
    private fun displaySuccessMessage() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.remove(this)
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.success))
            .setMessage(resources.getString(R.string.account_email_updated))
            .setPositiveButton(resources.getString(R.string.close)) { _, _ ->

                if (activity != null) {
                    (requireActivity() as GFHomeActivity).clearDataOfUser()
                }
            }
          .setCancelable(false)
          .show()
    }
    override fun onDestroy() {
        super.onDestroy()
        viewModel.disposeElements()
    }

    private fun closeSoftKeyboard(context: Context, v: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for no special hide behaviour. Clearing focus stops the view from keeping
        // input focus after the keyboard closes.
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()
    }
}
