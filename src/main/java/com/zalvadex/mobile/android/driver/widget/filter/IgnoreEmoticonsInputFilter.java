/*
 * Input filter that drops an entire insertion if it holds surrogate or other-symbol characters;
 * returning null from filter keeps the insertion as typed.
 */
package com.zalvadex.mobile.android.driver.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class IgnoreEmoticonsInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for(int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // One matching char rejects all of source[start,end), so pasting "ab" followed by a
            // surrogate pair inserts nothing.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        return null;
    }
}
