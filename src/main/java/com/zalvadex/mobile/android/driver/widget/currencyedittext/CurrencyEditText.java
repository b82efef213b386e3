package com.zalvadex.mobile.android.driver.widget.currencyedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.view.ZalvadexMaterialEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import java.util.Locale;

/**
 * Amount field: the digits typed are a whole amount, shown formatted in the currency set with
 * setLocale ("1234" shows as "€1,234"); with app:amountInHundredths in the layout they are
 * hundredths ("1234" shows as "€12.34"). getRawValue() is the number the digits make.
 */
public class CurrencyEditText extends ZalvadexMaterialEditText {

    private Locale currencyLocale = Locale.getDefault();
    private boolean formatting;
    private boolean hundredths;

    public CurrencyEditText(Context context) {
        super(context);
        init(null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CurrencyEditText);
        hundredths = a.getBoolean(R.styleable.CurrencyEditText_amountInHundredths, false);
        a.recycle();
        // The number keyboard only: setInputType's digit filter would strip the sign and separators reformat() writes.
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!formatting) {
                    reformat(editable);
                }
            }
        });
    }

    private void reformat(Editable editable) {
        String digits = digitsOf(editable.toString());
        String formatted;
        if (digits.isEmpty()) {
            formatted = "";
        } else if (digits.length() >= CurrencyTextFormatter.MAX_RAW_INPUT_LENGTH) {
            // Too many digits: the last one typed is dropped.
            formatted = CurrencyTextFormatter.formatText(getContext(), digits.substring(0, CurrencyTextFormatter.MAX_RAW_INPUT_LENGTH - 1), Locale.getDefault(), currencyLocale, !hundredths);
        } else {
            formatted = CurrencyTextFormatter.formatText(getContext(), digits, Locale.getDefault(), currencyLocale, !hundredths);
        }
        if (!formatted.equals(editable.toString())) {
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            formatting = false;
        }
        setSelection(length());
    }

    /** The currency the amount is shown in; the current text is shown again in it. */
    public void setLocale(Currency currency) {
        currencyLocale = CurrencyUtils.getLocaleFor(currency);
        reformat(getText());
    }

    /** The number the digits make (whole units, or hundredths with amountInHundredths); 0 with no digits. */
    public long getRawValue() {
        String digits = digitsOf(String.valueOf(getText()));
        return digits.isEmpty() ? 0L : Long.parseLong(digits);
    }

    public double doubleValue() {
        return getRawValue();
    }

    static String digitsOf(String text) {
        return text.replaceAll("[^0-9]", "");
    }
}
