/*
 * Turns validation errors into on-screen feedback: each failed view gets its first non-blank rule
 * message, shown inline on text fields or in a spinner's selected text, or through the display
 * factory otherwise. With a scroll view, it tracks the topmost failing view and scrolls there
 * after a delay.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

public class ValidatorErrorUtil {

	/**
	 * Sums getTop up the parent chain until parentView is reached, so parentView must be an
	 * ancestor: a field at top 40 inside a layout at top 300 gives 340.
	 */
	public static int getViewOffset(View view, View parentView) {
		if (view.getParent() == parentView) {
			return view.getTop();
		} else {
			return view.getTop() + getViewOffset((View) view.getParent(), parentView);
		}
	}

	/**
	 * Unlisted codes get the generic region message; a null country throws in the string switch.
	 */
	public static int getRegionRequiredResId(String country) {
		switch (country) {
			case "USA":
				return R.string.validation_state_required;
			case "CAN":
				return R.string.validation_province_required;
			case "IRL":
			case "ROU":
				return R.string.validation_county_required;
			default:
				return R.string.validation_region_required;
		}
	}

	public static void showValidationErrors(final Context context, final ScrollView scrollView, ApplicationDisplayFactory factory,
											List<ValidationError> errors) {
		// -1 means no offset yet; keeping the smallest offset makes the scroll land on the highest
		// failing view.
		int firstErrorY = -1;
		for (ValidationError error : errors) {
			View view = error.getView();

			if (scrollView != null) {

				int tempErrorY = getViewOffset(view, scrollView);
				if (firstErrorY == -1 || firstErrorY > tempErrorY) {
					firstErrorY = tempErrorY;
				}
			}

			List<Rule> rules = error.getFailedRules();
			StringBuilder msgBuilder = new StringBuilder();
			// Only the first rule with a non-blank message is kept; if every message is blank, msg
			// is empty.
			for (Rule rule : rules) {
				CharSequence message = rule.getMessage(context);
				if (message.toString().trim().length() > 0) {
					msgBuilder.append(message);
					break;//pick first only
				}

			}
			String msg = msgBuilder.toString().trim();

			boolean alertUnimplmemented = false;

			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				editText.setError(msg);
			} else if (view instanceof com.rey.material.widget.EditText) {
				com.rey.material.widget.EditText editText = (com.rey.material.widget.EditText) view;
				editText.setError(msg);
			} else if (view instanceof com.rey.material.widget.Spinner) {
				com.rey.material.widget.Spinner spinner = (com.rey.material.widget.Spinner) view;
				// Without a selected item view there is nowhere to show the message inline, so the
				// factory shows it instead.
				TextView textView = (TextView) spinner.getSelectedView();
				if (textView != null) {
					textView.setError("");
					textView.setTextColor(Color.RED);
					textView.setText(msg);
				} else {
					alertUnimplmemented = true;
				}
			} else if (view instanceof ValidatedSpinner) {
				ValidatedSpinner spinner = (ValidatedSpinner) view;
				TextView textView = (TextView) spinner.getSelectedView();
				if (textView != null) {
					textView.setError("", null);
					textView.setTextColor(Color.RED);
					textView.setText(msg);
				} else {
					alertUnimplmemented = true;
				}
			} else {
				alertUnimplmemented = true;
			}

			if (alertUnimplmemented) {
				factory.showError(msg);
			}
			KeyboardUtils.hideKeyboard(context, view);
		}

		if (scrollView != null && firstErrorY != -1) {
			final int finalY = firstErrorY;
			// Posted with a 1000 ms delay, using the offset fixed when the loop ends.
			scrollView.postDelayed(new Runnable() {

				@Override
				public void run() {
					scrollView.scrollTo(0, finalY);
				}
			}, 1000);
		}
	}

	/**
	 * No scroll view is passed, so offsets are never computed and nothing scrolls.
	 */
	public static void showErrorsWithLocator(final Context context, AndroidSystemServiceLocator locator, List<ValidationError> errors) {

		showValidationErrors(context, null, locator.getApplicationDisplayFactory(), errors);
	}
}
