package com.zalvadex.mobile.android.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that knows whether its selection is acceptable. Position 0 is taken as the "nothing
 * selected" entry unless setFirstItemValid(true); a spinner that is not required is always valid.
 * Selections are reported to the listener set with setOnItemSelectedListener and then to every
 * listener in onItemSelectedListeners.
 */
public class ValidatedSpinner extends AppCompatSpinner {

    public interface OnItemSelectedListener {
        void onItemSelected(ValidatedSpinner spinner, View view, int position, long id);
    }

    public final List<OnItemSelectedListener> onItemSelectedListeners = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean isRequired = false;
    private boolean firstItemValid = false;

    public ValidatedSpinner(Context context) {
        super(context);
        init();
    }

    public ValidatedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValidatedSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The label starts as the layout's android:prompt (empty without one).
        label = getPrompt() == null ? "" : getPrompt().toString();
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) {
                    return; // no selection: the platform reports it through onNothingSelected
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(ValidatedSpinner.this, view, position, id);
                }
                for (OnItemSelectedListener listener : new ArrayList<>(onItemSelectedListeners)) {
                    listener.onItemSelected(ValidatedSpinner.this, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * The label names the field; it is also the title of the choice dialog.
     */
    public void setLabel(String label) {
        this.label = label;
        setPrompt(label);
    }

    public String getLabel() {
        return label;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setFirstItemValid(boolean firstItemValid) {
        this.firstItemValid = firstItemValid;
    }

    /**
     * True when a non-null item is selected at a position past the placeholder, or at position 0
     * when the first item counts as valid.
     */
    public boolean isSelectionValid() {
        int position = getSelectedItemPosition();
        if (position < 0 || getSelectedItem() == null) {
            return false;
        }
        return position > 0 || firstItemValid;
    }

    public boolean isValid() {
        return !isRequired || isSelectionValid();
    }

    /**
     * Marks the shown item in red when the spinner is not valid.
     */
    public boolean validate() {
        boolean valid = isValid();
        if (!valid && getSelectedView() instanceof TextView) {
            TextView selectedView = (TextView) getSelectedView();
            selectedView.setError("", null);
            selectedView.setTextColor(Color.RED);
        }
        return valid;
    }

    /**
     * Shows the items of the list (none for null) through the adapter the screen set, else a plain text adapter.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> list) {
        if (getAdapter() instanceof ArrayAdapter) { // the screen's own adapter, which labels the items
            ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                shown.add(adapter.getItem(i));
            }
            if (shown.equals(list == null ? new ArrayList<>() : list)) {
                return; // the same items again: a new data set would make the spinner report its selection anew
            }
            adapter.clear();
            if (list != null) {
                adapter.addAll(list); // the adapter tells the spinner; setting it again would reset the selection
            }
            return;
        }
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                list == null ? new ArrayList<>() : new ArrayList<Object>(list));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
