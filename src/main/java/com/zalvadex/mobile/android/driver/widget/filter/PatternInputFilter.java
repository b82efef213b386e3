/*
 * Input filter that keeps only those characters which, taken alone, fully match a regex, and drops
 * the rest of each insertion. filter tests every char of source[start,end) and builds the kept
 * text. When nothing was dropped it returns null, so the original text and its spans go in
 * unchanged. Otherwise any spans on the source are copied onto the shorter text, with keptCount
 * shifting each span bound past the chars removed before it.
 */
package com.zalvadex.mobile.android.driver.widget.filter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternInputFilter implements InputFilter {

    private final String pattern;

    public PatternInputFilter(final String pattern) {
        this.pattern = pattern;
    }

    private boolean isCharAllowed(char c) {
        // The regex is compiled again on each call, which means once per tested char, and
        // matches() requires it to cover the whole one-char string.
        Pattern mPattern = Pattern.compile(pattern);
        Matcher matcher = mPattern.matcher(String.valueOf(c));
        return matcher.matches();
    }

    private int keptCount(CharSequence source, int from, int to) {
        int count = 0;
        for (int i = from; i < to; i++) {
            if (isCharAllowed(source.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean keepOriginal = true;
        StringBuilder sb = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isCharAllowed(c)){
                sb.append(c);
            }
            else{
                keepOriginal = false;
            }
        }
        if (keepOriginal)
            return null;
        else {
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sb);
                Spanned spanned = (Spanned) source;
                for (Object span : spanned.getSpans(start, end, Object.class)) {
                    // Each span bound is first clamped to [start,end). With pattern "[a-z]" and
                    // source "a1b", the kept text is "ab", and a span over [1,3) becomes
                    // [keptCount up to 1, keptCount up to 3) = [1,2).
                    int st = keptCount(source, start, Math.max(spanned.getSpanStart(span), start));
                    int en = keptCount(source, start, Math.min(spanned.getSpanEnd(span), end));
                    sp.setSpan(span, st, en, spanned.getSpanFlags(span));
                }
                return sp;
            } else {
                return sb;
            }
        }
    }
}
