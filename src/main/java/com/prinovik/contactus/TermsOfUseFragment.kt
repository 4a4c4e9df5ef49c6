/*
 * Shows the tenant terms of use as HTML inside a text view. When the view is created, it asks the
 * host activity to show its back icon and reads the terms text from the host activity's help-text
 * response. It then renders that text as HTML for the running OS version and sets the text view to
 * scroll and follow links.
 */
package com.prinovik.contactus

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.tripplanning.ui.HideShowIconInterface
import org.zalvino.iride.R

class TermsOfUseFragment : TaggedFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_text_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as HideShowIconInterface?)?.showBackIcon()
        requireView().findViewById<TextView>(R.id.text_view).movementMethod = ScrollingMovementMethod()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The host must be a BaseActivity or this cast throws.
            requireView().findViewById<TextView>(R.id.text_view).text = Html.fromHtml((activity as BaseActivity).helpTextResponse?.tenantTermsOfUse, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            requireView().findViewById<TextView>(R.id.text_view).text = Html.fromHtml((activity as BaseActivity).helpTextResponse?.tenantTermsOfUse)
        }
        // LinkMovementMethod also scrolls, so this final assignment keeps scrolling and adds
        // clickable links.
        requireView().findViewById<TextView>(R.id.text_view).movementMethod = LinkMovementMethod.getInstance()
    }
}
