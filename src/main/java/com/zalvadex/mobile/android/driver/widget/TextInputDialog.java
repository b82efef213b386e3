/*
 * Shows a dialog with a title, a message, one input field and two text buttons, and reports the
 * user's choice to a listener the caller supplies. Callers set text resources, limits and the
 * listener through chained setters that only store values. bind copies those values onto the
 * views, and show runs bind again so settings made after construction take effect. Button clicks
 * and the keyboard action key pass the input field to the listener with a confirm or cancel flag.
 * Each text change re-validates the field to enable or disable the positive button.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.filter.PatternInputFilter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.validation.EditTextValidateRule;

import java.util.ArrayList;
import java.util.List;

public class TextInputDialog extends Dialog {

    /**
     * Receives the input field itself so the caller can read or check its text; isConfirmAction is
     * true for the positive button and the accepted editor actions, and false for the negative
     * button.
     */
    public interface OnInputActionListener {
        void onAction(ZalvadexEditText etInput, boolean isConfirmAction);
    }

    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @BindView(R.id.dialog_content)
    TextView tvContent;
    @BindView(R.id.dialog_input)
    ZalvadexEditText etInput;
    @BindView(R.id.dialog_negative)
    TextView tvNegative;
    @BindView(R.id.dialog_positive)
    TextView tvPositive;

    /**
     * Null until the matching setter runs; setField hides a view whose text is still null.
     */
    private String title;
    private String content;
    private String hint;
    private String positive;
    private String negative;
    private String preInput;
    /**
     * Boxed so that null means no length limit or no input type, and bind skips those steps while
     * null.
     */
    private Integer inputMaxLength;
    private String inputPattern;
    private Integer inputType;

    private TextInputDialog.OnInputActionListener listener;


    public TextInputDialog(Context context) {
        super(context, R.style.MD_Light);
        init();
    }

    public TextInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public TextInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Can run more than once: init calls it while every setting is still null, which hides all
     * text views, and show calls it again with whatever the setters have stored.
     */
    public TextInputDialog bind() {
        setField(tvTitle, title);
        setField(tvContent, content);
        setField(tvNegative, negative);
        setField(tvPositive, positive);
        etInput.setText(preInput);
        etInput.setHint(hint);
        etInput.setFloatingLabelText(hint);

        List<InputFilter> filters = new ArrayList<>();
        // A limit of zero or less counts as no limit. With a limit of 10, the length filter cuts
        // typed text at 10 characters and the validator rejects an empty field.
        if (inputMaxLength != null && inputMaxLength > 0) {
            etInput.setMaxCharacters(inputMaxLength);

            etInput.addValidator(new EditTextValidateRule(getContext().getString(R.string.common_required)) {
                @Override
                public boolean isValid(EditText editText) {
                    String input = editText.getText().toString();
                    // Reads inputMaxLength when validation runs, not when the rule is created.
                    return input.length() <= inputMaxLength && !input.isEmpty();
                }
            });

            filters.add(new InputFilter.LengthFilter(inputMaxLength));
        }
        if (inputPattern != null && inputPattern.length() > 0) {
            filters.add(new PatternInputFilter(inputPattern));
        }
        if (inputType != null) {
            etInput.setInputType(inputType);
        }

        // When no filter applies, the field keeps its current filters instead of getting an empty
        // set.
        if (!filters.isEmpty()) {
            etInput.setFilters(filters.toArray(new InputFilter[]{ }));
        }

        return this;
    }

    public TextInputDialog content(int textRes) {
        content = getContext().getString(textRes);
        return this;
    }

    public TextInputDialog hint(int textRes) {
        hint = getContext().getString(textRes);
        return this;
    }

    /**
     * The layout has to be set and ButterKnife bound before bind touches the view fields, which
     * are null until then.
     */
    public void init() {
        setContentView(R.layout.dialog_input_text);
        ButterKnife.bind(this);

        bind();
    }

    public TextInputDialog inputMaxLength(int maxLength) {
        inputMaxLength = maxLength;
        return this;
    }

    public TextInputDialog inputPattern(String inputPattern) {
        this.inputPattern = inputPattern;
        return this;
    }

    public TextInputDialog inputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public TextInputDialog listener(OnInputActionListener listener) {
        this.listener = listener;
        return this;
    }

    public TextInputDialog negativeAction(int negativeRes) {
        negative = getContext().getString(negativeRes);
        return this;
    }

    @OnEditorAction(R.id.dialog_input)
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A custom action id, Go and unspecified all count as confirm and are consumed by
        // returning true; unlike the positive button, this path does not dismiss the dialog.
        if (actionId == R.id.ime_action_activate ||
            actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (listener != null) {
                listener.onAction(etInput, true);
            }
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.dialog_negative)
    public void onNegativeClick() {
        if (listener != null) {
            listener.onAction(etInput, false);
        }

        // Dismisses even when no listener is set.
        dismiss();
    }

    @OnClick(R.id.dialog_positive)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onAction(etInput, true);
        }

        dismiss();
    }

    @OnTextChanged(R.id.dialog_input)
    public void onTextChanged(Editable editable) {
        // The positive button is enabled only while etInput.validate() reports true, so it follows
        // the max-length rule when one was bound.
        boolean isValid = etInput.validate();
        tvPositive.setEnabled(isValid);
    }

    public TextInputDialog positiveAction(int positiveRes) {
        positive = getContext().getString(positiveRes);
        return this;
    }

    public TextInputDialog preFilledInput(int inputRes) {
        preInput = getContext().getString(inputRes);
        return this;
    }

    /**
     * Null hides the view with GONE, so it takes no layout space; any non-null text, even an empty
     * one, shows it.
     */
    public void setField(TextView tvField, String field) {
        if (field == null) {
            tvField.setVisibility(View.GONE);
        } else {
            tvField.setVisibility(View.VISIBLE);
            tvField.setText(field);
        }
    }

    @Override
    public void show() {
        // Binds again first, so values stored by the chained setters since construction reach the
        // views before the dialog appears.
        bind();
        super.show();
    }

    public TextInputDialog title(int titleRes) {
        title = getContext().getString(titleRes);
        return this;
    }
}
