/*
 * Shows the user's ID card as an image built from stored background and template data, with the
 * printed wallet id as text. If either piece of stored data is missing, it shows a not-available
 * message and starts a network chain: first auth, then template, then customer id, then bitmap
 * conversion. Otherwise it starts the conversion at once. The view model's mutableBitmap drives
 * the display: a non-null bitmap is rotated and shown, sized to the measured container, and a null
 * one brings up an error dialog. A touch that lands inside the user's photo rectangle, scaled from
 * background coordinates to view coordinates, opens a dialog with the photo.
 */
package com.prinovik.barcode.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.prinovik.barcode.viewmodel.UserIdCardBarcodeViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.utils.DataPreference
import com.prinovik.utils.Utilities
import org.zalvino.iride.R

class UserIdCardBarcodeFragment : TaggedFragment() {

    /**
     * Created in onCreate and read by onViewCreated, the touch handler and the dialogs; it holds
     * the measured container size, the scale factor and the photo rectangle.
     */
    lateinit var viewModel: UserIdCardBarcodeViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_id_card_2, container, false)
    }


    /**
     * Called by the pager when this page becomes visible. It sets the activity's help text from
     * the entry for this class's simple name, or to an empty string when there is no response or
     * entry. It does nothing while the fragment is detached.
     */
    fun onPageSelected() {
        if (activity != null) {
            (activity as BaseActivity).helpText =
                (activity as BaseActivity).helpTextResponse?.getHelpTextName(this::class.java.simpleName)
                    ?: ""
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isViewPager = true
        // The cast requires the host activity to be a BaseActivity, which supplies the view model
        // factory.
        viewModel = ViewModelProvider(
                this,
                (activity as BaseActivity).viewModelFactory
        )[UserIdCardBarcodeViewModel::class.java]

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val walletIdView = view.findViewById<TextView>(R.id.walletPrintedIdView)


        // The id text is set only when the stored printed id is not the "No_Data_Assigned" marker;
        // otherwise the layout's own text stays.
        val isNoData = DataPreference.readData(context, "printed_Id") == "No_Data_Assigned"

        if (!isNoData) {
            walletIdView.text = getString(R.string.mobile_id_card,DataPreference.readData(requireContext(), "printed_Id"))
        }


        val layout = view.findViewById<RelativeLayout>(R.id.lenio)
        val observer = requireView().findViewById<RelativeLayout>(R.id.lenio).viewTreeObserver
        // This runs on every layout pass and keeps gWidth and gHeight at the container's current
        // measured size, which the bitmap observer reads later.
        observer.addOnGlobalLayoutListener {
            //width and height of parentlayout
            viewModel.gWidth = layout.measuredWidth
            viewModel.gHeight = layout.measuredHeight
        }

        requireView().findViewById<Button>(R.id.close_button).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        val imageView = requireView().findViewById<ImageView>(R.id.imageView)

        imageView.setOnTouchListener { view, motionEvent ->

            if (viewModel.backGroundWiths != 0 && view.width != 0) {

                // For example, a 540 px wide view over a 1080 px wide background gives 0.5, so a
                // touch at x 200 maps to 400 in background coordinates. The check above keeps both
                // divisions away from zero, and the bounds are exclusive on every side.
                viewModel.scaleFactor = view.width.toFloat() / viewModel.backGroundWiths
                if (motionEvent.x / viewModel.scaleFactor > viewModel.userImageX &&
                        motionEvent.x / viewModel.scaleFactor < (viewModel.userImageX + viewModel.userImageWidth) &&
                        motionEvent.y / viewModel.scaleFactor > (viewModel.userImageY) &&
                        motionEvent.y / viewModel.scaleFactor < viewModel.userImageY + viewModel.userImageHeight

                ) {

                    showUserImageDialog()

                }
            }

            // The event is not consumed.
            false

        }
        // If either the background or the template is missing, the card has to be fetched from the
        // network.
        if (DataPreference.readData(context, "BackGroundData") == "No_Data_Assigned" || DataPreference.readData(
                        context,
                        "userTemplateData"
                ) == "No_Data_Assigned"
        ) {
            /// fetching template from customer id.
            requireView().findViewById<LinearLayout>(R.id.card_not_available).visibility =
                    View.VISIBLE
            val textViews = TextView(context)
            textViews.setText(R.string.id_not_available)
            textViews.textSize = 20f
            textViews.gravity = Gravity.CENTER
            textViews.setTextColor(Color.BLACK)

            requireView().findViewById<LinearLayout>(R.id.card_not_available)
                    .addView(textViews)

            prepareUSerIdData()


        } else {
            try {
                viewModel.BitMapConversion().execute()
            } catch (e: Exception) {

            }
        }




        // The background is read again and rotated the same way only so that its dimensions can be
        // passed to setRatio. If it is missing, nothing is shown. The container is resized only
        // once both measured sizes are positive.
        viewModel.mutableBitmap.observe(viewLifecycleOwner) {

            if (it != null) {
                var finalBitmap = Utilities.rotateBitmap(it, 90F)
                val drawable: Drawable = BitmapDrawable(requireActivity().resources, finalBitmap)

                var data: Bitmap? = viewModel.getBitmapFormLocal("BackGroundData")



                data = data?.let { it1 -> Utilities.rotateBitmap(it1, 90F) }


                if (data != null) {
                    if (viewModel.gHeight > 0 && viewModel.gWidth > 0) {
                        viewModel.setRatio(
                                viewModel.gWidth, viewModel.gHeight,
                                data.width, data.height
                        )
                        val layout = requireView().findViewById<RelativeLayout>(R.id.profileBackground)
                        val layoutParams = layout.layoutParams
                        layoutParams.height = viewModel.gHeight
                        layoutParams.width = viewModel.gWidth
                        requireView().findViewById<RelativeLayout>(R.id.profileBackground)
                                .layoutParams = layoutParams
                    }

                    requireView().findViewById<ImageView>(R.id.imageView)
                            .setImageDrawable(drawable)
                }
            } else {
                // A null bitmap means no card could be built.
                showDialogForBlankId()
            }
        }


    }

    private fun showUserImageDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(context)
        val parentView = inflater.inflate(R.layout.layout_user_image, null)
        var image = parentView.findViewById<ImageView>(R.id.user_image)

        // If no user photo is stored, the placeholder bitmap is shown instead.
        if (viewModel.getBitmapFormLocal("userImageData") != null) {
            image.setImageBitmap(viewModel.getBitmapFormLocal("userImageData"))
        } else {

            image.setImageBitmap(viewModel.noPhotoForUserBitmap)
        }

        builder.setView(parentView)
        builder.setNeutralButton(
                R.string.close
        ) { dialogInterface, p1 -> dialogInterface.dismiss() }
        builder.show()
    }

    private fun showDialogForBlankId() {

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        builder.setTitle(R.string.error)
                .setMessage(R.string.user_id_not_available)
                .setNegativeButton(R.string.close) { dialogInterface, p1 -> dialogInterface.dismiss() }.show()
    }


    /**
     * Each step's observer starts the next step: firstAuthResponse leads to getTemplate,
     * templateResponse leads to getCustomerId, and customerIdResponse leads to bitmap conversion.
     * Connectivity is checked again at each response. Because LiveData gives a new observer its
     * latest value, a response that is posted before registration still starts the next step.
     */
    private fun prepareUSerIdData() {
        if ((requireActivity() as BaseActivity).isConnected()) {
            viewModel.doGetFirstAuth()
        }
        viewModel.firstAuthResponse.observe(viewLifecycleOwner) {
            if ((requireActivity() as BaseActivity).isConnected()) {
                viewModel.getTemplate()
            }
        }
        viewModel.customerIdResponse.observe(viewLifecycleOwner) {
            if ((requireActivity() as BaseActivity).isConnected()) {
                viewModel.BitMapConversion().execute()
            }
        }
        viewModel.templateResponse.observe(viewLifecycleOwner) {

            try {
                viewModel.getCustomerId()
            } catch (e: Exception) {

            }
        }


        // The loader shows and hides the activity's progress dialog, but it is observed only when
        // the device was online at setup.
        if ((requireActivity() as BaseActivity).isConnected()) {
            //show dialog progress
            viewModel.loader.observe(
                viewLifecycleOwner
            ) { aBoolean ->
                if (aBoolean) {
                    (activity as BaseActivity).showProgressDialog()

                } else {
                    (activity as BaseActivity).dismissProgressDialog()

                }
            }
        }


    }
}
