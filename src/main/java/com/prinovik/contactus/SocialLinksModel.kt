/*
 * Gson model for one social link: URL, icon URL and title, each possibly null.
 */
package com.prinovik.contactus

import com.google.gson.annotations.SerializedName

class SocialLinksModel(
    @SerializedName("social_url")  val socialUrl: String?,
    @SerializedName("social_icon") val socialIcon: String?,
    @SerializedName("social_title") val socialTitle: String?
)
