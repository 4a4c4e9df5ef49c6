package com.prinovik.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import org.zalvino.iride.R

/**
 * A circular badge that draws a route label.
 */

class RouteBadge : View
{
    // default values used if nothing is set.
    private var defaultRadius = 70

    // properties that need to be set
    private var badgeColor: Int = 0
    private var labelColor: Int = 0
    private var labelSize: Int = 0
    private var badgeLabel: String? = null

    // reused and updated in onDraw()
    private var badgePaint: Paint? = null
    private var bounds: Rect? = null


    constructor(context: Context) : super(context) {
        customize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        customize(context, attrs)
    }

    /**
     * Method that reads in the attributes that were used
     * when declaring this view in XML
     * @param context the callers context
     * @param attrs the callers attribute set
     */
    private fun customize(context: Context, attrs: AttributeSet?) {
        // read in default dimension
        defaultRadius = context.resources.getDimensionPixelSize(R.dimen.route_badge_small)

        badgePaint = Paint()
        bounds = Rect()

        // customize attributes
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.RouteBadge,
                0, 0
            )

            try {
                // Colors are read as plain integers. The default of 0 is fully transparent, and
                // without attrs both colors stay 0.
                badgeColor = ta.getInteger(R.styleable.RouteBadge_badgeColor, 0)
                labelColor = ta.getInteger(R.styleable.RouteBadge_labelColor, 0)
                labelSize = ta.getDimensionPixelSize(R.styleable.RouteBadge_labelSize, 0)
                badgeLabel = ta.getString(R.styleable.RouteBadge_badgeLabel)
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                ta.recycle()
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        // A null or empty label draws nothing at all, not even the circle.
        if (!TextUtils.isEmpty(badgeLabel)) {
            // determine correct x,y,r params for circle
            val r = measuredWidth / 2
            val cx = r.toFloat()
            val cy = r.toFloat()

            // set paint properties
            badgePaint!!.style = Paint.Style.FILL
            badgePaint!!.isAntiAlias = true
            badgePaint!!.color = badgeColor

            // draw background
            canvas.drawCircle(cx, cy, r.toFloat(), badgePaint!!)

            // set paint properties for text
            badgePaint!!.color = labelColor
            badgePaint!!.textAlign = Paint.Align.CENTER
            badgePaint!!.textSize = labelSize.toFloat()

            // get size of char being drawn
            badgePaint!!.getTextBounds("0", 0, 1, bounds)

            // draw font
            canvas.drawText(badgeLabel!!, cx, (r + bounds!!.height() / 2).toFloat(), badgePaint!!)
        }
    }

    /**
     * Sizes the badge to the default radius unless an exact size is required.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Its result is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val w: Int
        val h: Int

        //Measure Width
        if (widthMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            w = widthSize
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            // use the MIN of the defaultRadius and the actual size
            w = Math.min(defaultRadius, widthSize)
        } else {
            //Be whatever you want
            w = defaultRadius
        }

        //Measure Height
        if (heightMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            h = heightSize
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            // use the MIN of the defaultRadius and the actual size
            h = Math.min(defaultRadius, heightSize)
        } else {
            //Be whatever you want
            h = defaultRadius
        }

        //MUST CALL THIS
        setMeasuredDimension(w, h)

    }

}
