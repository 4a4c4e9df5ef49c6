package com.prinovik.utils

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Money as shown and stored by the app: two decimals with a dot, e.g. 2.5f gives "2.50". A null
 * amount reads as "0.00".
 */
fun getStringValue(value: Float?): String = String.format(Locale.US, "%.2f", value ?: 0f)

fun getStringValue(value: Double?): String = String.format(Locale.US, "%.2f", value ?: 0.0)

@JvmName("stringValueOf")
fun Float?.getStringValue(): String = getStringValue(this)

@JvmName("stringValueOf")
fun Double?.getStringValue(): String = getStringValue(this)

/**
 * Rounds half up to two decimals, or to three with [toThreeDecimals]. Callers first take three
 * decimals and then two, so binary leftovers such as 2.67499999 still round to 2.68.
 */
fun Double.roundOffDecimal(toThreeDecimals: Boolean = false): Double {
    return BigDecimal(this.toString())
        .setScale(if (toThreeDecimals) 3 else 2, RoundingMode.HALF_UP)
        .toDouble()
}

/**
 * The amount typed in a money field, ignoring the leading "$" the field shows; 0.0 when empty or
 * not a number.
 */
fun getDouble(editText: EditText?): Double {
    val text = editText?.text?.toString()?.replace("$", "")?.trim()
    return text?.toDoubleOrNull() ?: 0.0
}

fun showToast(context: Context, message: String?) {
    Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIn")
fun Context.showToast(message: String?) = showToast(this, message)

fun isValidEmail(email: String): Boolean =
    email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

@JvmName("isValidEmailAddress")
fun String.isValidEmail(): Boolean = isValidEmail(this)

/**
 * A phone number as typed: digits with optional spaces, dashes, dots, brackets or a leading "+",
 * holding 10 to 15 digits.
 */
fun isValidMobile(mobile: String): Boolean {
    val digits = mobile.count { it.isDigit() }
    return Patterns.PHONE.matcher(mobile.trim()).matches() && digits in 10..15
}

/**
 * The email must be well formed; the password only present.
 */
fun isInputDataValid(email: String, password: String): Boolean =
    isValidEmail(email) && password.isNotEmpty()

/**
 * True when the email or the password is missing.
 */
fun isLoginDetailsEmpty(email: String, password: String): Boolean =
    email.trim().isEmpty() || password.isEmpty()

/**
 * True when any of the registration fields is missing, so the form cannot be sent ("all fields
 * required").
 */
fun isAllFieldsAreEmpty(
    email: String,
    password: String,
    confirmPassword: String,
    firstName: String,
    lastName: String
): Boolean = listOf(email, password, confirmPassword, firstName, lastName).any { it.trim().isEmpty() }

/**
 * Drops emoji and other pictographs from typed text; everything else passes unchanged.
 */
val EMOJI_FILTER: InputFilter = InputFilter { source, start, end, _, _, _ ->
    var changed = false
    val kept = StringBuilder()
    var index = start
    while (index < end) {
        val codePoint = Character.codePointAt(source, index)
        val type = Character.getType(codePoint)
        if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt() ||
            Character.isSupplementaryCodePoint(codePoint)
        ) {
            changed = true
        } else {
            kept.appendCodePoint(codePoint)
        }
        index += Character.charCount(codePoint)
    }
    if (changed) kept.toString() else null
}

/**
 * Keeps accessibility services on the fragment the user sees: when a fragment's view is created,
 * the views of the fragments below it are hidden from them, and shown again when it goes away.
 */
fun setupForAccessibility(fragmentManager: FragmentManager) {
    fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f.parentFragmentManager === fragmentManager) {
                updateAccessibility(fragmentManager, f)
            }
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            if (f.parentFragmentManager === fragmentManager) {
                updateAccessibility(fragmentManager, fragmentManager.fragments.lastOrNull { it !== f && it.view != null })
            }
        }
    }, false)
}

@JvmName("setupForAccessibilityOf")
fun FragmentManager.setupForAccessibility() = setupForAccessibility(this)

private fun updateAccessibility(fragmentManager: FragmentManager, top: Fragment?) {
    for (fragment in fragmentManager.fragments) {
        fragment.view?.importantForAccessibility = if (top == null || fragment === top) {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}
