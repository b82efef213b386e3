/*
 * A form for a top-up amount with optional automatic recharge. It shows either an editable amount
 * or a fixed read-only amount, plus a switch that reveals an auto amount field and a threshold
 * ("when") field. Callers set the currency, range and values through setters, then call isValid
 * and read the getters as BigDecimal. The validators added in init, setCurrency and setRange strip
 * every non-digit before comparing, so the order of the set-up calls decides which checks are
 * active.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.widget.currencyedittext.CurrencyEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.mobsandgeeks.saripaar.Validator;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.rey.material.widget.Switch;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PayAsYouGoView extends LinearLayout {

  @BindView(R.id.view_pay_as_go_change_text)
  TextView changeText;
  @BindView(R.id.view_pay_as_go_amount)
  CurrencyEditText amount;
  @BindView(R.id.view_pay_as_go_fixed_amount)
  TextView fixedAmount;
  @BindView(R.id.view_pay_as_go_auto_container)
  ViewGroup autoContainer;
  @BindView(R.id.view_pay_as_go_auto_switch)
  Switch autoSwitch;
  @BindView(R.id.view_pay_as_go_auto_amount)
  CurrencyEditText autoAmount;
  @BindView(R.id.view_pay_as_go_auto_when)
  CurrencyEditText autoWhen;
  @BindView(R.id.view_pay_as_go_range_hint_container)
  ViewGroup rangeHintContainer;
  @BindView(R.id.view_pay_as_go_range_hint)
  TextView rangeHint;

  /**
   * Inclusive bounds for the amount and the auto amount; null means that side is unbounded.
   */
  Double min;
  Double max;
  Validator validator;
  /**
   * When set, getAmount returns this instead of the typed amount, and the amount field is no
   * longer validated.
   */
  BigDecimal fixedInitalamount;
  Currency currency;
  /**
   * Lowest accepted threshold, fetched for the current currency in setCurrency; when null, no
   * threshold check is added.
   */
  BigDecimal minWhenAmount;

  @Inject
  AndroidDriverApplicationServiceLocator applicationServiceLocator;

  @Inject
  AndroidSystemServiceLocator systemServiceLocator;

  public PayAsYouGoView(Context context) {
    super(context);
    init();
  }

  public PayAsYouGoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PayAsYouGoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public void focusOnFirstField() {
    amount.requestFocus();
    int position = amount.getText().length();
    amount.setSelection(position);
  }

  public BigDecimal getAmount() {
    // Example: with fixedInitalamount 20, whatever is typed in the field is ignored and 20 is
    // returned.
    return fixedInitalamount == null ? BigDecimal.valueOf(amount.getRawValue()) : fixedInitalamount;
  }

  public BigDecimal getAutoAmount() {
    return BigDecimal.valueOf(autoAmount.getRawValue());
  }

  public BigDecimal getAutoWhenAmount() {
    return BigDecimal.valueOf(autoWhen.getRawValue());
  }

  public void init() {
    setOrientation(LinearLayout.VERTICAL);
    // Injection comes before inflation so the locators are ready for the setters; ButterKnife.bind
    // must follow inflation so the IDs exist.
    ZalvadexApplication.getComponent(getContext()).inject(this);
    LayoutInflater.from(getContext())
        .inflate(R.layout.view_pay_as_you_go, this);
    ButterKnife.bind(this, this);
    // Keeps the auto fields visible only while the switch is on.
    autoSwitch.setOnCheckedChangeListener((aSwitch, checked) -> autoContainer.setVisibility(checked ? VISIBLE : GONE));

    validator = new Validator(this);
    METValidator requiredValidator = new METValidator(getContext().getString(R.string.common_required)) {
      @Override
      public boolean isValid(CharSequence text, boolean isEmpty) {
        if (isEmpty) return false;
        try {
          String rawVal = text.toString();
          // Example: "$1,250" becomes "1250" and passes; "$0" becomes "0" and fails; text with no
          // digits becomes "", BigDecimal throws, and the check fails.
          String replace = rawVal.replaceAll("[^0-9]", "");
          BigDecimal value = new BigDecimal(replace);
          boolean b = value.compareTo(BigDecimal.ONE) >= 0;
          return b;
        } catch (NumberFormatException ignored) {
        }
        return false;
      }
    };
    amount.addValidator(requiredValidator);
    autoAmount.addValidator(requiredValidator);
  }

  public boolean isAutoChargeEnabled() {
    return autoSwitch.isChecked();
  }

  public boolean isValid() {
    // True when a fixed amount is set; otherwise the result of validating the amount field.
    boolean amountValidation = !(fixedInitalamount == null && !amount.validate());
    boolean autoAmountValidation = true;
    boolean autoWhenValidation = true;
    // The auto fields are checked only while auto charge is on, so hidden fields never block the
    // form.
    if (isAutoChargeEnabled()) {
      autoAmountValidation = autoAmount.validate();
      autoWhenValidation = autoWhen.validate();
    }
    return amountValidation && (!isAutoChargeEnabled() || (autoAmountValidation && autoWhenValidation));
  }

  public void setAmount(BigDecimal amount) {
    // Switches back to the editable field and the range hint, undoing the layout that
    // setFixedInitalamount applies.
    this.amount.setVisibility(VISIBLE);
    setRangeHintVisible(true);
    this.fixedAmount.setVisibility(GONE);
    if (amount != null) {
      this.amount.setText(CurrencyUtils.formatWholeAmount(amount, currency));
    } else {
      this.amount.setText("");
    }
  }

  public void setAutoAmount(BigDecimal autoAmount) {
    if (autoAmount != null) {
      this.autoAmount.setText(CurrencyUtils.formatWholeAmount(autoAmount, currency));
    } else {
      this.autoAmount.setText("");
    }
  }

  public void setAutoChargeEnabled(Boolean autoChargeEnabled) {
    // A null value leaves both the switch and the container as they are.
    if (autoChargeEnabled != null) {
      autoSwitch.setChecked(autoChargeEnabled);
      autoContainer.setVisibility(autoChargeEnabled ? VISIBLE : GONE);
    }
  }

  public void setAutoWhenAmount(BigDecimal autoWhenAmount) {
    if (autoWhenAmount != null) {
      autoWhen.setText(CurrencyUtils.formatWholeAmount(autoWhenAmount, currency));
    } else {
      autoWhen.setText("");
    }
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
    amount.setLocale(currency);
    autoAmount.setLocale(currency);
    autoWhen.setLocale(currency);
    // Needs applicationServiceLocator, which init injects during construction. Example: with a
    // threshold of 50, "$40" in autoWhen fails with the minimum message and "$50" passes.
    minWhenAmount = applicationServiceLocator.getBillingSPGlobalProductPricesService().getPotentialAllocatedThresholdCharge(currency);
    if (minWhenAmount != null) {
      String message = getResources().getString(R.string.view_pay_as_go_min_validation_error, CurrencyUtils.formatPrice(getContext(), minWhenAmount, currency, false));
      METValidator requiredValidator = new METValidator(message) {
        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
          if (isEmpty) return false;
          try {
            String rawVal = text.toString();
            String replace = rawVal.replaceAll("[^0-9]", "");
            BigDecimal value = new BigDecimal(replace);
            boolean b = value.compareTo(minWhenAmount) >= 0;
            return b;
          } catch (NumberFormatException ignored) {
          }
          return false;
        }
      };
      autoWhen.addValidator(requiredValidator);
    }
  }

  public void setFixedInitalamount(BigDecimal fixedInitalamount) {
    this.fixedInitalamount = fixedInitalamount;

    amount.setVisibility(GONE);
    setRangeHintVisible(false);

    fixedAmount.setVisibility(VISIBLE);

    // Reads the currency field, so setCurrency should run first for the text to show the right
    // currency.
    String formattedWithCurrency = CurrencyUtils.formatWholeAmount(fixedInitalamount, currency);
    this.fixedAmount.setText(getResources().getString(R.string.view_pay_as_go_initial_amount, formattedWithCurrency));
  }

  public void setRange(Double min, Double max, Currency currency) {
    this.min = min;
    this.max = max;

    // Fills the resource pattern with both bounds formatted as whole amounts; min and max must be
    // non-null here, because new BigDecimal unboxes them.
    String range = String.format(getResources().getString(R.string.activity_account_auto_top_up_range), CurrencyUtils.formatWholeAmount(new BigDecimal(min), currency), CurrencyUtils.formatWholeAmount(new BigDecimal(max), currency));

    // This drops the at-least-one validators added in init, so afterwards only the range check
    // applies to these two fields; autoWhen keeps its validators.
    amount.clearValidators();
    autoAmount.clearValidators();

    com.rengwuxian.materialedittext.validation.METValidator requiredValidator = new METValidator(range) {
      @Override
      public boolean isValid(CharSequence text, boolean isEmpty) {
        if (isEmpty) return false;

        String rawVal = text.toString();
        String replace = rawVal.replaceAll("[^0-9]", "");
        Double value;
        try {
          // Example: with a range of 10 to 500, "$500" becomes 500.0 and passes because both
          // bounds are inclusive, while "$501" fails.
          value = Double.valueOf(replace);
        } catch (NumberFormatException e) {
          return false;
        }
        boolean b = valueInRange(value);

        return b;
      }
    };
    amount.addValidator(requiredValidator);
    autoAmount.addValidator(requiredValidator);
    rangeHint.setText(range);
  }

  public void setRangeHintVisible(boolean visible) {
    rangeHintContainer.setVisibility(visible ? VISIBLE : GONE);
  }

  public boolean valueInRange(Double value) {
    // value must be non-null whenever a bound is set, since compareTo is called with it.
    return (min == null || min.compareTo(value) <= 0) && (max == null || max.compareTo(value) >= 0);
  }
}
