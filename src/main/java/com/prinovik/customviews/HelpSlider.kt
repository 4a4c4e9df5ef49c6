package com.prinovik.customviews

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.prinovik.utils.MyGestureDetector
import com.prinovik.utils.Utilities

import org.zalvino.iride.R

/**
 * Renders and displays the HTML content in the help webview.
 */
class HelpSlider(
    /**
     * Activity used to build the webview and slide it onto the screen.
     */
    private val activity: Activity
) {

    /**
     * The parent FrameLayout that will contain the content view and help webview.
     */
    private var parent: FrameLayout? = null

    /**
     * The layout which contains the activity's content view.
     */
    private var content: ViewGroup? = null

    /**
     * The root layout of the help screen.
     */
    private var relativeLayout: RelativeLayout? = null

    /**
     * The current position of the webview.  This value is used to correctly animate the open
     * and close of the help slider.  The top of the screen is 0.f, and the height of the screen
     * is the bottom value.
     */
    private var oldYValue: Float = 0f

    /**
     * The inflated help slider view.
     */
    private var helpSlider: View? = null

    /**
     * The action bar height in pixels.
     */
    private var actionBarHeight: Int = 0

    /**
     * The height of the screen in pixels.
     */
    private var screenHeight: Float = 0f

    /**
     * The TextView in the help screen that shows the close hint.
     */
    private var doubleTapHelpTv: TextView? = null

    /**
     * True if the help slider is open, false otherwise.
     */
    private var helpSliderShown: Boolean = false


    /**
     * Get the current state of the help slider.
     *
     * @return Returns true if the help slider is open, false otherwise.
     */
    fun isShowing(): Boolean {
        return helpSliderShown
    }

    // True when an accessibility service with spoken feedback is enabled.
    private fun isScreenReaderOn(context: Context): Boolean {
        var screenReaderOn = false

        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

        if (am != null && am.isEnabled()) {
            val serviceList = am.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            if (serviceList.isNotEmpty()) {
                screenReaderOn = true
            }
        }

        return screenReaderOn
    }

    /**
     * Builds the help view, inserts it above the activity content in a FrameLayout, and leaves it
     * parked one full height below its place. It stays hidden until show() is called.
     */
    fun createHelpSlider(helpText: String) {
        val html = Utilities.getHtmlData(helpText, activity)

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        helpSlider = inflater.inflate(R.layout.help_slider, null)
        relativeLayout = helpSlider!!.findViewById<RelativeLayout>(R.id.help_screen)

        // With spoken feedback on, a single click anywhere on the help screen closes it. Otherwise
        // only a double tap on a direct ScrollView child closes it.
        if (isScreenReaderOn(activity)) {
            relativeLayout?.setOnClickListener { hide() }
        } else {
            addDoubleTapListener(relativeLayout!!)
        }

        val webView = helpSlider!!.findViewById<WebView>(R.id.webView)
        doubleTapHelpTv = helpSlider!!.findViewById<TextView>(R.id.doubleTapHelpTv)
        webView.getSettings().setJavaScriptEnabled(true)

        webView.setOnTouchListener(object : View.OnTouchListener {

            private val gestureDetector: GestureDetector

            init {
                gestureDetector = GestureDetector(activity, MyGestureDetector(activity))
            }

            fun getGestureDetector(): GestureDetector {
                return gestureDetector
            }

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // A null event is reported as consumed, so the webview never receives it.
                return if (event != null) gestureDetector.onTouchEvent(event) else true
            }
        })

        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the string "null", which matches neither scheme and falls
                // through to the default handling.
                val url = request?.url.toString()

                if (url.startsWith("tel:")) {
                    handleTelLink(url)
                    return true
                }

                if (url.startsWith("mailto:")) {

                    // The recipient address is taken from the parsed link, without any query part.
                    val email = MailTo.parse(url).to
                    val intent = Intent(Intent.ACTION_SEND)

                    // Add the recipients
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    intent.setType("message/rfc822")
                    activity.startActivity(intent)
                    return true
                }

                // Any other link keeps the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, request)
            }
        })

        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

        webView.visibility = View.VISIBLE

        val mGestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                hide()
                return true
            }

            // Returning true from onDown lets the detector go on receiving the rest of the
            // gesture, so onDoubleTap can fire.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })

        // The listener always returns true, so touches on the slider are never passed on to the
        // content beneath it.
        helpSlider?.setOnTouchListener { v, event ->
            mGestureDetector.onTouchEvent(event)
            true
        }

        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT)
        helpSlider!!.setLayoutParams(params)

        try {
            // Takes the parent of android.R.id.content when it is a LinearLayout, and falls back
            // to another view when the cast fails.
            content = activity.findViewById<View>(android.R.id.content).getParent() as LinearLayout
        } catch (e: ClassCastException) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                content = activity.findViewById(android.R.id.content)
            } else {
                content = activity.findViewById<View>(android.R.id.content).getParent() as ViewGroup
            }
        }

        try {
            // The slider can only overlay the content inside a FrameLayout. When the parent is a
            // LinearLayout, a new FrameLayout is inserted at index 0 first, and then the content
            // is moved into it.
            parent = content!!.getParent() as FrameLayout
        } catch (e: ClassCastException) {
            val linearParent = content!!.getParent() as LinearLayout

            parent = FrameLayout(activity)
            linearParent.addView(parent, 0)

            linearParent.removeView(content)
            parent!!.addView(content)
        }

        parent!!.addView(helpSlider)

        // Both ends sit at 1.0 of its own height, and with fill-after the view keeps being drawn
        // one height lower, off the bottom edge.
        val slideDown = TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f)
        slideDown.setFillAfter(true)

        helpSlider!!.startAnimation(slideDown)

        val displaymetrics = DisplayMetrics()
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        screenHeight = displaymetrics.heightPixels.toFloat()

        // The first show() starts its slide from the bottom of the screen.
        oldYValue = screenHeight
    }

    private fun handleTelLink(url: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }

    /**
     * Only direct ScrollView children get the double tap; ScrollViews nested deeper are not
     * reached.
     */
    private fun addDoubleTapListener(helpSlider: RelativeLayout) {

        val childCount = helpSlider.childCount
        for (i in 0 until childCount) {
            val childView = helpSlider.getChildAt(i)

            if (childView is ScrollView) {

                val mGestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        hide()
                        return true
                    }

                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }
                })

                childView.setOnTouchListener { v, event ->
                    mGestureDetector.onTouchEvent(event)
                    true
                }
            }


        }
    }

    /**
     * Slides the help slider up and onto the screen.
     */
    fun show(animate: Boolean) {
        // Slides from oldYValue, which is the screen height after create or hide, and from
        // actionBarHeight after a show.
        val slideUp = TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, oldYValue, Animation.ABSOLUTE, 1.0f)
        slideUp.setDuration((500).toLong())

        if (animate)
            helpSlider!!.startAnimation(slideUp)
        // A later hide() starts its slide from this value.
        oldYValue = actionBarHeight.toFloat()
        helpSliderShown = true
        if (doubleTapHelpTv != null)
            doubleTapHelpTv!!.text = activity.getString(R.string.help_label_close)
    }

    /**
     * Hides the help slider to the bottom of the screen.
     */
    fun hide() {
        // Requires createHelpSlider() to have run first, since helpSlider, parent and content are
        // dereferenced with !!.
        val slideDown = TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, oldYValue, Animation.ABSOLUTE, screenHeight)
        slideDown.setFillAfter(true)
        slideDown.setDuration((500).toLong())
        oldYValue = screenHeight

        helpSlider!!.startAnimation(slideDown)
        // The slider is detached right after its animation starts. show() does not add it back, so
        // createHelpSlider() must run again before it can be seen.
        parent!!.removeView(helpSlider)

        // Assumes content sits in a FrameLayout, which createHelpSlider() ensures. Its margins are
        // reset to zero.
        var params = content!!.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        content!!.layoutParams = params

        helpSliderShown = false

        if (doubleTapHelpTv != null)
            doubleTapHelpTv!!.text = activity.getString(R.string.help_label)

    }
}
