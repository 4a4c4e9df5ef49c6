/*
 * Binds each FareCapData entry to one row of the fare cap list: a tier title, a labelled accrual
 * start date, an accrued amount, and one key/value line appended for each fare set.
 * onCreateViewHolder inflates the row layout, MyViewHolder looks up its text views once, and
 * onBindViewHolder fills them from the entry at that position. Amounts get a leading dollar sign
 * in front of the text from getStringValue.
 */
package com.prinovik.fare_cap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prinovik.fare_cap.models.FareCapData
import com.prinovik.fare_cap.models.FareCapResponse
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue

import org.zalvino.iride.R

/**
 * The context supplies the label strings and the inflater for fare set lines; the list is read by
 * index, and its size is the item count.
 */
class FareCapAdapter(private val context: Context, private val arrayList: List<FareCapData>) :
    RecyclerView.Adapter<FareCapAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_advanced_fare_cap, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data: FareCapData = arrayList[position]
        // Holders are never reused, so fare set lines appended to dynamicLayout on one bind do not
        // pile up on a row later shown for another position.
        holder.setIsRecyclable(false)


        holder.accrualDateViewKey.text = context.getString(R.string.accrual_start_date)
        holder.amountAccruedViewKey.text = context.getString(R.string.amount_accrued)
        holder.amountAmountNeededViewKey.text = context.getString(R.string.amount_needed)


        // A missing tier or start time shows the n/a text instead of a formatted date.
        if (data.captier?.accuralStart != null) {
            holder.accrualDateViewValue.text =
                Utilities.getTimeFromMillisForAdvancedFareCap(data.captier?.accuralStart.toString())
        } else {
            holder.accrualDateViewValue.text = context.getString(R.string.n_a)
        }
        holder.amountAccruedViewValue.text = "$" + getStringValue(data.captier?.accuredAmount)
        // If the tier or its name is null, the title shows the n/a text.
        holder.titleTv.text = data.captier?.name?.toString() ?: context.getString(R.string.n_a)

        // A null or empty fare set list adds no lines to the row.
        if (!data.faresets.isNullOrEmpty()) {
            addDynamicData(holder.dynamicLayout, data.faresets)
        }


    }

    private fun addDynamicData(
        linearLayoutMain: LinearLayout,
        faresets: List<FareCapResponse.Result.Fareset?>?
    ) {
        // Each fare set gets its own inflated key/value view, and a null entry still produces a
        // line.
        faresets?.forEach {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.key_value_view_advanced_cap, null)
            val keyTextViewOne = view.findViewById<TextView>(R.id.key)
            val valueTextViewOne = view.findViewById<TextView>(R.id.value)
            // Add the view to the parent layout
            linearLayoutMain.addView(view)
            keyTextViewOne.text = it?.name.toString() + ": "
            valueTextViewOne.text = "$" + getStringValue(it?.amountNeeded)

        }

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * The row layout repeats one key/value include under several ids, so each label and value is
     * found inside its include first.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTv: TextView = view.findViewById(R.id.titleTv)
        val accrualDateViewKey: TextView =
            view.findViewById<View>(R.id.accrual_date_view).findViewById(R.id.key)
        val accrualDateViewValue: TextView =
            view.findViewById<View>(R.id.accrual_date_view).findViewById(R.id.value)


        val amountAccruedViewValue: TextView =
            view.findViewById<View>(R.id.amount_accrued_view).findViewById(R.id.value)
        val amountAccruedViewKey: TextView =
            view.findViewById<View>(R.id.amount_accrued_view).findViewById(R.id.key)


        val amountAmountNeededViewKey: TextView =
            view.findViewById<View>(R.id.amount_needed_view).findViewById(R.id.key)

        val dynamicLayout:LinearLayout=view.findViewById(R.id.dynamicLayout)
    }
}
