package com.prinovik.autobuy

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.utils.DataPreference
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import org.zalvino.iride.R

class PaymentFragment : TaggedFragment() {
    private var myWedView: WebView? = null

    private var url: String? = null
    /**
     * Set by the first onPageStarted and cleared by the next onPageFinished, so a redirect chain
     * that fires onPageStarted several times calls showProgressDialog only once.
     */
    private var isProgressShowing = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_done, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clear any existing cookies for web view
        val myCookieManager = CookieManager.getInstance()
        // removeAllCookies exists from API 21, and older devices use the earlier single-call
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myCookieManager.removeAllCookies(null)
        } else {
            myCookieManager.removeAllCookie()
        }
        myCookieManager.setAcceptCookie(true)
        // WebViews
        myWedView = view.findViewById(R.id.web_view)

        val baseHost = resources.getString(R.string.is_secure) + "://" + resources.getString(R.string.api_host)
        // The query is the getQueryParam output followed by the walletId read from DataPreference,
        // appended as stored with no encoding.
        url =
            baseHost + "/services/data-api/mobile/payment/autobuy?" + Utilities.getQueryParam(requireActivity()) + "&walletId=" + DataPreference.readData(
                getActivity() as Context?, "walletId"
            )
        MyLog.d("ServerCalls", url)

        // The client is set before loadUrl so that navigations from the first page already go
        // through MyWebViewClient.
        myWedView!!.webViewClient = MyWebViewClient()
        myWedView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        val webSeting = myWedView!!.settings

        webSeting.setSupportZoom(false)
        webSeting.javaScriptEnabled = true
        webSeting.allowFileAccess = false
        webSeting.domStorageEnabled = false
        // LOAD_NO_CACHE fetches every resource from the network, so the page is never served from
        // an earlier session.
        webSeting.cacheMode = WebSettings.LOAD_NO_CACHE
        // The token headers go with this first request only, because the loadUrl in
        // shouldOverrideUrlLoading passes none.
        myWedView!!.loadUrl(url!!, Utilities.getAccessTokenHeadersForWeb(requireContext()))
    }

    inner class MyWebViewClient : WebViewClient() {

        /**
         * Returns true in every branch, so WebView never navigates on its own, and ordinary links
         * are reloaded through view.loadUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Videos open externally, coocoo:// links run native callbacks, the rest stays in this view
            MyLog.e(PaymentFragment::class.java.simpleName, "url: $url")
            // This is a suffix test, so a link such as clip.mp4?x=1 does not match and loads in
            // the view.
            if (url.endsWith(".mp4")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "video/*")
                // Catching the exception keeps a device with no video player from crashing, and
                // the link is still consumed.
                try {
                    view.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    MyLog.e(PaymentFragment::class.java.simpleName, "no video player for: $url")
                }
                return true
            }
            if (url.contains("coocoo://")) {
                // A detached fragment skips the callback, because the dialogs and finish calls
                // need the activity.
                if (getActivity() != null) {
                    nativeCallbacks(url)
                }
            } else {
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            if (!this@PaymentFragment.isProgressShowing) {

                if (getActivity() != null) {

                    (getActivity() as BaseActivity).showProgressDialog()
                }
                this@PaymentFragment.isProgressShowing = true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Dismisses only if this client showed the dialog, which keeps shows and dismisses
            // paired.
            if (this@PaymentFragment.isProgressShowing) {
                if (getActivity() != null) {
                    (getActivity() as BaseActivity).dismissProgressDialog()
                }
                this@PaymentFragment.isProgressShowing = false
            }

        }

        /**
         * Always resends the POST data without asking the user.
         */
        override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
            resend.sendToTarget()
        }

        override fun onReceivedError(
            webView: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // Stops the load and blanks the page so the WebView's own error page is not left on
            // screen, and each step swallows its own exception so the second still runs.
            try {
                webView.stopLoading()
            } catch (e: Exception) {
            }

            try {
                webView.loadUrl("about:blank")
            } catch (e: Exception) {
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    // ---------------------- Native callbacks requested by the page through coocoo:// URLs ------------------- //
    private fun nativeCallbacks(url: String) {
        val command = getNativeCommand(url)
        val params = getNativeParams(url, command)

        // alert needs both title and alertMessage, and pressing OK then also runs the activity's
        // back handling.
        if (command.equals("alert", true)) {
            if (params.containsKey("title") && params.containsKey("alertMessage")) {
                val alertDialog = AlertDialog.Builder(getActivity() as Context)
                    .setTitle(params["title"])
                    .setMessage(params["alertMessage"])
                    .setPositiveButton(R.string.ok) { d, _ ->
                        d.dismiss()
                        requireActivity().onBackPressed()
                    }
                alertDialog.show()
            } else {
                // Missing alert parameters fall back to a generic error, and its OK button only
                // closes the dialog.
                val alertDialog = AlertDialog.Builder(getActivity() as Context)
                    .setTitle(R.string.generic_error_title)
                    .setMessage(R.string.generic_error_msg)
                    .setPositiveButton(R.string.ok) { d, _ ->
                        d.dismiss()

                    }
                alertDialog.show()
            }

        } else {
            // ticketshome and autobuy both finish with RESULT_OK and an empty Intent, and any
            // other command is ignored.
            when {
                "ticketshome".equals(command, ignoreCase = true) -> {
                    getActivity()?.setResult(Activity.RESULT_OK, Intent())
                    requireActivity().finish()
                }

                "autobuy".equals(command, ignoreCase = true) -> {
                    getActivity()?.setResult(Activity.RESULT_OK, Intent())
                    requireActivity().finish()
                }
            }
        }
    }

    private fun getNativeCommand(url: String): String {
        val lastIndex = url.lastIndexOf("coocoo://")
        val commandStart = lastIndex + "coocoo://".length
        val slashIndex = url.indexOf("/", commandStart)

        return if (slashIndex == -1) url.substring(commandStart) else url.substring(commandStart, slashIndex)
    }

    private fun getNativeParams(url: String, command: String): HashMap<String, String> {
        val queryString = url.substring((url.indexOf(command, url.lastIndexOf("coocoo://")) + command.length + 1).coerceAtMost(url.length))
        // dropLastWhile removes trailing empty pieces, such as the one a final & leaves.
        val queryStringArray = queryString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val maps = HashMap<String, String>()
        for (param in queryStringArray) {
            // Pieces without = are skipped, so a bare flag like a&b=1 keeps only b.
            if (!TextUtils.isEmpty(param) && param.contains("=")) {
                var equalIndex = param.indexOf("=")
                // Only + and %20 are turned into spaces, and other percent escapes stay as
                // written.
                var key = param.substring(0, equalIndex)
                            key = key.replace("+", " ")
                                .replace("%20", " ").trim { it <= ' ' }
                equalIndex = param.indexOf(key) + key.length + 1
                var value = param.substring(equalIndex)
                value = value.replace("+", " ")
                    .replace("%20", " ").trim { it <= ' ' }
                // When a key repeats, the later value replaces the earlier one.
                maps[key] = value
            }
        }
        return maps
    }
}
