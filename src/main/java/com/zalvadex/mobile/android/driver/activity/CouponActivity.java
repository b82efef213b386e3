/*
 * Lets a driver enter a coupon code by typing it or by scanning a QR code, checks it with the
 * coupon service and returns it to the caller. Callers build the launch intent with getIntent,
 * which carries the coupon type and the billing currency id. onCreate and onRestoreInstanceState
 * read both values back, and both are passed along to validation. A scan first goes through a
 * camera permission check and then the scanner activity, whose result fills the input and starts
 * validation at once. On success the code goes into the result intent under COUPON_KEY, which
 * getCoupon reads back; on failure the error is shown on the input field and the activity stays
 * open.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

/**
 * This activity handle receiving coupon from QR Code or manual.
 */
public class CouponActivity extends InjectedActivity {

	/**
	 * Bundle key for the coupon type, stored as the enum constant's name and turned back with
	 * CouponType.valueOf, which throws IllegalArgumentException for a name that is not a constant.
	 */
	static String COUPON_TYPE_KEY = "couponType";
	static String BILLING_SP_CURRENCY_ID_KEY = "billingSpCurrencyId";
	/**
	 * Request code for the QR scanner; onActivityResult only acts on results that carry this code
	 * together with RESULT_OK.
	 */
	public static int REQUEST_CODE = 8;
	static String COUPON_KEY = "coupon";
	@BindView(R.id.act_coupon_input)
	ZalvadexEditText couponIn;
	/**
	 * Save item from the options menu; it is null until onCreateOptionsMenu runs, which is why the
	 * text watcher checks it.
	 */
	MenuItem menuSave;
	private CouponType couponType;
	private Long billingSpCurrencyId;

	/**
	 * Reads the validated code from the result intent set by finishWithCoupon; returns null if the
	 * extra is absent.
	 */
	public static String getCoupon(Intent data) {
		return data.getStringExtra(COUPON_KEY);
	}

	/**
	 * couponType must not be null, since its name is stored, and billingSpCurrencyId must not be
	 * null, since putLong unboxes it. The page-show analytics event is logged each time an intent
	 * is built.
	 */
	public static Intent getIntent(Context context, CouponType couponType, Long billingSpCurrencyId) {
		AnalyticsUtil.get().log(DrAnalyticEvent.coupon_page_show);
		Intent intent = new Intent(context, CouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(COUPON_TYPE_KEY, couponType.name());
		bundle.putLong(BILLING_SP_CURRENCY_ID_KEY, billingSpCurrencyId);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				// The scanner returns the code under its own extra key. It is put into the field
				// so that a failed validation shows its error there, and it is validated without
				// waiting for the save button.
				couponIn.setText(data.getStringExtra("zalvadex-coupon"));
				validateAndFinish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);

		this.setTitle(R.string.fragment_coupon_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		ButterKnife.bind(this);

		// ActivityUtil reads the value from the launching intent and the saved state bundle; a
		// missing type leaves couponType null.
		final String type = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, COUPON_TYPE_KEY);
		this.couponType = type != null ? CouponType.valueOf(type) : null;
		this.billingSpCurrencyId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, BILLING_SP_CURRENCY_ID_KEY);

		couponIn.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Save is offered only while the field holds text: typing "A" shows it, and
				// deleting back to empty hides it again.
				if (menuSave != null) {
					menuSave.setVisible(editable.length() > 0);
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.save_menu, menu);
		this.menuSave = menu.findItem(R.id.save_menu_button);
		// Hidden at start because the input is empty; the text watcher shows it once something is
		// typed.
		this.menuSave.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.save_menu_button) {
			AnalyticsUtil.get().log(DrAnalyticEvent.coupon_save_button_click);
			validateAndFinish();
			return true;
		} else if (item.getItemId() == android.R.id.home) {
			// The up arrow acts like the back button, so the activity finishes without setting a
			// result.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public boolean requiresLoggedInAuthentication() {
		return false;
	}

	@OnClick(R.id.act_coupon_scan) public void openScan() {
		AnalyticsUtil.get().log(DrAnalyticEvent.coupon_qr_code_button_click);
		// The lambda runs only when checkCameraPermissions takes its else branch. Otherwise a
		// permission request is made, and onRequestPermissionsResult starts the scanner itself.
		checkCameraPermissions(this, message -> launchScanner(message));
	}

	/* SCAN CALLBACK */
	boolean launchScanner(Message message) {
		// The message is never read, because checkCameraPermissions passes null; the boolean is
		// returned only to satisfy the Handler.Callback contract.
		startActivityForResult(QRCodeScanPageActivity.getCouponIntent(this), REQUEST_CODE);
		return false;
	}

	/* VALIDATION CALLBACKS */

	// bad coupon response callback
	void showValidationError(ErrorType errorType, String msg) {
		// Reached through the error callback of validateAndFinish. msg is not shown; only the
		// localized name of errorType is set as the field error.
		ApplicationDisplayFactory displayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
		displayFactory.hideProgress();
		showError(errorType);
	}

	// success callback
	void finishWithCoupon(String code, Void response) {
		final ApplicationDisplayFactory displayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
		displayFactory.hideProgress();
		// The caller receives the code under COUPON_KEY together with RESULT_OK.
		this.setResult(RESULT_OK, new Intent().putExtra(COUPON_KEY, code));
		this.finish();

	}

	/* CAMERA PERMISSIONS */
	@Override public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Matches the request code 1 that checkCameraPermissions passes to requestPermissions.
			case 1:
				final boolean hasCameraPermission =
						ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

				// The permission is re-checked instead of being read from grantResults. If it is
				// still missing, a dialog offers to open the app's system settings.
				if (hasCameraPermission) {
					startActivityForResult(QRCodeScanPageActivity.getCouponIntent(this), REQUEST_CODE);

				} else {
					MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this);
					alertDialogBuilder.content(getString(R.string.activity_main_no_camera_permission));
					alertDialogBuilder.theme(Theme.LIGHT);
					alertDialogBuilder.positiveColorRes(R.color.dialog_positive);
					alertDialogBuilder.negativeColorRes(R.color.dialog_negative);
					alertDialogBuilder.negativeText(R.string.common_cancel);
					alertDialogBuilder.positiveText(R.string.activity_main_no_camera_permission_action);
					alertDialogBuilder.onPositive((dialog, action) -> openAppSettings(dialog, action));
					alertDialogBuilder.show();
				}
				// Releases the lock whatever the outcome, so a later tap on scan can ask for the
				// permission again.
				requestPermissionLock = false;
		}
	}

	/**
	 * Set while a camera permission request is pending, so repeated taps on scan do not stack
	 * requests; it is cleared in onRequestPermissionsResult.
	 */
	private boolean requestPermissionLock = false;

	/* PERMISSIONS */
	private void checkCameraPermissions(Activity activity, Handler.Callback callback) {
		final boolean hasCameraPermission =
				ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		// Below API 23 runtime permissions do not exist, so the else branch runs the callback even
		// when the check reports no permission.
		if (!hasCameraPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !requestPermissionLock) {
				androidx.core.app.ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 1);
				requestPermissionLock = true;
			}
		} else {
			callback.handleMessage(null);
		}
	}

	public void showError(ErrorType code) {
		// EnumUtil maps the error type to localized text, which is shown as the EditText error.
		couponIn.setError(EnumUtil.getLocalizedName(this, code));
	}

	// permission dialog callback, opens the app's system settings
	void openAppSettings(MaterialDialog dialog, DialogAction action) {
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Points the settings screen at this app's own package.
		intent.setData(Uri.parse("package:" + getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Same reads as in onCreate, so both values come back after the activity is recreated.
		final String type = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, COUPON_TYPE_KEY);
		this.couponType = type != null ? CouponType.valueOf(type) : null;
		this.billingSpCurrencyId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, BILLING_SP_CURRENCY_ID_KEY);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values must be non-null here: name() is called on the type, and the id is unboxed
		// for putLong.
		outState.putString(COUPON_TYPE_KEY, this.couponType.name());
		outState.putLong(BILLING_SP_CURRENCY_ID_KEY, this.billingSpCurrencyId);
	}

	/* VALIDATION REQUEST */

	public void validateAndFinish() {
		// The field text is sent exactly as typed.
		String code = couponIn.getText().toString();

		ApplicationDisplayFactory displayFactory = this.systemServiceLocator.getApplicationDisplayFactory();
		String loading = this.getString(R.string.common_loading);
		displayFactory.openSettings(this);
		// Validation answers through callbacks. The error path keeps the activity open with an
		// error on the field; the success path finishes with the same code string captured above.
		applicationServiceLocator.getCouponService().validateCode(code, couponType, billingSpCurrencyId,
				new SimpleApiCallback<Void>(this).error((errorType, msg) -> showValidationError(errorType, msg))
						.success(response -> finishWithCoupon(code, response)));

	}

}
