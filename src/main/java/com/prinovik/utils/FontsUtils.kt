/*
 * Loads Roboto and Roboto Condensed typefaces from the app's assets. The object keeps no state:
 * each call passes the Context's AssetManager and a fixed path under fonts/ to
 * Typeface.createFromAsset and returns the result.
 */
package com.prinovik.utils

import android.content.Context
import android.graphics.Typeface

object FontsUtils {

    @JvmStatic fun getRobotoBlack(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/Roboto-Black.ttf")
    }

    @JvmStatic fun getRobotoCondensedBold(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Bold.ttf")
    }

    @JvmStatic fun getRobotoRegular(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
    }

    @JvmStatic fun getRobotoCondensedRegular(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Regular.ttf")
    }

}
