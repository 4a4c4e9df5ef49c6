/*
 * Hosts a three-tab pager for a ticket, with an ID card page, a barcode page and an information
 * page, and shows their titles in a TabLayout. The inner adapter builds all three child fragments
 * up front and keeps them in a SparseArray keyed by the tab constants, so a page's position and
 * its key are the same number. When the user changes page, the listener gets the fragment at that
 * position through the adapter and calls its onPageSelected, so the page that is now visible can
 * refresh its own state.
 */
package com.prinovik.barcode.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.prinovik.base.TaggedFragment
import com.google.android.material.tabs.TabLayout
import org.zalvino.iride.R

class TicketPagerFragment : TaggedFragment() {

    /**
     * Tab positions, also used as keys of the adapter's fragment array and by the page listener to
     * pick which fragment type to cast to.
     */
    companion object {
        const val TAG_ID_CARD = 0
        const val TAG_BARCODE = 1
        const val TAG_INFORMATION = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_ticket_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        val adapter = TicketFragmentPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.pager).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.pager).currentItem = TAG_BARCODE
        // The listener is added after the barcode tab is made current, so that first selection is
        // not reported here and only later page changes reach it.
        requireView().findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    TAG_ID_CARD -> (getFragment(position) as UserIdCardBarcodeFragment).onPageSelected()
                    TAG_BARCODE -> (getFragment(position) as TicketBarcodeFragment).onPageSelected()
                    TAG_INFORMATION -> (getFragment(position) as TicketInformationFragment).onPageSelected()
                    else -> (getFragment(position) as TicketBarcodeFragment).onPageSelected()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // Tab labels come from the adapter's getPageTitle.
        requireView().findViewById<TabLayout>(R.id.sliding_tabs)
            .setupWithViewPager(requireView().findViewById(R.id.pager))


    }

    /**
     * For a FragmentStatePagerAdapter, instantiateItem returns the fragment already held for that
     * position if there is one, and otherwise creates it through getItem.
     */
    fun getFragment(position: Int): Fragment {
        return requireView().findViewById<ViewPager>(R.id.pager).adapter!!.instantiateItem(requireView().findViewById(R.id.pager), position) as Fragment
    }


    /**
     * Declared inner so that getPageTitle can read the outer fragment's resources.
     */
    inner class TicketFragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private val fragments = SparseArray<Fragment>()

        init {
            val ticketBarcodeFragment: TicketBarcodeFragment = TicketBarcodeFragment()
            ticketBarcodeFragment.onPageSelected()
            val ticketInformationFragment = TicketInformationFragment()
            fragments.append(TAG_ID_CARD, UserIdCardBarcodeFragment())
            fragments.append(TAG_BARCODE, ticketBarcodeFragment)
            fragments.append(TAG_INFORMATION, ticketInformationFragment)
        }

        override fun getItem(position: Int) =
            if (fragments.size() >= position) {
                fragments[position]
            } else {
                TicketBarcodeFragment()
            }

        override fun getPageTitle(position: Int) =
                when (position) {
                    TAG_ID_CARD -> resources.getString(R.string.user_id_card)
                    TAG_BARCODE -> resources.getString(R.string.barcode)
                    TAG_INFORMATION -> resources.getString(R.string.information)
                    else -> resources.getString(R.string.barcode)
                }

        override fun getCount() = fragments.size()
    }
}
