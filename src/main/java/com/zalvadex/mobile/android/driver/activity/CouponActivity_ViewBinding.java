/*
 * Connects CouponActivity to its layout: it binds the input field and routes clicks on the scan
 * button to openScan, and unbind undoes both.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class CouponActivity_ViewBinding implements Unbinder {
	private CouponActivity target;

	private View scanButton;

	public CouponActivity_ViewBinding(CouponActivity target) {
		// Binds against the window's decor view, so the ids are searched across the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	public CouponActivity_ViewBinding(final CouponActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent, and castView checks the view's type; both
		// name the field in their message.
		target.couponIn = Utils.castView(Utils.findRequiredView(source, R.id.act_coupon_input, "field 'couponIn'"), R.id.act_coupon_input, "field 'couponIn'", ZalvadexEditText.class);
		view = Utils.findRequiredView(source, R.id.act_coupon_scan, "method 'openScan'");
		scanButton = view;
		// The debouncing listener drops clicks that follow in quick succession, so a double tap
		// calls openScan once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.openScan();
			}
		});
	}

	@Override
	public void unbind() {
		final CouponActivity target = this.target;
		// unbind may run only once; a second call throws because target has been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.couponIn = null;

		scanButton.setOnClickListener(null);
		scanButton = null;
	}
}
