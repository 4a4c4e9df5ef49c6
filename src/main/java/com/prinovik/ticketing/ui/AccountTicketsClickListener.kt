/*
 * Forwards clicks on an account tickets card to the fragment's handleCardClick. The constructor
 * takes a shared ref together with the layouts, chevron images and text views for the inactive and
 * active passes sections. The click handler passes all of them to that static method unchanged,
 * together with the clicked view.
 */
package com.prinovik.ticketing.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Holds references to the views only; it changes none of them itself.
 */
class AccountTicketsClickListener(
    private val ref: Ref.ObjectRef<*>,
    private val inactivePassesContainerLayout: LinearLayout,
    private val accountTicketsMainFragment: AccountTicketsMainFragment,
    private val inactiveChevronImageView: ImageView,
    private val passesInactiveTextView: TextView,
    private val activePassContainerLayout: LinearLayout,
    private val activeChevronImageView: ImageView,
    private val activePassesTextView: TextView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view, which may be null, is passed last so the handler can tell which card
        // was tapped.
        AccountTicketsMainFragment.handleCardClick(
            ref,
            inactivePassesContainerLayout,
            accountTicketsMainFragment,
            inactiveChevronImageView,
            passesInactiveTextView,
            activePassContainerLayout,
            activeChevronImageView,
            activePassesTextView,
            v
        )
    }

}
