/*
 * Shows the user's ID card as the background of a layout and opens a photo dialog when the
 * portrait area is tapped. Once the view exists, it fills in the printed ID and attaches a touch
 * listener. The listener maps taps to card-bitmap coordinates using layout numbers kept in the
 * view model. If both stored card entries exist, it starts the background composition and observes
 * the composed bitmap. A null result brings up an error dialog instead.
 */
package com.prinovik.settings.idcard

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.prinovik.base.TaggedFragment
import com.prinovik.utils.DataPreference
import org.zalvino.iride.R

class UserIdCardFragment: TaggedFragment() {


    lateinit var viewModel: UserIdCardViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_id_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the portrait position and card width read by the touch
        // listener live as long as the fragment.
        viewModel = ViewModelProvider(this).get(UserIdCardViewModel::class.java)

        val printedID = DataPreference.readData(requireContext(),"printed_Id")
        // "No_Data_Assigned" is compared against readData's result to mean nothing is stored; the
        // ID line is filled in only when a value exists.
        if (printedID != "No_Data_Assigned")
            requireView().findViewById<TextView>(R.id.walletPrintedIdView).text = getString(R.string.mobile_id_card,DataPreference.readData(requireContext(),"printed_Id"))


        requireView().findViewById<RelativeLayout>(R.id.profileBackground).setOnTouchListener { view, motionEvent ->
            if (viewModel.backGroundWiths != 0 && view.width != 0) {
                viewModel.scaleFactor = view.width.toFloat() / viewModel.backGroundWiths
                if (motionEvent.x / viewModel.scaleFactor > viewModel.userImageX && motionEvent.x / viewModel.scaleFactor < viewModel.userImageX + viewModel.userImageWidth && motionEvent.y / viewModel.scaleFactor > viewModel.userImageY && motionEvent.y / viewModel.scaleFactor < viewModel.userImageY + viewModel.userImageHeight) {
                    showUserImageDialog()
                }
            }
            // Returning false leaves the event unconsumed, so other handlers still receive it.
            false
        }


        // Composition needs both the card background and the template; if either is missing, a
        // plain text message is added in place of the card.
        if (DataPreference.readData(requireContext(), "BackGroundData") != "No_Data_Assigned" && DataPreference.readData(requireContext(), "userTemplateData") != "No_Data_Assigned") {
            // Builds the card on a background thread; the result reaches mutableBitmap on the main
            // thread.
            viewModel.BitmapConversion().execute()
        } else {
            val textView = TextView(context)
            textView.setText(R.string.id_not_available)
            textView.textSize = 20f
            textView.setTextColor(Color.BLACK)
            requireView().findViewById<RelativeLayout>(R.id.profileBackground).addView(textView)

        }

        viewModel.mutableBitmap.observe(viewLifecycleOwner, Observer { it ->


            if (it != null) {

                val bitmapDrawable = BitmapDrawable(resources, it)
                requireView().findViewById<RelativeLayout>(R.id.profileBackground).background = bitmapDrawable
            } else {
                // The view model posts null when the background image could not be decoded.
                showDialogForBlankId()
            }


        })

    }

    private fun showUserImageDialog() {
        val builder = AlertDialog.Builder(context)
        val viewInflated: View = LayoutInflater.from(context).inflate(R.layout.layout_user_image, null)
        val imageView: ImageView = viewInflated.findViewById(R.id.user_image)
        // Falls back to the bundled placeholder when the stored photo is missing or cannot be
        // decoded.
        if (viewModel.getBitmapFormLocal("userImageData") != null) {
            imageView.setImageBitmap(viewModel.getBitmapFormLocal("userImageData"))
        } else {
            imageView.setImageBitmap(viewModel.getNoPhotoForUserBitmap())
        }
        builder.setView(viewInflated)
        builder.setNeutralButton(R.string.close, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        builder.show()
    }

    private fun showDialogForBlankId() {
        val dialogBuilder = AlertDialog.Builder(context)

        // set message of alert dialog
        dialogBuilder.setTitle(R.string.error)
            .setMessage(R.string.user_id_not_available)
            .setNegativeButton(R.string.close) { dialog, id ->
                dialog.dismiss()
            }.show()

    }
}
