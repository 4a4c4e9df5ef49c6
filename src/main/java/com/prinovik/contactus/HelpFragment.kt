/*
 * Builds the help/contact screen from the help response held by the host BaseActivity, or shows a
 * fallback message when that response is null. Each contact channel (website, phone, email, terms,
 * privacy) is shown only when its key exists in the help JSON saved in preferences and the
 * activity's matching value is not an empty string. Buttons and value labels lead to private
 * helpers that re-check both conditions when tapped and then start a browser, dialer, email
 * chooser or fragment transaction. Social links come either from a list in a RecyclerView or from
 * fixed Twitter/Facebook icons, whose URLs setSocialData stores in companion fields that the icon
 * click handlers read later.
 */
package com.prinovik.contactus

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.base.model.HelpTextResponse
import com.prinovik.routes.adapter.ItemClickListener
import com.prinovik.tripplanning.ui.HideShowIconInterface
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.AppPreferences
import com.prinovik.utils.MyLog
import com.prinovik.utils.Utilities
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import org.zalvino.iride.R
import org.json.JSONObject

/**
 * Implements ItemClickListener so that rows of SocialLinksAdapter send their clicks back to
 * onItemClick, which opens the row's URL.
 */
class HelpFragment : TaggedFragment(), ItemClickListener {
    /**
     * Assigned only when the response has a non-empty social list, and before showSocialLinks
     * runs, which reads it.
     */
    private lateinit var socialView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(
        root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Enlarges the tap area of the two small text links; the views are found through
        // requireView, which works here because onCreateView has already returned.
        AdaSupportHelper.expandTouchArea(requireView().findViewById(R.id.terms_of_use), 200)
        AdaSupportHelper.expandTouchArea(requireView().findViewById(R.id.privacy_policy), 200)
        // The nullable cast gives null only when there is no activity; an attached activity that
        // does not implement the interface throws ClassCastException here.
        val hideShowIconInterface: HideShowIconInterface? = activity as HideShowIconInterface?
        hideShowIconInterface?.showHamburgerIcon()

        // With no help response, the whole help layout is hidden and the fallback text is shown,
        // and no texts or click listeners are set up.
        if ((requireActivity() as BaseActivity).helpTextResponse == null) {
            requireView().findViewById<LinearLayout>(R.id.help_layout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.no_helpText).visibility = View.VISIBLE
        } else {
            val data = (requireActivity() as BaseActivity).helpTextResponse

            if (data != null) {
                // Whether a section is visible depends on two sources: the key in the raw JSON
                // stored in preferences and the field on the activity's parsed response.
                if (isHelpTextKeyAvailable("tenant_socials")) {
                    val socialList =
                        (requireActivity() as BaseActivity).helpTextResponse?.socialDataList
                    // A null or empty list falls back to the fixed Twitter/Facebook icons and
                    // hides the list layout.
                    if (socialList.isNullOrEmpty()) {
                        setSocialData(data)
                        requireView().findViewById<LinearLayout>(R.id.social_link_layout).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.social_link_layout).visibility =
                            View.VISIBLE
                        // socialView must be set before showSocialLinks, which gives it a layout
                        // manager and an adapter.
                        socialView = root.findViewById(R.id.social_recyclerview)
                        showSocialLinks(socialList)
                    }


                } else {
                    setSocialData(data)
                    requireView().findViewById<LinearLayout>(R.id.social_link_layout).visibility =
                        View.GONE
                }
            }

            if (isHelpTextKeyAvailable("tenant_website")) {
                // Only an exact empty string hides the button; a null field, or a null response
                // through ?., compares unequal to "" and leaves it visible.
                if ((requireActivity() as BaseActivity).helpTextResponse?.tenantWebsite != "") {
                    requireView().findViewById<Button>(R.id.visit_website).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<Button>(R.id.visit_website).visibility = View.GONE
                }
            } else {
                requireView().findViewById<Button>(R.id.visit_website).visibility = View.GONE
            }

            if (isHelpTextKeyAvailable("tenant_phone")) {
                if ((requireActivity() as BaseActivity).helpTextResponse?.tenantPhone != "") {
                    requireView().findViewById<Button>(R.id.call_cdta).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<Button>(R.id.call_cdta).visibility = View.GONE
                }
            } else {
                requireView().findViewById<Button>(R.id.call_cdta).visibility = View.GONE
            }

            if (isHelpTextKeyAvailable("tenant_email")) {
                if ((requireActivity() as BaseActivity).helpTextResponse?.tenantEmail != "") {
                    requireView().findViewById<Button>(R.id.comments).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<Button>(R.id.comments).visibility = View.GONE
                }
            } else {
                requireView().findViewById<Button>(R.id.comments).visibility = View.GONE
            }


            // Texts are assigned even for hidden views; a null field gives the TextView empty
            // text.
            requireView().findViewById<Button>(R.id.visit_website).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantWebsiteTitle
            requireView().findViewById<TextView>(R.id.tenant_website).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantWebsite
            requireView().findViewById<Button>(R.id.call_cdta).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantPhoneTitle
            requireView().findViewById<TextView>(R.id.tenant_phone).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantPhone
            requireView().findViewById<Button>(R.id.comments).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantEmailTitle
            requireView().findViewById<TextView>(R.id.tenant_email).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantEmail
            requireView().findViewById<TextView>(R.id.tenant_address).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantAddress
            requireView().findViewById<TextView>(R.id.tenant_times).text =
                (requireActivity() as BaseActivity).helpTextResponse?.tenantTimes

            // Each channel has a button and a value label wired to the same action, and that
            // action repeats the visibility checks when tapped.
            root.findViewById<View>(R.id.visit_website).setOnClickListener {
                moveToWebsite()
            }
            root.findViewById<View>(R.id.tenant_website).setOnClickListener {
                moveToWebsite()
            }
            root.findViewById<View>(R.id.call_cdta).setOnClickListener {
                makePhoneCall()
            }
            root.findViewById<View>(R.id.tenant_phone).setOnClickListener {
                makePhoneCall()
            }
            root.findViewById<View>(R.id.comments).setOnClickListener {
                doEmailRequest()
            }
            root.findViewById<View>(R.id.tenant_email).setOnClickListener {
                doEmailRequest()
            }
            // With an app link stored, it is opened in the Twitter app if that package is
            // installed, and the website is opened otherwise; with only a website stored, the
            // website is opened; with neither, the tap does nothing.
            root.findViewById<View>(R.id.twitter).setOnClickListener {
                // Prefer the installed app, fall back to the website
                if (APP_TWITTER.isNotEmpty()) {
                    if (appInstalledOrNot("com.twitter.android")) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(APP_TWITTER)
                            )
                        )
                    } else {
                        // The website URL passes through Utilities.getWebUrl before openBrowser
                        // decides between a web link and a package launch.
                        openBrowser(Utilities.getWebUrl(WEBSITE_TWITTER)!!)
                    }
                } else if (WEBSITE_TWITTER.isNotEmpty()) {
                    openBrowser(Utilities.getWebUrl(WEBSITE_TWITTER)!!)
                }

            }
            // Same choice as for Twitter, using the Facebook package name and the Facebook fields.
            root.findViewById<View>(R.id.facebook).setOnClickListener {
                if (APP_FACEBOOK.isNotEmpty()) {
                    if (appInstalledOrNot("com.facebook.katana")) {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(APP_FACEBOOK))
                        startActivity(intent)
                    } else {
                        openBrowser(Utilities.getWebUrl(WEBSITE_FACEBOOK)!!)
                    }
                } else if (WEBSITE_FACEBOOK.isNotEmpty()) {
                    openBrowser(Utilities.getWebUrl(WEBSITE_FACEBOOK)!!)
                }
            }

            // Terms of use follows the same key-and-non-empty rule as the contact buttons.
            if (isHelpTextKeyAvailable("tenant_terms_of_use")) {
                if ((requireActivity() as BaseActivity).helpTextResponse?.tenantTermsOfUse != "") {
                    requireView().findViewById<TextView>(R.id.terms_of_use).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.terms_of_use).visibility = View.GONE
                }
            } else {
                requireView().findViewById<TextView>(R.id.terms_of_use).visibility = View.GONE
            }

            // The listener is attached whatever the visibility, but a GONE view gets no taps; the
            // replace is added to the back stack so Back returns to this screen.
            root.findViewById<View>(R.id.terms_of_use).setOnClickListener {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, TermsOfUseFragment()).addToBackStack(null)
                    .commit()
            }

            if (isHelpTextKeyAvailable("tenant_privacy_policy")) {
                if ((requireActivity() as BaseActivity).helpTextResponse?.tenantPrivacyPolicy != "") {
                    requireView().findViewById<TextView>(R.id.privacy_policy).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.privacy_policy).visibility = View.GONE
                }
            } else {
                requireView().findViewById<TextView>(R.id.privacy_policy).visibility = View.GONE
            }

            root.findViewById<View>(R.id.privacy_policy).setOnClickListener {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.content_frame, PrivacyPolicyFragment()).addToBackStack(null)
                    .commit()
            }
            // Starts as "" so that a failed package lookup still gives a version label.
            var versionName = ""
            try {
                val pInfo: PackageInfo =
                    requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
                versionName = pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }


            // For example, versionName 2.3.1 shows "v2.3.1"; after a failed lookup the label is
            // just "v".
            root.findViewById<TextView>(R.id.version).text = "v$versionName"
        }
    }

    /**
     * Each icon is shown only when its website field is non-empty; in that case both the website
     * and the app link are copied into the companion fields that the icon click handlers read. The
     * !! operators require non-null website fields, and non-null app fields when the website is
     * set.
     */
    private fun setSocialData(data: HelpTextResponse) {
        if ((data.tenantTwitterWebsite!!).isEmpty()) {
            requireView().findViewById<ImageView>(R.id.twitter).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.twitter).visibility = View.VISIBLE
            WEBSITE_TWITTER = data.tenantTwitterWebsite!!
            APP_TWITTER = data.tenantTwitterApp!!
        }

        if (data.tenantFacebookWebsite!!.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.facebook).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.facebook).visibility = View.VISIBLE
            WEBSITE_FACEBOOK = data.tenantFacebookWebsite!!
            APP_FACEBOOK = data.tenantFacebookApp!!
        }
    }

    /**
     * Social icons are laid out in centred rows that wrap onto new lines when they do not fit the
     * width.
     */
    private fun showSocialLinks(socialListData: ArrayList<SocialLinksModel>) {

        val flexLayoutManager = FlexboxLayoutManager(requireActivity())
        flexLayoutManager.flexDirection = FlexDirection.ROW
        flexLayoutManager.flexWrap = FlexWrap.WRAP
        flexLayoutManager.justifyContent = JustifyContent.CENTER
        socialView.layoutManager = flexLayoutManager

        // Only links with an icon, a URL and a title are shown
        val sortData: List<SocialLinksModel> = socialListData.filter {
            !it.socialIcon.isNullOrBlank()
        }.filter {
            !it.socialUrl.isNullOrBlank()
        }.filter {
            !it.socialTitle.isNullOrBlank()
        }

        // Only filtered entries reach the adapter; for example, three links where one has a blank
        // title give two icons. Passing this as the listener routes taps to onItemClick.
        val adapter = SocialLinksAdapter(requireActivity(), sortData, this)
        socialView.adapter = adapter
    }

    /**
     * Does nothing unless the tenant_email key exists and the email is not an empty string;
     * otherwise it sends ACTION_SEND with that one address in EXTRA_EMAIL, wrapped in a chooser
     * titled from send_email_with.
     */
    private fun doEmailRequest() {
        if (isHelpTextKeyAvailable("tenant_email")) {
            if ((requireActivity() as BaseActivity).helpTextResponse?.tenantEmail != "") {
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(
                        (requireActivity() as BaseActivity).helpTextResponse?.tenantEmail
                    )
                )
                emailIntent.setType(EMAIL_TYPE)
                val intent = Intent.createChooser(
                    emailIntent,
                    resources.getString(R.string.send_email_with)
                )
                startActivity(intent)
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still has to place
     * the call.
     */
    private fun makePhoneCall() {
        if (isHelpTextKeyAvailable("tenant_phone")) {
            if ((requireActivity() as BaseActivity).helpTextResponse?.tenantPhone != "") {
                val intent = Intent(Intent.ACTION_DIAL)
                // The number is appended to the "tel:" scheme, so "5550100" becomes "tel:5550100".
                intent.data =
                    Uri.parse(PREFIX_TELEPHONE + (requireActivity() as BaseActivity).helpTextResponse?.tenantPhone)
                startActivity(intent)
            }
        }
    }

    /**
     * Opens the tenant website in a view intent after passing it through Utilities.getWebUrl; it
     * is guarded by the same key-and-non-empty check as the button.
     */
    private fun moveToWebsite() {
        if (isHelpTextKeyAvailable("tenant_website")) {
            if ((requireActivity() as BaseActivity).helpTextResponse?.tenantWebsite != "") {
                val intent = Intent(Intent.ACTION_VIEW)
                val url: String? = (requireActivity() as BaseActivity).helpTextResponse?.tenantWebsite?.let {
                    Utilities.getWebUrl(it)
                }
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which is turned
     * into false; any package info that is returned means true.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        val pm: PackageManager = requireActivity().packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {

            false
        }
    }

    /**
     * Reads and parses the stored help JSON again on each call; the sentinel default marks
     * "nothing stored", which gives false. The stored text must be a JSON object for the parse to
     * succeed.
     */
    private  fun isHelpTextKeyAvailable(keyString: String): Boolean {
        val helpResponse =
            AppPreferences.getPreference(requireContext()).getString("HELP_TEXT_RESPONSE", "No_Data_Assigned")
        return if(helpResponse != null && helpResponse != "No_Data_Assigned"){
            val json = JSONObject(helpResponse)
            // Checks only top-level keys; a key whose value is null or empty still counts as
            // present.
            json.has(keyString)
        } else{
            false
        }
    }

    /**
     * Text containing "://" is opened as a URI; any other text is treated as a package name and
     * that app is launched. Failures, including an app with no launch intent (the !! throws), are
     * logged instead of propagated.
     */
    private fun openBrowser(linkUrl: String) {
        try {
            var intent = Intent(Intent.ACTION_VIEW)
            if (linkUrl.contains("://")) { // full-links, e.g https://www.google.com
                intent.data = Uri.parse(linkUrl)
            } else {
                // deeplinks @packageNames, e.g. com.google.android.youtube
                intent = activity?.packageManager?.getLaunchIntentForPackage(linkUrl)!!
            }
            startActivity(intent)
        } catch (ex: Exception) {
            MyLog.d("IntentFailed", ex.message)
        }
    }

    /**
     * The four social fields live in the companion object, so they are shared by every
     * HelpFragment instance and keep their values when the fragment is recreated.
     */
    companion object {
        private const val EMAIL_TYPE = "plain/text"
        private const val PREFIX_TELEPHONE = "tel:"
        const val HTTP_PREFIX = "http://"
        const val HTTPS_PREFIX = "https://"

        private var WEBSITE_TWITTER = ""
        private var WEBSITE_FACEBOOK = ""
        private var APP_TWITTER = ""
        private var APP_FACEBOOK = ""
    }

    /**
     * Items from SocialLinksAdapter are SocialLinksModel instances; a null URL is ignored, and any
     * other URL goes through getWebUrl and openBrowser.
     */
    override fun onItemClick(any: Any) {
        val socialUrl = (any as SocialLinksModel).socialUrl
        if (socialUrl != null) {
            openBrowser(Utilities.getWebUrl(socialUrl)!!)
        }
    }

}
