package com.prinovik.base.model

import com.prinovik.contactus.SocialLinksModel
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * The help text file: one JSON object whose keys are screen class names and message names, plus
 * the tenant_* contact entries of the help screen. Any key may be missing.
 */
@JsonAdapter(HelpTextResponse.Deserializer::class)
class HelpTextResponse(private val texts: JsonObject) {

    val tenantWebsite: String? get() = getHelpTextName("tenant_website")
    val tenantWebsiteTitle: String? get() = getHelpTextName("tenant_website_title")
    val tenantPhone: String? get() = getHelpTextName("tenant_phone")
    val tenantPhoneTitle: String? get() = getHelpTextName("tenant_phone_title")
    val tenantEmail: String? get() = getHelpTextName("tenant_email")
    val tenantEmailTitle: String? get() = getHelpTextName("tenant_email_title")
    val tenantAddress: String? get() = getHelpTextName("tenant_address")
    val tenantTimes: String? get() = getHelpTextName("tenant_times")
    val tenantTermsOfUse: String? get() = getHelpTextName("tenant_terms_of_use")
    val tenantPrivacyPolicy: String? get() = getHelpTextName("tenant_privacy_policy")
    val tenantTwitterApp: String? get() = getHelpTextName("tenant_twitter_app")
    val tenantTwitterWebsite: String? get() = getHelpTextName("tenant_twitter_website")
    val tenantFacebookApp: String? get() = getHelpTextName("tenant_facebook_app")
    val tenantFacebookWebsite: String? get() = getHelpTextName("tenant_facebook_website")

    /**
     * The "tenant_socials" array; null when the key is missing or not an array.
     */
    val socialDataList: ArrayList<SocialLinksModel>?
        get() = texts.get("tenant_socials")?.takeIf { it.isJsonArray }?.let {
            Gson().fromJson<ArrayList<SocialLinksModel>>(it, object : TypeToken<ArrayList<SocialLinksModel>>() {}.type)
        }

    /**
     * The text stored under the name (a screen's class name or a message key); null when absent
     * or not a plain value.
     */
    fun getHelpTextName(name: String): String? {
        val value = texts.get(name)
        return if (value != null && value.isJsonPrimitive) value.asString else null
    }

    class Deserializer : JsonDeserializer<HelpTextResponse> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HelpTextResponse {
            return HelpTextResponse(json.asJsonObject)
        }
    }
}
