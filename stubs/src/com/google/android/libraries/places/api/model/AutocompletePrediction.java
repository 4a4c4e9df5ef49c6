// Stand-in for Google Places SDK com.google.android.libraries.places.api.model.AutocompletePrediction (it talks to Google's servers).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AutocompletePrediction {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final List<String> queryWords;

    /** Made by the stand-in client; queryWords are the lower-case words of the query it matched. */
    public AutocompletePrediction(String placeId, String primaryText, String secondaryText,
                                  List<String> queryWords) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.queryWords = Collections.unmodifiableList(new ArrayList<>(queryWords));
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's name; with a style, the parts matching the query carry it. */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    /** The place's address; with a style, the parts matching the query carry it. */
    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    /** Name and address; with a style, the parts matching the query carry it. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(primaryText + ", " + secondaryText, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text);
        if (matchStyle == null) return result;
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            String word = matcher.group().toLowerCase(Locale.ROOT);
            int length = 0;
            for (String queryWord : queryWords) {
                if (word.startsWith(queryWord)) length = Math.max(length, queryWord.length());
            }
            if (length > 0) {
                result.setSpan(CharacterStyle.wrap(matchStyle), matcher.start(),
                        matcher.start() + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** The lower-case words (runs of letters and digits) of a text. */
    public static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) return words;
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            words.add(matcher.group().toLowerCase(Locale.ROOT));
        }
        return words;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", primaryText=" + primaryText
                + ", secondaryText=" + secondaryText + "}";
    }
}
