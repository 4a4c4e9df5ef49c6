/*
 * Shows Places autocomplete predictions as two-line rows holding primary and secondary text, with
 * the matched parts in bold through StyleSpan. Tapping a row sends that prediction and the
 * adapter's type to the OnPlaceSelection callback; type is AppUtils.SOURCE unless the caller
 * passes another.
 */
package com.prinovik.tripplanning.dataadapters

import android.app.Activity
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.prinovik.helpers.AppUtils
import com.google.android.libraries.places.api.model.AutocompletePrediction
import org.zalvino.iride.R

class PlacesAdapter(private val context: Activity, private val mutableList: List<AutocompletePrediction>, private val onPlaceSelection: OnPlaceSelection, private val type: Int = AppUtils.SOURCE) :
    ArrayAdapter<AutocompletePrediction>(context, R.layout.search_address_itemview1, mutableList) {


    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater

        // A fresh row is inflated on every call; the recycled view argument is not used.
        val rowView = inflater.inflate(R.layout.search_address_itemview1, null, true)
        val maintxt = rowView.findViewById<View>(R.id.text1) as TextView
        val subtxt = rowView.findViewById<View>(R.id.text2) as TextView
        val prediction = mutableList[position]
        // The Places API applies the span to the substrings that matched the query.
        maintxt.text = prediction.getPrimaryText(StyleSpan(Typeface.BOLD))
        subtxt.text = prediction.getSecondaryText(StyleSpan(Typeface.BOLD))


        rowView.setOnClickListener {
            onPlaceSelection.onPlaceSelected(prediction, type)
        }
        return rowView
    }
}
