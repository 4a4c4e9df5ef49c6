/*
 * Shows the cart as a RecyclerView over a mutable list of Products that the adapter shares with
 * its caller. Each row shows the description, an optional discount, and either a quantity with a
 * computed total for counted products or a flat price for the rest. Deleting a row removes it from
 * that list, redraws every row and hands the shortened list to AmountListener so the caller can
 * recompute the amount.
 */
package com.prinovik.purchase.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prinovik.purchase.models.Products
import com.prinovik.utils.AdaSupportHelper
import com.prinovik.utils.FontsUtils
import com.prinovik.utils.getStringValue
import com.prinovik.utils.setVisibility
import org.zalvino.iride.R

class CartAdapter( internal var context: Context, var cartDataList: MutableList<Products>, private var listener: AmountListener, private val isPromoCodeApplied: Boolean = false) : RecyclerView.Adapter<CartAdapter.MyViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
    return MyViewHolder( LayoutInflater.from(parent.context).inflate(R.layout.carts_item_view, parent, false)
    )
  }

  override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    val carData = cartDataList[position]
    AdaSupportHelper.expandTapArea( holder.delete_layout, holder.delete_image, 200)
    holder.cart_head.text = carData.productDescription
    // Discount text shows only when a promo code is applied and the product has a discountAmount;
    // in every other case it is hidden.
    if (isPromoCodeApplied) {
      holder.discount.setVisibility(true)
      if (carData.discountAmount == null) {
        holder.discount.visibility = View.GONE
      } else {
        holder.discount.visibility = View.VISIBLE
        holder.discount.text = context.getString(R.string.discount,"$${carData.discountAmount.getStringValue()}"
        )
      }
    } else {
      holder.discount.setVisibility(false)
    }
    // A null or zero totalSelections counts as no tracked quantity: quantity reads N/A, fare
    // details hide and the pass icon is used. Otherwise the total is price times the count, e.g.
    // price 2.5 with 3 selections gives 7.5 before getStringValue formats it.
    if (carData.totalSelections != null && carData.totalSelections != 0) {
      holder.cart_fare.text = "$${carData.price.getStringValue()}"
      holder.cart_Quantity.text = context.getString(R.string.quantity, carData.totalSelections.toString())
      holder.total.text = "= Total: $${(carData.price * carData.totalSelections!!).getStringValue()}"
      holder.item_fare_details.visibility = View.VISIBLE
      holder.product_type_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bus_solid_blue))
    } else {
      holder.cart_Quantity.text = context.getString(R.string.quantity, "N/A")
      holder.total.text = context.getString(R.string.total, carData.price.getStringValue())
      holder.item_fare_details.visibility = View.GONE
      holder.product_type_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pass_solid_black))
    }

    holder.delete_image.setOnClickListener {
      // position was captured at bind time; notifyDataSetChanged rebinds every row, so the
      // remaining rows get delete listeners with their new positions.
      cartDataList.removeAt(position)
      notifyDataSetChanged()
      listener.changeAmount(cartDataList)
    }
  }

  override fun getItemCount(): Int {
    return cartDataList.size
  }

  /**
   * Returns the same backing list, so it reflects deletions made through the delete buttons.
   */
  val selectedProducts: List<Products>
    get() = cartDataList

  interface AmountListener {
    fun changeAmount( productsesList: List<Products>)
  }

  inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    internal var cart_head: TextView = itemView.findViewById(R.id.cart_head)
    internal var cart_fare: TextView = itemView.findViewById(R.id.cart_fare)
    internal var cart_Quantity: TextView = itemView.findViewById(R.id.cart_quantity)
    internal var discount: TextView = itemView.findViewById(R.id.discount)
    internal var total: TextView = itemView.findViewById(R.id.total)
    internal var delete_image: ImageView = itemView.findViewById(R.id.delete_btn)
    internal var delete_layout: LinearLayout = itemView.findViewById(R.id.remove_layout)
    internal var item_fare_details: LinearLayout = itemView.findViewById(R.id.item_fare_details)
    internal var product_type_image: ImageView = itemView.findViewById(R.id.product_type_image)

    init {
      cart_head.typeface = FontsUtils.getRobotoBlack(context)
    }
  }
}
