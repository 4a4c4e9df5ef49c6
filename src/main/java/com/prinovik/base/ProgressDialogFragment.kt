package com.prinovik.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import org.zalvino.iride.databinding.DialogProgressBinding

/**
 * The busy indicator BaseActivity shows under the "progressDialog" tag while a request runs.
 */
class ProgressDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogProgressBinding.inflate(inflater, container, false).root
    }
}
