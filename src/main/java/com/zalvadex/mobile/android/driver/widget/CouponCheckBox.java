package com.zalvadex.mobile.android.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalvadex.mobile.android.driver.activity.CouponActivity;
import com.zalvadex.mobile.core.model.api.enums.CouponType;

/**
 * "I have a coupon" check box. Checking it opens the coupon page (started from the activity set
 * with setActivity, for REQUEST_ID); the page's result must be passed to processActivityResult.
 * A validated code keeps the box checked, a cancelled page unchecks it, and unchecking drops the
 * code.
 */
public class CouponCheckBox extends AppCompatCheckBox {

    public static final int REQUEST_ID = 7301;

    public interface OnCouponChangeListener {
        void onCouponChanged(String coupon);
    }

    private Activity activity;
    private CouponType couponType;
    private Long billingSpCurrencyId;
    private String coupon;
    private OnCouponChangeListener onCouponChangeListener;

    public CouponCheckBox(Context context) {
        super(context);
        init();
    }

    public CouponCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                if (coupon == null && activity != null) {
                    activity.startActivityForResult(CouponActivity.getIntent(activity, couponType, billingSpCurrencyId), REQUEST_ID);
                }
            } else {
                setCoupon(null);
            }
        });
    }

    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ID) {
            return;
        }
        String code = resultCode == Activity.RESULT_OK && data != null ? CouponActivity.getCoupon(data) : null;
        setCoupon(code);
        setChecked(code != null);
    }

    private void setCoupon(String coupon) {
        this.coupon = coupon;
        if (onCouponChangeListener != null) {
            onCouponChangeListener.onCouponChanged(coupon);
        }
    }

    /** The validated code while the box is checked, else null. */
    public String getCoupon() {
        return isChecked() ? coupon : null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCouponType(CouponType couponType) {
        this.couponType = couponType;
    }

    public void setBillingSpCurrencyId(Long billingSpCurrencyId) {
        this.billingSpCurrencyId = billingSpCurrencyId;
    }

    public void setOnCouponChangeListener(OnCouponChangeListener onCouponChangeListener) {
        this.onCouponChangeListener = onCouponChangeListener;
    }
}
