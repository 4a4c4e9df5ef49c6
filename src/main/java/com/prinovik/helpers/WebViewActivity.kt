/*
 * Hosts a WebViewFragment pane and routes Back so that it first closes the help slider, then steps
 * back through web history, then leaves the activity. Web history is only used after setWebView
 * has been called; until then Back skips that step.
 */
package com.prinovik.helpers

import android.os.Bundle
import android.webkit.WebView
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import org.zalvino.iride.R

class WebViewActivity : BaseActivity() {

    private var webView: WebView? = null

    protected override fun logActivityName(): String {
        return "WebViewActivity"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pane BaseActivity adds goes into this layout's fragment_content.
        setContentView(R.layout.activity_web_view)
        setRequestedOrientation(5)
    }

    protected override fun onCreatePane(): TaggedFragment {
        return WebViewFragment()
    }

    fun setWebView(webView: WebView) {
        this.webView = webView
    }

    /**
     * The order matters: an open slider takes Back before the page does, and the activity closes
     * only when neither can handle it.
     */
    override fun onBackPressed() {
        val slider = helpSlider
        if (slider != null  && slider.isShowing()) {
            slider.hide()
        } else if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
