/*
 * Fills a RecyclerView with social links, one row per model in a fixed list. Each row shows the
 * link title and an icon loaded by Glide, and a tap passes that row's whole model to the given
 * click listener. Each ViewHolder finds its three views once, and binding then reuses them
 * whenever a recycled row is shown again.
 */
package com.prinovik.contactus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinovik.routes.adapter.ItemClickListener
import org.zalvino.iride.R

class SocialLinksAdapter(
    private val context: Context,
    private val socialLinks: List<SocialLinksModel>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<SocialLinksAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_social_links, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val socialLink = socialLinks[position]

        // socialIcon must be non-null or this throws. An empty URL skips the image load and clears
        // whatever image the recycled view held before.
        val url = socialLink.socialIcon!!
        // The accessibility label puts the title into a formatted string resource; a null title is
        // passed as is.
        holder.socialLogo.contentDescription = context.getString(R.string.contact_us_on, socialLink.socialTitle)
        if (url.isNotEmpty()) {
            // Glide's request is tied to the adapter's context, so its lifecycle follows that
            // context.
            Glide.with(context)
                .load(url)
                .into(holder.socialLogo)
        } else {
            Glide.with(context).clear(holder.socialLogo)
            holder.socialLogo.setImageDrawable(null)
        }

        // The listener gets the model captured at bind time, not a position, so no index lookup
        // happens at click time.
        holder.clickLayout.setOnClickListener { listener.onItemClick(socialLink) }
        holder.title.text = socialLink.socialTitle
    }

    override fun getItemCount(): Int {
        return socialLinks.size
    }

    /**
     * Inner, so it holds a reference to the adapter; the ids must exist in the row layout.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.social_title)
        val socialLogo: ImageView = itemView.findViewById(R.id.social_image)
        val clickLayout: LinearLayout = itemView.findViewById(R.id.clickLayout)
    }
}
