/*
 * Compound view that shows a label and a value from the view_info_text layout. init inflates the
 * layout and reads the label, value and maximum line count from the attrsTriple styled attributes.
 * onFinishInflate then looks up both text views and applies those values, hiding the label when it
 * is empty. setValueText changes the value afterwards.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvadex.mobile.android.esb.driver.R;

public class InfoTextView extends LinearLayout{

    private String labelText;
    private String valueText;
    private TextView labelTextView;
    private TextView valueTextView;
    /**
     * -1 means no custom line limit. It is the default read in init and the value that
     * onFinishInflate checks for.
     */
    int customMaxValueLines;

    public InfoTextView(Context context) {
        super(context);
        init(context, null);
    }

    public InfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public InfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // inflate attaches the layout's views to this view, so findViewById below searches them.
        inflate(getContext(), R.layout.view_info_text, this);
        valueTextView = findViewById(R.id.info_text_value);

        if(attrs !=null) {
            // Attributes are read by index: 0 is the label, 1 the maximum line count and 2 the
            // value. Reordering the styleable would change which value lands in which field.
            TypedArray a = context.obtainStyledAttributes(attrs, com.zalvadex.mobile.android.driver.R.styleable.attrsTriple);
            labelText = a.getString(0);
            valueText = a.getString(2);
            customMaxValueLines = a.getInt(1, -1);
            // Recycling returns the TypedArray to the framework's pool, so it must not be read
            // afterwards.
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The framework calls this only for XML inflation. The value view is also looked up in
        // init, so setValueText works for a view built in code.
        labelTextView = findViewById(R.id.info_text_label);
        valueTextView = findViewById(R.id.info_text_value);

        if (customMaxValueLines != -1) {
            valueTextView.setMaxLines(customMaxValueLines);
        }

        if(labelText != null && labelText.length() >0)
        {
            labelTextView.setText(labelText);
        }
        else
        {
            // A null or empty label removes the label view from the layout rather than leaving a
            // blank row.
            labelTextView.setVisibility(GONE);
        }
        valueTextView.setText(valueText);

    }

    public void setValueText(String text){
        valueTextView.setText(text);
        // The field is kept in step with the text shown on screen.
        valueText = text;
    }
}
