/*
 * Shows a paged list that mixes section headers and stops in one RecyclerView, each with its own
 * layout. getItemViewType picks a type from the item's class, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder passes the item to that holder. StopsDiffCallback lets
 * paging compare old and new pages so only changed rows redraw. Tapping a stop row passes its Stop
 * to the constructor's callback.
 */
package com.prinovik.rta.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.routes.model.Stop
import com.prinovik.rta.model.HeaderComponent
import org.zalvino.iride.databinding.RtaStopesListItemBinding
import org.zalvino.iride.databinding.StopsRoutesHeaderBinding

class StopsPagingAdapter(
    private val onItemClickListener: (Stop) -> Unit
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(StopsDiffCallback()) {

    /**
     * Null items are skipped, and the holder keeps whatever it showed before. The holder's class,
     * set by getItemViewType for this position, decides which cast runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            when (holder) {
                is StopViewHolder -> holder.bind(item as Stop)
                is HeaderViewHolder -> holder.bind(item as HeaderComponent)
            }
        }
    }

    /**
     * Only HeaderComponent gets the header type. Every other item, null included, gets the stop
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HeaderComponent -> HEADER_VIEW_ITEM
            else -> STOP_VIEW_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_VIEW_ITEM) {
            val binding = StopsRoutesHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = RtaStopesListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            StopViewHolder(binding)
        }
    }

    inner class StopViewHolder(private val binding: RtaStopesListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(stop: Stop) {
            binding.stopName.text = stop.fullName
            // The listener is set again on every bind, so a recycled row reports the stop it now
            // shows, not an earlier one.
            binding.layoutItem.setOnClickListener {
                onItemClickListener(stop)
            }
        }
    }

    inner class HeaderViewHolder(private val binding: StopsRoutesHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(header: HeaderComponent) {
            binding.titleTextView.text = header.title
        }
    }

    /**
     * A stop and a header are never the same item, so a row that changes kind is removed and
     * inserted rather than rebound.
     */
    class StopsDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                // Stops match by id and headers by title, so two headers with equal titles count
                // as one item.
                oldItem is Stop && newItem is Stop -> oldItem.id == newItem.id
                oldItem is HeaderComponent && newItem is HeaderComponent -> oldItem.title == newItem.title
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is Stop && newItem is Stop -> oldItem == newItem
                oldItem is HeaderComponent && newItem is HeaderComponent -> oldItem == newItem
                else -> false
            }
        }
    }

    companion object {
        private const val STOP_VIEW_ITEM = 1
        private const val HEADER_VIEW_ITEM = 2
    }
}
