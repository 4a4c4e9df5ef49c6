package com.prinovik.helpers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.utils.MyLog

import org.zalvino.iride.R

/**
 * Shows the URL passed in the "webviewUrl" argument in a WebView.
 */
class WebViewFragment : TaggedFragment() {

    /**
     * Guards onPageStarted so redirects or several page starts open only one progress dialog
     * before onPageFinished dismisses it.
     */
    private var isProgressShowing = false
    /**
     * Set in onStop and cleared in onResume; while it is set, onPageFinished leaves the progress
     * dialog up.
     */
    private var stopped = false
    /**
     * Set when onPageFinished runs while stopped; onResume then dismisses the progress dialog.
     */
    private var finishedWhileStopped = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get info from the arguments
        val intent = arguments
        // With no arguments the URL is an empty string; a missing key gives null, which skips
        // loadUrl below.
        val webviewUrl = if (intent != null) intent!!.getString("webviewUrl") else ""

        // set the data
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = MyWebViewClient()
        requireView().findViewById<WebView>(R.id.web_view).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        requireView().findViewById<WebView>(R.id.web_view).settings.setSupportZoom(false)
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.allowFileAccess = false
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = false
        requireView().findViewById<WebView>(R.id.web_view).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (webviewUrl != null)
            requireView().findViewById<WebView>(R.id.web_view).loadUrl(webviewUrl)

        // hand the web view to the parent Activity
        (requireActivity() as WebViewActivity).setWebView(requireView().findViewById<WebView>(R.id.web_view))
        // Hidden for each new load; onReceivedError makes it visible again.
        requireView().findViewById<TextView>(R.id.page_unavailable).visibility = View.GONE
    }

    /**
     * Tracks whether the fragment is stopped, so the progress dialog is not dismissed while stopped.
     */
    override fun onResume() {
        super.onResume()
        stopped = false
        if (finishedWhileStopped && isProgressShowing) {
            (requireActivity() as BaseActivity).dismissProgressDialog()
            isProgressShowing = false
        }
        finishedWhileStopped = false
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            requireView().findViewById<TextView>(R.id.page_unavailable).visibility = View.GONE
            MyLog.e(WebViewFragment::class.java.simpleName, "url: $url")
            // Video links go to an external player through ACTION_VIEW, and returning true keeps
            // the WebView from loading them.
            if (url.endsWith(".mp4")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(url), "video/*")
                try {
                    view.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    MyLog.e(WebViewFragment::class.java.simpleName, "no video player for: $url")
                }
            } else if (url.endsWith(".pdf") && !url.contains(GOOGLE_DOCS)) {
                // The contains check stops the viewer URL from being wrapped twice. "a.com/x.pdf"
                // becomes GOOGLE_DOCS_URL + "a.com/x.pdf", which still ends in ".pdf" but contains
                // "docs.google.com", so it falls through to the default handling.
                view.loadUrl(GOOGLE_DOCS_URL + url)
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            finishedWhileStopped = false
            if (!isProgressShowing) {
                (requireActivity() as BaseActivity).showProgressDialog()
                isProgressShowing = true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Dismisses only a dialog this fragment showed, and resets the flag so the next page
            // start shows it again.
            if (!stopped && isProgressShowing) {
                (requireActivity() as BaseActivity).dismissProgressDialog()
                isProgressShowing = false
            } else if (stopped) {
                finishedWhileStopped = true
            }
        }

        override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
            // Always resends the form data, where the default handling would decline.
            resend.sendToTarget()
        }

        /**
         * Called when an error occurs while loading the web page.
         *
         * @param webView     the WebView in which the error occurred
         * @param errorCode   the error code of the error, one of the ERROR_ constants of WebViewClient
         * @param description a String describing the error
         * @param failingUrl  the url that failed to load
         */
        override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
            try {
                // Stops the failed load and shows a blank page, so only the unavailable label is
                // left for the user.
                webView.stopLoading()
            } catch (e: Exception) {
            }
            //empty 'catch' on purpose, handle if an exception in stopLoading() is thrown
            try {
                webView.loadUrl("about:blank")
            } catch (e: Exception) {
            }
            //empty 'catch' on purpose, handle if an exception in loadUrl() is thrown
            requireView().findViewById<TextView>(R.id.page_unavailable).visibility = View.VISIBLE
            super.onReceivedError(webView, errorCode, description, failingUrl)
        }
    }

    companion object {
        private const val GOOGLE_DOCS = "docs.google.com"
        private const val GOOGLE_DOCS_URL = "http://docs.google.com/gview?embedded=true&url="
    }
}
