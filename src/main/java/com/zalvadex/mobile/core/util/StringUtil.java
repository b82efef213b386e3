package com.zalvadex.mobile.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Masks the plate digits with '*' symbols
     *
     * @param source - the plate string
     * @return an string with digits hidden
     */
    public static String maskDigits(String source) {
        // Spaces are removed first, so "1234 5678" is treated as all digits.
        String clearSource = source.replaceAll(" ", "");
        if (clearSource.matches("^\\d*$")) {
            // Only all-digit input is masked. The result is always twelve asterisks plus the last
            // four digits, whatever the length, so "12345678" gives "************5678". Other
            // input comes back unmasked, with its spaces stripped.
            return "************" + clearSource.substring(Math.max(0, clearSource.length() - 4), clearSource.length());
        }
        return clearSource;
    }

    /**
     * Find the [ExternalTNC=""] and [ExternalTOS=""] placeholders using regex, and formats them with link html tags.
     *
     * @param stringToFind       The text containing the placeholders
     * @param termsUrl           The url for the [ExternalTNC] link
     * @param termsandConditions The url for the [ExternalTOS] link
     * @return A formatted string with link tags
     */
    public static String linkifyExternalTerms(String stringToFind, String termsUrl, String termsandConditions) {
        // null or empty input returns null rather than the input.
        if (stringToFind == null || stringToFind.isEmpty()) {
            return null;
        }

        Pattern externalTOS = Pattern.compile("\\[ExternalTNC=\"(.*?)\"\\]");
        Pattern externalTNC = Pattern.compile("\\[ExternalTOS=\"(.*?)\"\\]");
        Matcher mTNC = externalTOS.matcher(stringToFind);
        Matcher mTOS = externalTNC.matcher(stringToFind);

        String newFormattedString = stringToFind;

        // [ExternalTNC="..."] links to termsUrl and [ExternalTOS="..."] links to
        // termsandConditions, whatever the pattern variables are called. Only the first match of
        // each tag is located, but replace swaps every identical copy of that exact text.
        if (mTNC.find()) {
            newFormattedString = newFormattedString.replace(mTNC.group(), String.format("<a href='%s' >%s</a>", termsUrl, mTNC.group(1)));
        }

        if (mTOS.find()) {
            newFormattedString = newFormattedString.replace(mTOS.group(), String.format("<a href='%s' >%s</a>", termsandConditions, mTOS.group(1)));
        }

        return newFormattedString;
    }

    public static String linkifyUnderlinedLinks(String stringToFind, String termsUrl, String termsandConditions) {
        if (stringToFind == null || stringToFind.isEmpty()) {
            return null;
        }

        String startTag = "<u><font color=#0000FF>";
        String endTag = "</font></u>";

        // The first underlined span links to termsUrl, and the next span after it links to
        // termsandConditions. The anchor wraps the whole span, including its underline and font
        // tags.
        int startFirstTermCursor = stringToFind.indexOf(startTag);
        int startFirstTermValue = (startFirstTermCursor + startTag.length());
        int endFirstTermValue = stringToFind.indexOf(endTag, startFirstTermValue);
        if (startFirstTermCursor < 0 || endFirstTermValue < 0) {
            return stringToFind;
        }

        int startSecondTermCursor = stringToFind.indexOf("<u><font color=#0000FF>", endFirstTermValue);

        int startSecondTermValue = startSecondTermCursor + startTag.length();
        int endSecondTermValue = stringToFind.indexOf(endTag, startSecondTermValue);
        boolean hasSecondTerm = startSecondTermCursor >= 0 && endSecondTermValue >= 0;

        // Extract the value of the terms
        String extractTOS = stringToFind.substring(startFirstTermValue, endFirstTermValue);
        String extractTNC = hasSecondTerm ? stringToFind.substring(startSecondTermValue, endSecondTermValue) : "";

        String strToReplaceTOS = startTag + extractTOS + endTag;
        String strToReplaceTNC = startTag + extractTNC + endTag;

        if (!strToReplaceTOS.isEmpty()) {
            stringToFind = stringToFind.replace(strToReplaceTOS, String.format("<a href='%s' >%s</a>", termsUrl, strToReplaceTOS));
        }

        if (hasSecondTerm) {
            stringToFind = stringToFind.replace(strToReplaceTNC, String.format("<a href='%s' >%s</a>", termsandConditions, strToReplaceTNC));
        }

        return stringToFind;
    }
}
