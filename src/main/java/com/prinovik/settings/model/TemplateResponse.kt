/*
 * Models a layout template as read by Gson: an optional portrait box plus a list of text entries,
 * each pairing a label with a value. The SerializedName keys equal the property names, so incoming
 * JSON keys must match them exactly.
 */
package com.prinovik.settings.model

import com.google.gson.annotations.SerializedName

data class TemplateResponse(
    @SerializedName("portrait")
    var portrait: Portrait?,
    @SerializedName("text")
    var text: List<Text>
) {
    /**
     * Portrait size and x, y position as whole numbers; the whole portrait is null when the JSON
     * gives none.
     */
    data class Portrait(
        @SerializedName("height")
        var height: Int,
        @SerializedName("width")
        var width: Int,
        @SerializedName("x")
        var x: Int,
        @SerializedName("y")
        var y: Int
    )

    /**
     * Label and value each carry their own font, color, size, weight and coordinates, so the two
     * are styled and placed independently.
     */
    data class Text(
        @SerializedName("label")
        var label: String,
        @SerializedName("labelColor")
        var labelColor: String,
        @SerializedName("labelFont")
        var labelFont: String,
        @SerializedName("labelFontSize")
        var labelFontSize: Int,
        @SerializedName("labelFontWeight")
        var labelFontWeight: String,
        @SerializedName("labelX")
        var labelX: Int,
        @SerializedName("labelY")
        var labelY: Int,
        @SerializedName("value")
        var value: String,
        @SerializedName("valueColor")
        var valueColor: String,
        @SerializedName("valueColumn")
        var valueColumn: String,
        @SerializedName("valueFont")
        var valueFont: String,
        @SerializedName("valueFontSize")
        var valueFontSize: Int,
        @SerializedName("valueFontWeight")
        var valueFontWeight: String,
        @SerializedName("valueMaxLength")
        var valueMaxLength: Int,
        @SerializedName("valueX")
        var valueX: Int,
        @SerializedName("valueY")
        var valueY: Int
    )
}
