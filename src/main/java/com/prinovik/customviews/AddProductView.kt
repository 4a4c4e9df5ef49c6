/*
 * A counter widget with minus and plus buttons around a number. The buttons do not change the
 * number themselves: each tap tells the registered listener the direction, and the value shown
 * changes only when code writes to `value`. The value starts at 0 and is held in a private field,
 * and the text view is updated on every accepted write.
 */
package com.prinovik.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.prinovik.utils.AdaSupportHelper
import org.zalvino.iride.R

class AddProductView : LinearLayout {
    internal var context: Context? = null

    private lateinit var valueTextView: TextView
    private lateinit var minusButton: ImageButton
    private lateinit var plusButton: ImageButton
    private lateinit var myView: View
    private var productValue: Int = 0
    private lateinit var prodValue: ProdValue

    /**
     * Any value up to MAX_POD_VALUE is stored and shown, including negative ones; for example,
     * setting 3 shows "3".
     */
    var value: Int
        get() = productValue
        set(newValue) {
            if (MAX_POD_VALUE >= newValue) {
                productValue = newValue
                valueTextView.text = "" + newValue
            }
        }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Must be called before either button is tapped, or the lateinit listener throws on first
     * click.
     */
    fun setListener(listener: ProdValue) {
        prodValue = listener
    }

    private fun init(context: Context) {
        myView = View.inflate(context, R.layout.add_product_view, this)
        valueTextView = myView.findViewById(R.id.text_value)
        minusButton = myView.findViewById(R.id.minus_btn)
        plusButton = myView.findViewById(R.id.plus_btn)
        valueTextView.text = "0"
        // Both buttons get a larger touch area through the helper, with 200 passed to it.
        AdaSupportHelper.expendTouchArea(plusButton, 200)
        AdaSupportHelper.expendTouchArea(minusButton, 200)
        plusButton.setOnClickListener { incrementValue() }
        minusButton.setOnClickListener { decrementValue() }
    }

    private fun decrementValue() {
        prodValue.getValue(NEGATIVE)
    }

    private fun incrementValue() {
        prodValue.getValue(POSITIVE)
    }

    /**
     * Receives true for plus and false for minus, matching POSITIVE and NEGATIVE.
     */
    interface ProdValue {
        fun getValue(isIncrement: Boolean)
    }
    companion object {
        private const val MAX_POD_VALUE = Integer.MAX_VALUE
        const val NEGATIVE = false
        const val POSITIVE = true
    }
}
