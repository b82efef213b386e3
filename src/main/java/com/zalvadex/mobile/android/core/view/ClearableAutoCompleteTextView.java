/*
 * An autocomplete field that shows a clear icon at its start edge while it holds text and, when
 * searchEnabled is true, a search icon at its end edge. Each text change calls updateClearState,
 * which swaps the compound drawables. A tap released on the clear icon runs clearListener. A tap
 * on the search icon, or a pick from the dropdown, passes a position to searchListener. The rtl
 * flag, read once at construction, mirrors both hit tests.
 */
package com.zalvadex.mobile.android.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import autocomplete.SearchKeyListener;

import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.LocaleUtils;
import com.zalvadex.mobile.android.esb.driver.R;

public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {
	public static final int DEFAULT_STATE = 0;
	/**
	 * updateClearState keeps this in step with the drawables, and the touch handler tests the
	 * clear icon only while it is true.
	 */
	public boolean clearShown = false;
	public boolean searchEnabled = true;
	public Drawable clearDrawable;
	public Drawable searchDrawable;
	public boolean rtl = false;
	/**
	 * Default clear action; setText fires the text watcher, which hides the icon through
	 * updateClearState(false, false).
	 */
	public OnClearListener clearListener = new OnClearListener() {
		@Override
		public void onClear() {
			setText("");
		}
	};
	/**
	 * Stays null until setOnSearchListener is called, and until then search taps and dropdown
	 * picks report nothing.
	 */
	public OnSearchListener searchListener = null;

	public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getResources().getDrawable(R.drawable.ic_remove_black);
		searchDrawable = getResources().getDrawable(R.drawable.ic_search_text_field);

		// Read only here, so the hit tests keep the direction found at construction.
		rtl = LocaleUtils.isRtlLayout(getContext());

		// Starts with only the search icon; the clear icon appears on the first text change.
		updateDrawables();

		setOnKeyListener(new SearchKeyListener(this, 0));

		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence newText, int start, int before, int count) {
				// Reads the field's current text rather than newText: any nonempty text shows the
				// clear icon, and empty text hides it without calling clearListener.
				updateClearState(getText().length() > 0, false);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the release ends a tap; returning false for down and move leaves cursor
				// placement and selection to the field.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				// The clear icon sits at the start side of the field
				if (clearShown) {
					boolean clearSelected;

					if (rtl) {
						// Example: width 300, paddingEnd 16 and icon width 24 give a clear zone of
						// x > 260.
						clearSelected = (event.getX() > getWidth() - getPaddingEnd() - clearDrawable.getIntrinsicWidth());
					} else {
						// Example: paddingStart 16 and icon width 24 give a clear zone of x < 40.
						clearSelected = (event.getX() < (getPaddingStart() + clearDrawable.getIntrinsicWidth()));
					}
					if (clearSelected) {
						// Hides the icon and calls clearListener; the same event still goes on to
						// the search test below.
						setClearMode(false);
					}
				}

				// The search icon sits at the end side of the field
				boolean clearSelected;
				if (rtl) {
					clearSelected = (event.getX() < getPaddingStart() + searchDrawable.getIntrinsicWidth());
				} else {
					clearSelected = (event.getX() > getWidth() - getPaddingEnd() - searchDrawable.getIntrinsicWidth());
				}

				if (clearSelected) {
					if (searchListener != null) {
						// The row highlighted in the dropdown, which is -1 when no row is
						// highlighted.
						int posittion = ClearableAutoCompleteTextView.this.getListSelection();
						searchListener.onSearch(posittion);
					}
					// Consumes the release so the field does not also handle it.
					return true;
				} else {
					// Any other release focuses the field and opens the keyboard, then returns
					// false so normal touch handling still runs.
					ClearableAutoCompleteTextView.this.requestFocus();
					KeyboardUtils.showKeyboard(ClearableAutoCompleteTextView.this.getContext(), ClearableAutoCompleteTextView.this);
				}


				return false;
			}
		});

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (searchListener != null) {
					searchListener.onSearch(position);
				}
			}
		});
	}

	public final void updateDrawables() {
		// Sets only the end icon, so it also removes the clear icon from the start side.
		setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, searchEnabled ? searchDrawable : null, null);
	}

	public final void updateClearState(boolean clear, boolean callListener) {
		clearShown = clear;
		if (clear) {
			// Keeps the search icon in place while adding the clear icon at the start.
			setCompoundDrawablesRelativeWithIntrinsicBounds(clearDrawable, null, searchEnabled ? searchDrawable : null, null);
		} else {
			if (callListener) {
				// Only setClearMode passes true; the text watcher passes false, so emptying the
				// text does not run the listener again.
				clearListener.onClear();
			}
			updateDrawables();
		}
	}

	@TargetApi(Build.VERSION_CODES.O)
	@Override
	public int getAutofillType() {
		// Opts the field out of the system autofill framework on API 26 and above.
		return View.AUTOFILL_TYPE_NONE;
	}

	public void setClearButtonImage(int intrinsicWidth) {
		// intrinsicWidth is passed to getDrawable as a drawable resource id; updateDrawables then
		// leaves only the search icon until the next text change.
		clearDrawable = getResources().getDrawable(intrinsicWidth);
		updateDrawables();
	}

	public void setClearMode(boolean clear) {
		updateClearState(clear, true);
	}

	public void setImgClearButton(Drawable image) {
		// Only swaps the reference. The new image shows at the next updateClearState(true, ...)
		// and its width drives the next clear hit test.
		clearDrawable = image;
	}

	public void setOnClearListener(OnClearListener listener) {
		clearListener = listener;
	}

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.searchListener = onSearchListener;
	}

	public void setSearchButtonImage(int intrinsicWidth) {
		// intrinsicWidth is used as a drawable resource id here too.
		searchDrawable = getResources().getDrawable(intrinsicWidth);
		updateDrawables();
	}

	public interface OnClearListener {
		void onClear();
	}

	public interface OnSearchListener {
		void onSearch(int position);
	}
}
