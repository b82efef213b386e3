/*
 * Base spinner adapter whose subclasses only turn a value into text through getText. The closed
 * view and the dropdown rows show that text, or the empty-selection text when the position has no
 * item or the item is null. getView caches a TextItemView wrapper in the row's tag and resets its
 * error and color on each call, while getDropDownView wraps the row anew every time. setSpinner
 * attaches the adapter to either spinner type and selects position 0.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Spinner;
import android.widget.TextView;

public abstract class TextFormatSpinnerItemAdapter<V> extends ArrayAdapter<V> {

    /**
     * Captured from a newly inflated closed row and shared by all rows; it stays 0 until getView
     * inflates one.
     */
    private int originalTextColor;
    private String emptySelectionText;

    public TextFormatSpinnerItemAdapter(Context context) {
        super(context, R.layout.spinner_row);
        // Default text for empty rows; setEmptySelectionText replaces it for rows bound later.
        this.emptySelectionText = context.getString(R.string.empty_select);
        this.setDropDownViewResource(R.layout.spinner_row_dropdown);
    }

    public abstract String getText(V value);

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.spinner_row_dropdown, parent, false);
        }

        // A new wrapper is made on every call, and no tag is stored on dropdown rows.
        TextItemView view = new TextItemView(convertView);

        // Positions outside 0 to count minus 1 and null items both fall back to the
        // empty-selection text.
        final V value = (position >= 0 && position < this.getCount()) ? this.getItem(position) : null;
        if (value != null) {
            view.textView.setText(this.getText(value));
        } else {
            view.textView.setText(this.emptySelectionText);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextFormatSpinnerItemAdapter.TextItemView view;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.spinner_row, parent, false);

            view = new TextItemView(convertView);

            // remember the original text color, since a recycled view
            // keeps the color it was last drawn in
            originalTextColor = view.textView.getCurrentTextColor();

            convertView.setTag(R.id.text_item_view, view);
        } else {
            // The tag exists only on rows this method inflated, so a convertView without it yields
            // null and fails at restoreErrorState.
            view = (TextFormatSpinnerItemAdapter.TextItemView) convertView.getTag(R.id.text_item_view);
        }

        // Clears any error marker and resets the color before the new text is set, so a reused row
        // shows none of its earlier state.
        view.restoreErrorState(originalTextColor);

        final V value = (position >= 0 && position < this.getCount()) ? this.getItem(position) : null;
        if (value != null) {
            view.textView.setText(this.getText(value));
        } else {
            view.textView.setText(this.emptySelectionText);
        }

        return convertView;
    }

    public void setEmptySelectionText(String emptySelectionText) {
        this.emptySelectionText = emptySelectionText;
    }

    public void setSpinner(Object view) {
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            spinner.setAdapter(this);
            // Selecting 0 makes the first item the initial choice, or the empty-selection text
            // when the adapter is empty.
            spinner.setSelection(0);
        }

        // Checked separately from Spinner, so either widget type is accepted through the Object
        // parameter.
        if (view instanceof ValidatedSpinner) {
            ValidatedSpinner spinner = (ValidatedSpinner) view;
            spinner.setAdapter(this);
            spinner.setSelection(0);
        }
    }

    public class TextItemView {
        private TextView textView;

        /**
         * The row layout's root must be a TextView, or this cast throws.
         */
        public TextItemView(View textView) {
            this.textView = (TextView) textView;
        }

        public void restoreErrorState(int originalTextColor) {
            // setError(null) removes both the error message and the error icon from the TextView.
            textView.setError(null);
            textView.setTextColor(originalTextColor);
        }
    }
}
