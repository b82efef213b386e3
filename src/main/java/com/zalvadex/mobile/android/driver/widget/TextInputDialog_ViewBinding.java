/*
 * Connects TextInputDialog's annotated fields and handlers to the views in its layout, and undoes
 * that on unbind. The constructor looks up each required view by id, stores it in the dialog's
 * field, and attaches listeners that call the dialog's editor-action, text-change and click
 * methods. It keeps its own references to the views it listens on, so unbind can detach exactly
 * those listeners. Unbind clears the dialog's fields and can succeed only once.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class TextInputDialog_ViewBinding implements Unbinder {
  private TextInputDialog target;

  private View etInputView;
  private TextWatcher etInputTextWatcher;

  private View negativeView;

  private View positiveView;

  public TextInputDialog_ViewBinding(TextInputDialog target) {
    // With no source view given, lookups search the dialog window's decor view, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TextInputDialog_ViewBinding(final TextInputDialog target, View source) {
    this.target = target;

    View view;
    TextView etInput_;
    view = Utils.findRequiredView(source, R.id.dialog_title, "field 'tvTitle'");
    target.tvTitle = Utils.castView(view, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_content, "field 'tvContent'");
    target.tvContent = Utils.castView(view, R.id.dialog_content, "field 'tvContent'", TextView.class);
    // One view carries the field, an editor action listener and a text watcher, so it is looked up
    // once and reused for all three.
    view = Utils.findRequiredView(source, R.id.dialog_input, "field 'etInput', method 'onEditorAction', and method 'onTextChanged'");
    target.etInput = Utils.castView(view, R.id.dialog_input, "field 'etInput'", ZalvadexEditText.class);
    etInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorAction(textView, actionId, event);
      }
    });
    etInput_ = ((TextView) view);
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        Editable editable;
        try {
          // The dialog's handler takes an Editable; if the text arrives as another kind of
          // CharSequence, the failed cast is rethrown as IllegalStateException with the cast error
          // as its cause.
          editable = Editable.class.cast(sequence);
        } catch (ClassCastException e) {
          throw new IllegalStateException("Parameter #1 of method 'onTextChanged' was of the wrong type for parameter #1 of method 'onTextChanged'. See cause for more info.", e);
        }
        target.onTextChanged(editable);
      }

      // Only onTextChanged is forwarded; the before and after callbacks do nothing.
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    etInput_.addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.dialog_negative, "field 'tvNegative' and method 'onNegativeClick'");
    target.tvNegative = Utils.castView(view, R.id.dialog_negative, "field 'tvNegative'", TextView.class);
    negativeView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap does not run onNegativeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_positive, "field 'tvPositive' and method 'onPositiveClick'");
    target.tvPositive = Utils.castView(view, R.id.dialog_positive, "field 'tvPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
  }

  @Override
  public void unbind() {
    TextInputDialog target = this.target;
    // Clearing target first makes a second unbind fail here, before it touches views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are nulled before the listeners come off; the detaching below uses this
    // object's own view and watcher references, not the dialog's fields.
    target.tvTitle = null;
    target.tvContent = null;
    target.etInput = null;
    target.tvNegative = null;
    target.tvPositive = null;
    ((TextView) etInputView).setOnEditorActionListener(null);
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;

    // Each click listener is removed through the view stored at bind time, and that reference is
    // then dropped.
    negativeView.setOnClickListener(null);
    negativeView = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
