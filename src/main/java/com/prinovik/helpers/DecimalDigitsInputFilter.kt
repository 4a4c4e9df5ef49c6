package com.prinovik.helpers

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Accepts typed amounts with at most [digitsBeforeDecimal] digits before the decimal point and
 * [digitsAfterDecimal] after it, e.g. 4 and 2 allow "1234.56" but not "12345" or "1.234".
 */
class DecimalDigitsInputFilter(digitsBeforeDecimal: Int, digitsAfterDecimal: Int) : InputFilter {

    private val pattern: Pattern =
        Pattern.compile("[0-9]{0,$digitsBeforeDecimal}(\\.[0-9]{0,$digitsAfterDecimal})?")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest)
            .replace(dstart, dend, source.subSequence(start, end).toString())
            .toString()
        // null keeps the typed text; "" rejects it
        return if (pattern.matcher(result).matches()) null else ""
    }
}
