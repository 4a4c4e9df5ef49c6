/*
 * Lists purchasable Products on the first purchase step, each with a price, a counter view and a
 * favorite toggle. Counter taps only go to the TotalPrice listener, and the caller sends back an
 * updated list through submitList with the index of the changed row. Favorite taps flip the item's
 * flag, report it to FavoriteListener and rebind that row.
 */
package com.prinovik.purchase.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.customviews.AddProductView
import com.prinovik.purchase.models.Products
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.getStringValue
import org.zalvino.iride.R

class StepOneDataAdapter(
  val context: Context,
  var allListItems: List<Products>,
  val listener: TotalPrice,
  private val favoriteListener: FavoriteListener
) : RecyclerView.Adapter<StepOneDataAdapter.MyViewHolder>() {

  /**
   * The non-null Unit payload asks for a partial update, but the payload overload is not
   * overridden here, so the row is still bound in full by onBindViewHolder.
   */
  fun submitList(
    allListItems: List<Products>,
    changedItem: Int
  ) {
    this.allListItems = allListItems
    notifyItemChanged(changedItem, Unit)
  }


  class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val layout_pass: CardView=itemView.findViewById(R.id.layout_pass)
    val head: TextView=itemView.findViewById(R.id.item_name_head)
    val fare: TextView=itemView.findViewById(R.id.item_fare)
    val matter: TextView=itemView.findViewById(R.id.item_matter)
    val rsFareTv: TextView=itemView.findViewById(R.id.rs_fare)
    val myView: AddProductView=itemView.findViewById(R.id.my_custom_view)
    val favoriteIv: ImageView=itemView.findViewById(R.id.favoriteIv)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
    return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.step_one_recycler_item_view, parent, false))
  }

  override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    val listData=allListItems[position]
    AdaSupportHelper.expandTapArea(holder.layout_pass, holder.favoriteIv, 200)
    holder.head.text=listData.productDescription
    holder.fare.text="$${listData.price.getStringValue()}"
    holder.matter.text=listData.productDescription
    // totalSelections must be non-null for each item, as the !! here and below throw otherwise;
    // e.g. price 1.75 with 2 selections gives 3.5 before formatting.
    holder.rsFareTv.text="$${(listData.price * listData.totalSelections!!).getStringValue()}"
    holder.myView.value = listData.totalSelections!!
    // Only the direction is forwarded to listener; the adapter does not change totalSelections
    // itself.
    holder.myView.setListener(object: AddProductView.ProdValue {
      override fun getValue(isIncrement: Boolean) {
        listener.onProductCounterChange(listData, isIncrement)
      }
    })
    if (listData.isAddedInFavourite) {
      holder.favoriteIv.contentDescription = context.getString(R.string.remove_favorite)
      holder.favoriteIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite))
    } else {
      holder.favoriteIv.contentDescription = context.getString(R.string.add_favorite)
      holder.favoriteIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_border))
    }

    holder.favoriteIv.setOnClickListener( {
      // The flag is flipped in the list before FavoriteListener gets the item; notifyItemChanged
      // then rebinds the row, setting icon and content description again from the stored flag.
      allListItems[position].isAddedInFavourite = !listData.isAddedInFavourite
      favoriteListener.onFavoriteClicked(allListItems[position])
      if (listData.isAddedInFavourite) {
        holder.favoriteIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_border))
      } else {
        holder.favoriteIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite))
      }
      notifyItemChanged(position)
    })
  }

  override fun getItemCount(): Int {
    return allListItems.size
  }
  interface FavoriteListener {
    fun onFavoriteClicked(product: Products)
  }
}
