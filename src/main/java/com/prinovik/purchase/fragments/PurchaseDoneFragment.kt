/*
 * Shows a payment page in a WebView and turns the page's custom-scheme links into native actions
 * such as alert dialogs or closing the purchase flow. onViewCreated clears cookies, then either
 * loads the INTENT_DATA argument as is or builds a URL from resources, the stored order id, a
 * guest or regular wallet id and an optional optionsKey. MyWebViewClient handles every navigation:
 * ".mp4" links go to an external video player, links containing NATIVE_COMMAND go to
 * nativeCallbacks, and all others are reloaded in the same view. Page start and finish show or
 * hide the host's progress dialog and lock or unlock its back button. The PurchaseViewModel is
 * scoped to the activity, so the purchase step set in onResume is shared with the host.
 */
package com.prinovik.purchase.fragments

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.purchase.PurchaseStepsActivity
import com.prinovik.purchase.viewmodel.PurchaseViewModel
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.microsoft.appcenter.analytics.Analytics

import org.zalvino.iride.R

class PurchaseDoneFragment : TaggedFragment() {

    private lateinit var myWedView: WebView
    private lateinit var url: String

    /**
     * Set on the first onPageStarted and cleared in onPageFinished, so several page starts before
     * a finish (for example redirects) show the progress dialog only once.
     */
    private var isProgressShowing = false
    private lateinit var viewModel : PurchaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity as the ViewModel store, so this fragment and its host share one
        // PurchaseViewModel; the cast throws if the host is not a BaseActivity.
        viewModel = ViewModelProvider(requireActivity(), (activity as BaseActivity).viewModelFactory).get(PurchaseViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_done, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All cookies are cleared before any load, so the page never sees cookies from an earlier
        // session; API 21 and up use removeAllCookies, older versions use the deprecated
        // removeAllCookie.
        val cookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null)
        } else {
            cookieManager.removeAllCookie()
        }
        cookieManager.setAcceptCookie(true)

        myWedView = view.findViewById(R.id.web_view)

        var htmlString : String? = null

        // requireArguments throws if the fragment was created without a bundle; when INTENT_DATA
        // is present it is passed to loadUrl unchanged and no URL is built.
        if (requireArguments().getString("INTENT_DATA") != null) {
            htmlString = requireArguments().getString("INTENT_DATA")
            MyLog.d("htmlString",htmlString)
        } else {
            var optionsKey = ""
            // If optionsKey is missing, the !! throws, the exception is swallowed and optionsKey
            // stays empty, so the URL simply ends with the wallet id.
            try {
                optionsKey = requireArguments().getString("optionsKey")!!
            } catch (ignore: Exception) {
            }


            // Guest users read the wallet id through readGuestWalletId under "walletId_guest",
            // others through readData under "walletId"; with order 42 and wallet 7 the URL ends
            // "...page?<query params>&orderId=42&walletId=7" followed by optionsKey.
            if (Utilities.isGuestUser()) {
                url = requireActivity().resources!!.getString(R.string.is_secure) + "://" + resources.getString(R.string.api_host) +
                        URL_DATA + Utilities.getQueryParam(requireActivity()) +
                        ORDER_ID_PARAM + DataPreference.readData(
                    requireContext(),
                    "order_id"
                ) + WALLET_ID_PARAM + DataPreference.readGuestWalletId(
                    requireActivity(),
                    "walletId_guest"
                ) + optionsKey
            } else {
                url =
                    ((((((requireActivity().resources!!.getString(R.string.is_secure) + "://" +
                            resources.getString(R.string.api_host)) + URL_DATA) +
                            Utilities.getQueryParam(requireActivity())) +
                            ORDER_ID_PARAM) +
                            DataPreference.readData(requireContext(), "order_id")) +
                            WALLET_ID_PARAM) + DataPreference.readData(
                        requireActivity(),
                        "walletId"
                    ) + optionsKey
            }
            MyLog.d("ServerCalls", url)
            // The access-token headers go only with this request; pages loaded later through
            // shouldOverrideUrlLoading call loadUrl without them.
            myWedView.loadUrl(url, Utilities.getAccessTokenHeadersForWeb(requireActivity()))
        }

        if (null != htmlString)
            myWedView.loadUrl(htmlString, Utilities.getAccessTokenHeadersForWeb(requireActivity()))

        myWedView.webViewClient = MyWebViewClient()
        myWedView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        val webSettings = myWedView.settings
        webSettings.setSupportZoom(false)
        // JavaScript is enabled for the page while file access and DOM storage stay off, and
        // LOAD_NO_CACHE makes each load go to the network.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setAllowFileAccess(false)
        webSettings.setDomStorageEnabled(false)

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)

    }

    override fun onResume() {
        super.onResume()
        // Publishes step 4 to the shared view model each time the fragment resumes, including on
        // return from another screen.
        viewModel.purchaseStep.value = 4
    }

    /*
    * Webview Client
    * */
    inner class MyWebViewClient : WebViewClient() {
        /**
         * Every branch returns true, so the WebView never navigates by itself. The ".mp4" test
         * runs before the native-command test, so a native URL ending in ".mp4" is treated as a
         * video.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            MyLog.e("WebViewFragment", "url: $url")
            return if (url.endsWith(".mp4")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "video/*")
                try {
                    // If no installed app can play the video, the error is only logged and the
                    // navigation still counts as handled.
                    view.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    MyLog.e("PurchaseDoneFragment", "no video player for: $url")
                }
                true
            } else if (url.contains(NATIVE_COMMAND)) {
                // The event is tracked for every native command, alerts included, before the
                // command is dispatched.
                Analytics.trackEvent("PassesPurchaseComplete")
                nativeCallbacks(url)
                true
            } else {
                view.loadUrl(url)
                true
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            MyLog.e(this::class.java.getSimpleName(), "onPageStarted")
            // When the fragment is detached, getActivity is null and no dialog is shown, but the
            // flag is still set; the host must be both a BaseActivity and a PurchaseStepsActivity
            // or the casts throw.
            if (!isProgressShowing) {
                if (getActivity() != null) {
                    (getActivity() as BaseActivity).showProgressDialog()
                    (getActivity() as PurchaseStepsActivity).isBackButtonDisabled = true
                }
                isProgressShowing = true
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            MyLog.e(this::class.java.getSimpleName(), "finished")
            // Cleared even when the activity is gone, so the next page start can show the dialog
            // again.
            isProgressShowing = false
            if (getActivity() != null) {
                (getActivity() as BaseActivity).dismissProgressDialog()
                (getActivity() as PurchaseStepsActivity).isBackButtonDisabled = false
            }
        }

        override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
            MyLog.e(this::class.java.getSimpleName(), "onFormResubmission")
            // Resends the form data without asking the user.
            resend.sendToTarget()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            MyLog.e(this::class.java.getSimpleName(), "onReceivedError")
            // Stop Loading current page
            try {
                // Stops the load when the main frame reports an error; an exception from a null
                // view is caught and printed.
                if (request?.isForMainFrame == true) {
                    view!!.stopLoading()
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }

        }
    }

    /*
    * Interaction with Native Code
    * */
    private fun nativeCallbacks(url: String) {
        val command = getNativeCommand(url)
        val parms = getNativeParams(url, command)
        if (command.equals(NATIVE_ALERT, ignoreCase = true)) {
            if (parms.containsKey(ALERT_TITLE) && parms.containsKey(ALERT_MESSAGE)) {
                // The dialog cannot be cancelled, so the user must press OK, which closes the host
                // activity; if the fragment has no context, nothing happens.
                val context = context ?: return
                AlertDialog.Builder(context)
                    .setTitle(parms[ALERT_TITLE])
                    .setMessage(parms[ALERT_MESSAGE])
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        requireActivity().finish()
                    }
                    .show()
            } else {
                // When title or message is missing, a generic error is shown and the activity
                // stays open.
                val context = context ?: return
                AlertDialog.Builder(context)
                    .setTitle(R.string.generic_error_title)
                    .setMessage(R.string.generic_error_msg)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        } else if (command.equals(NATIVE_TICKETS_HOME, ignoreCase = true)) {
            requireActivity().finish()
        }
    }

    private fun getNativeCommand(url: String): String {
        // Starts after the last occurrence of the scheme; for the example above, start is 0 + 9 =
        // 9, the next "/" is at 14 and the result is "alert". With no "/" after it, the command
        // runs to the end of the URL.
        val start = url.lastIndexOf(NATIVE_COMMAND) + NATIVE_COMMAND.length
        val end = url.indexOf("/", start)
        return url.substring(
            start,
            if (end < 0) url.length else end
        )
    }

    private fun getNativeParams(url: String, command: String): Map<String, String> {
        // Skips the command and one separator character (index 9 + 5 + 1 = 15 in the example);
        // minOf clamps the index so a command at the very end yields an empty string instead of
        // throwing.
        val params = url.substring(minOf(url.lastIndexOf(command) + command.length + 1, url.length))
        val pairs =
            params.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val paramMap = HashMap<String, String>()
        var key: String
        var value: String
        for (pair in pairs) {
            if (!TextUtils.isEmpty(pair)) {
                key = pair.substring(0, pair.indexOf("="))
                // Only "+" and "%20" are turned into spaces; other percent escapes stay as they
                // are.
                key = key.replace("+", " ").replace("%20", " ").trim { it <= ' ' }

                // The value is everything after the first "=" that follows the key, and a repeated
                // key overwrites the earlier value in the map.
                value =
                    pair.substring(pair.indexOf(key) + key.length + 1)
                value = value.replace("+", " ").replace("%20", " ").trim { it <= ' ' }
                paramMap[key] = value
            }
        }

        return paramMap
    }

    companion object {

        /**
         * URL_DATA ends with "?" so the query params come straight after it, and the two params
         * below start with "&" to continue the same query string.
         */
        private const val URL_DATA = "/services/data-api/mobile/payment/page?"
        private const val ORDER_ID_PARAM = "&orderId="
        private const val WALLET_ID_PARAM = "&walletId="
        private const val NATIVE_COMMAND = "coocoo://"
        private const val NATIVE_ALERT = "alert"
        private const val ALERT_TITLE = "title"
        private const val ALERT_MESSAGE = "message"
        private const val NATIVE_TICKETS_HOME = "ticketshome"
    }
}
