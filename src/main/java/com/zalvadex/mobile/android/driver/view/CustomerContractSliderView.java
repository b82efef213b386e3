/*
 * Renders one customer contract as a slider page. getView inflates the contract layout, binds its
 * child views and then calls bind. bind fills each cell from the contract DTO and then hides cells
 * according to configuration and the two mode flags. The flags from setSimpleMode,
 * setHidePrepaidFields and showPriceMoreDetailsBtn are read only inside bind, so they must be set
 * before getView. Dates are shown in UTC, and fees are formatted with the currency given to the
 * constructor. The pricing cell is filled from the transaction-fee product, where a check of
 * today's tariff decides between a variable-rate flag and a price table.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.DayOfWeek;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Customer contract informations slider view item.
 */
public class CustomerContractSliderView extends BaseSliderView {

  /**
   * Contract being displayed; fixed at construction and returned as-is by getPlanDto.
   */
  private final BillingCustomerContractDto item;
  /**
   * Currency passed to every price format call in bind, including the zero defaults.
   */
  private final Currency currency;
  /**
   * Set during construction by the application component; it groups transaction-fee tariffs into
   * the pricing cell's value.
   */
  @Inject
  ContractPricesViewModelFactory pricesFactory;
  /**
   * Supplies the configuration manager whose flags hide the pricing, access and VIN cells.
   */
  @Inject
  AndroidDriverApplicationServiceLocator applicationServiceLocator;
  /**
   * Root inflated by getView; bind reads its context and resources, so bind needs getView to have
   * run first.
   */
  private View itemLayout;
  private boolean isShowPriceMoreDetailsBtn;
  /**
   * When true, the pricing cell gets neither the variable-rate flag nor a price table.
   */
  private boolean isShowOnlyPriceDetails;
  private View.OnClickListener priceMoreDetailsBtnClickListener;

  /**
   * Both mode flags only add hiding in bind; leaving them false keeps each cell's visibility from
   * the layout.
   */
  private boolean simpleMode = false;
  private boolean hidePrepaidFields = false;

  /**
   * These cell and divider fields are assigned by the view binding from the inflated layout and
   * stay null until getView binds them.
   */
  @BindView(R.id.contract_slider_number) TitledTextCellView number;
  @BindView(R.id.contract_slider_plan) TitledTextCellView plan;
  @BindView(R.id.contract_slider_status) TitledTextCellView status;
  @BindView(R.id.contract_slider_start) TitledTextCellView start;

  @BindView(R.id.contract_slider_subscription_fee) TitledTextCellView subscriptionFee;
  @BindView(R.id.contract_slider_subscription_fee_divider)
  View subscriptionFeeDivider;

  @BindView(R.id.contract_slider_setup_fee) TitledTextCellView setupFee;
  @BindView(R.id.contract_slider_setup_fee_divider) View setupFeeDivider;

  @BindView(R.id.contract_slider_end) TitledTextCellView end;
  @BindView(R.id.contract_slider_end_divider) View endDivider;

  @BindView(R.id.contract_slider_minimum_term) TitledTextCellView minimumTerm;
  @BindView(R.id.contract_slider_minimum_term_divider) View minimumTermDivider;

  @BindView(R.id.contract_slider_early_termination) TitledTextCellView earlyTerminationFee;
  @BindView(R.id.contract_slider_early_termination_divider)
  View earlyTerminationFeeDivider;

  @BindView(R.id.contract_slider_vin) TitledTextCellView vin;
  @BindView(R.id.contract_slider_vin_divider) View vinDivider;

  @BindView(R.id.contract_slider_access) TitledTextCellView access;
  /**
   * Shows either a variable-rate flag or the grouped tariff prices of the transaction-fee product.
   */
  @BindView(R.id.contract_slider_pricing) PricingView pricing;
  @BindView(R.id.contract_slider_pricing_divider) View pricingDivider;

  /**
   * Instantiates a new slider view item.
   *
   * @param context the context
   * @param item the item
   */
  public CustomerContractSliderView(Context context, Currency currency,
      BillingCustomerContractDto item) {
    super(context);
    this.item = item;
    this.currency = currency;
    // Injects pricesFactory and applicationServiceLocator here, so both are set before getView
    // calls bind.
    ZalvadexApplication.getComponent(context).inject(this);
  }

  /**
   * Reports whether today's tariff for the product carries an added cost to the utility rate. Only
   * the list from the last entry the map iterator yields is examined, and an empty map gives
   * false. Within that list, the first tariff whose day equals today's UTC weekday decides the
   * result: true only if its added-cost value is non-null. Tariffs without a day are skipped, and
   * no match gives false. Example: on a Wednesday in UTC, the list [MONDAY with cost, WEDNESDAY
   * without cost] returns false.
   */
  private boolean hasAddedCostToUtilityRateForProduct(
      BillingCustomerContractProductDto billingCustomerContractProductDto) {
    Map<BillingPlanProductTariffKey, List<BillingPlanProductTariffDto>> billingPlanProductTariffDtosMap =
        billingCustomerContractProductDto.getBillingPlanProductTariffDtosMap();
    if (billingPlanProductTariffDtosMap != null) {
      List<BillingPlanProductTariffDto> billingPlanProductTariffDtos = null;
      for (List<BillingPlanProductTariffDto> billingPlanProductTariffDto : billingCustomerContractProductDto.getBillingPlanProductTariffDtosMap()
          .values()) {
        billingPlanProductTariffDtos = billingPlanProductTariffDto;
      }
      if (billingPlanProductTariffDtos == null) {
        return false;
      }
      for (BillingPlanProductTariffDto billingPlanProductTariffDto : billingPlanProductTariffDtos) {
        if (billingPlanProductTariffDto.getDayOfWeek() != null) {
          com.zalvadex.mobile.core.model.api.enums.DayOfWeek dayOfWeek = billingPlanProductTariffDto.getDayOfWeek();
          int defaultOffset = DateUtil.defaultOffset;
          // Today's weekday is taken in UTC, so near midnight it can differ from the device's
          // local day.
          GregorianCalendar gCalendar = new GregorianCalendar();
          gCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
          gCalendar.setTime(new Date());
          // Each case pairs a Calendar weekday constant with the matching DayOfWeek value; a
          // tariff for another day breaks out so the next tariff is tried.
          switch (gCalendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
              if (dayOfWeek.equals(com.zalvadex.mobile.core.model.api.enums.DayOfWeek.SUNDAY)) {
                return billingPlanProductTariffDto.getBillingTariffAddedCostToUtilityRate() != null;
              }
              break;
            case Calendar.MONDAY:
              if (dayOfWeek.equals(com.zalvadex.mobile.core.model.api.enums.DayOfWeek.MONDAY)) {
                return billingPlanProductTariffDto.getBillingTariffAddedCostToUtilityRate() != null;
              }
              break;
            case Calendar.TUESDAY:
              if (dayOfWeek.equals(com.zalvadex.mobile.core.model.api.enums.DayOfWeek.TUESDAY)) {
                return billingPlanProductTariffDto.getBillingTariffAddedCostToUtilityRate() != null;
              }
              break;
            case Calendar.WEDNESDAY:
              if (dayOfWeek.equals(com.zalvadex.mobile.core.model.api.enums.DayOfWeek.WEDNESDAY)) {
                return billingPlanProductTariffDto.getBillingTariffAddedCostToUtilityRate() != null;
              }
              break;
            case Calendar.THURSDAY:
              if (dayOfWeek.equals(com.zalvadex.mobile.core.model.api.enums.DayOfWeek.THURSDAY)) {
                return billingPlanProductTariffDto.getBillingTariffAddedCostToUtilityRate() != null;
              }
              break;
            case Calendar.FRIDAY:
              if (dayOfWeek.equals(com.zalvadex.mobile.core.model.api.enums.DayOfWeek.FRIDAY)) {
                return billingPlanProductTariffDto.getBillingTariffAddedCostToUtilityRate() != null;
              }
              break;
            case Calendar.SATURDAY:
              if (dayOfWeek.equals(com.zalvadex.mobile.core.model.api.enums.DayOfWeek.SATURDAY)) {
                return billingPlanProductTariffDto.getBillingTariffAddedCostToUtilityRate() != null;
              }
              break;
          }
        }
      }
    }
    return false;
  }

  /**
   * Hides the fee, end, early-termination, access and VIN cells when simpleMode is set. The
   * minimum-term value cell, the pricing cell and the header cells stay as they are, and nothing
   * is made visible again.
   */
  private void implementSimplifiedMode() {
    if (simpleMode) {
      minimumTermDivider.setVisibility(View.GONE);

      subscriptionFee.setVisibility(View.GONE);
      subscriptionFeeDivider.setVisibility(View.GONE);

      setupFee.setVisibility(View.GONE);
      setupFeeDivider.setVisibility(View.GONE);

      end.setVisibility(View.GONE);
      endDivider.setVisibility(View.GONE);

      earlyTerminationFee.setVisibility(View.GONE);
      earlyTerminationFeeDivider.setVisibility(View.GONE);

      access.setVisibility(View.GONE);
      vin.setVisibility(View.GONE);
      vinDivider.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the access text from parts that are each optional. It starts with the localized policy
   * name plus ": ", or the N/A string with no separator when there is no policy. The entity name
   * follows, then the entity id in parentheses, each only when present. For example, a policy
   * localized as "Group", name "North" and id 17 give "Group: North(17)".
   */
  private void setupAccess() {
    StringBuilder sb = new StringBuilder();
    String value = item.getContractPrivatePolicy() != null ? EnumUtil.getLocalizedName(getContext(),
        item.getContractPrivatePolicy()) + ": "
        : getContext().getString(R.string.common_na);
    sb.append(value);
    if (item.getPrivateEntityName() != null) {
      sb.append(item.getPrivateEntityName());
    }
    if (item.getPrivateEntityId() != null) {
      sb.append(String.format("(%s)", item.getPrivateEntityId()));
    }
    access.setValue(sb.toString());
  }

  /**
   * The early-termination fee is shown only when the penalty is positive per ObjUtil.isPositive
   * and a minimum-term end date exists; otherwise bind shows the N/A string.
   */
  private boolean shouldRenderEtf(BillingCustomerContractDto item) {
    return ObjUtil.isPositive(item.getBillingPlanExitFromPlanPenaltyAmount())
        && (item.getMinimumTermEndDate() != null);
  }

  /** Bind data to view */
  public void bind() {
    // Relies on the child views and itemLayout that getView sets; before that, the bound fields
    // are still null.
    subscriptionFee.setIcon(R.drawable.currency);
    setupFee.setIcon(R.drawable.currency);
    earlyTerminationFee.setIcon(R.drawable.currency);
    pricing.setIcon(R.drawable.currency);
    // The more-details button is added only if showPriceMoreDetailsBtn was called with true before
    // binding.
    if (isShowPriceMoreDetailsBtn) {
      pricing.showMoreDetailsBtn(priceMoreDetailsBtnClickListener);
    }

    Context context = getContext();
    // Default-locale date format set to UTC, shared by the start, end and minimum-term cells; a
    // null date shows the N/A string instead.
    DateFormat dateFormat = DateFormat.getDateInstance();
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    number.setValue(item.getContractId());
    plan.setValue(item.getBillingPlanDisplayCode());
    plan.setSingleLine(true);

    if (item.getContractStatus() != null) {
      status.setValue(EnumUtil.getLocalizedName(getContext(), item.getContractStatus()));
    } else {
      status.setValue(null);
    }

    start.setValue(item.getActivationDate() != null ? dateFormat.format(item.getActivationDate())
        : context.getString(R.string.common_na));

    end.setValue(item.getEndDate() != null ? dateFormat.format(item.getEndDate())
        : context.getString(R.string.common_na));

    minimumTerm.setValue(item.getMinimumTermEndDate() != null ? dateFormat
        .format(item.getMinimumTermEndDate()) : context.getString(R.string.common_na));

    // Setup and subscription fees start as a formatted zero and are overwritten by matching
    // products below; with several products of one type, the last one wins.
    setupFee.setValue(CurrencyUtils.formatPrice(getContext(), BigDecimal.ZERO, currency, false));
    subscriptionFee.setValue(CurrencyUtils.formatPrice(getContext(), BigDecimal.ZERO, currency, false));

    if (item.getBillingCustomerContractProductDtos() != null) {
      for (BillingCustomerContractProductDto billingCustomerContractProductDto : item.getBillingCustomerContractProductDtos()) {
        // Products without a billing product type are skipped, and types other than the three
        // cases below leave the cells unchanged.
        if (billingCustomerContractProductDto.getBillingPlanProductBillingProductType() == null) {
          continue;
        }

        switch (billingCustomerContractProductDto.getBillingPlanProductBillingProductType()) {
          case SETUP_FEE:
            setupFee.setValue(
                CurrencyUtils.formatPrice(getContext(), billingCustomerContractProductDto.getBillingPlanProductPrice(), currency,
                    false));
            break;

          case SUBSCRIPTION_FEE:
            // Looks up a string resource named "payment_term_" followed by the product's payment
            // term. If no such resource exists, getIdentifier returns 0 and getString throws.
            String paymentTerm = getContext().getString(getContext().getResources().getIdentifier(
                String.format("payment_term_%s",
                    billingCustomerContractProductDto.getBillingPlanProductPaymentTerm()), "string",
                getContext().getPackageName()));
            String formattedRate = String.format("%s %s", CurrencyUtils.formatPrice(getContext(),
                billingCustomerContractProductDto.getBillingPlanProductPrice(), currency, false), paymentTerm);
            subscriptionFee.setValue(formattedRate);
            break;

          case TRANSACTION_FEE:
            // A transaction-fee product without a tariff map leaves the pricing cell untouched.
            if (billingCustomerContractProductDto.getBillingPlanProductTariffDtosMap() != null) {

              boolean hasAddedCostToUtilityRateForProduct = hasAddedCostToUtilityRateForProduct(
                  billingCustomerContractProductDto);

              // Set for each transaction-fee product, so with several such products the last one
              // decides the flag.
              pricing.setVariableRate(hasAddedCostToUtilityRateForProduct && !isShowOnlyPriceDetails);

              // A price table is shown only when today's tariff has no added cost and full pricing
              // details are allowed.
              if (!isShowOnlyPriceDetails && !hasAddedCostToUtilityRateForProduct) {
                pricing.setValue(pricesFactory.groupPricesByKey(itemLayout.getContext(),
                    billingCustomerContractProductDto.getBillingPlanProductTariffDtosMap(), currency));
              }
            }
            break;
        }
      }
    }

    String na = itemLayout.getResources().getString(R.string.common_na);
    if (shouldRenderEtf(item)) {
      // Zero fallback for the penalty; shouldRenderEtf has already required a positive amount at
      // this point.
      BigDecimal etf = new BigDecimal(0);
      if (item.getBillingPlanExitFromPlanPenaltyAmount() != null) {
        etf = item.getBillingPlanExitFromPlanPenaltyAmount();
      }
      earlyTerminationFee.setValue(CurrencyUtils.formatPrice(getContext(), etf, currency, false));
    } else {
      earlyTerminationFee.setValue(na);
    }
    // The text is chosen by whether a VIN id exists, but it shows the VIN string itself.
    String vinText = item.getVinId() != null ? item.getVinVin() : na;
    setupAccess();
    vin.setValue(vinText);

    // Every visibility change from here to the end sets GONE, so the order of these blocks does
    // not change the result.
    if (applicationServiceLocator.getConfigurationManager().isHidePriceInDriverContractView()) {
      pricing.setVisibility(View.GONE);
      pricingDivider.setVisibility(View.GONE);
    }
    if (!applicationServiceLocator.getConfigurationManager().isShowAccessGrantedInDriverContractView()) {
      access.setVisibility(View.GONE);
    }

    // Hides the fee, end, minimum-term and early-termination cells with their dividers; their
    // values were still filled above.
    if (hidePrepaidFields) {
      subscriptionFee.setVisibility(View.GONE);
      subscriptionFeeDivider.setVisibility(View.GONE);

      setupFee.setVisibility(View.GONE);
      setupFeeDivider.setVisibility(View.GONE);

      end.setVisibility(View.GONE);
      endDivider.setVisibility(View.GONE);

      minimumTerm.setVisibility(View.GONE);
      minimumTermDivider.setVisibility(View.GONE);

      earlyTerminationFee.setVisibility(View.GONE);
      earlyTerminationFeeDivider.setVisibility(View.GONE);
    }

    if (!applicationServiceLocator.getConfigurationManager().isShowVINInDriverContractView()) {
      vin.setVisibility(View.GONE);
      vinDivider.setVisibility(View.GONE);
    }

    implementSimplifiedMode();
  }

  /**
   * Gets plan dto.
   *
   * @return the plan dto
   */
  public BillingCustomerContractDto getPlanDto() {
    // Returns the same contract instance that was passed to the constructor.
    return item;
  }

  @Override
  public View getView() {
    // Inflated without a parent and then bound; each call builds a new layout, rebinds the fields
    // to it and fills it again.
    itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_slider_contract, null);
    ButterKnife.bind(this, itemLayout);
    bind();
    return itemLayout;
  }

  /**
   * Sets hide prepaid fields.
   *
   * @param hidePrepaidFields the hide prepaid fields
   */
  public void setHidePrepaidFields(boolean hidePrepaidFields) {
    // Read only by bind, so it affects the page only if set before getView.
    this.hidePrepaidFields = hidePrepaidFields;
  }

  /**
   * Sets simple mode.
   *
   * @param simpleMode the simple mode
   */
  public void setSimpleMode(boolean simpleMode) {
    // Read only by bind, so it takes effect only if set before getView.
    this.simpleMode = simpleMode;
  }

  public void showPriceMoreDetailsBtn(boolean isShowPriceMoreDetailsBtn, boolean isShowOnlyPriceDetails,
      View.OnClickListener clickListener) {
    // Stores the button flag, the only-details flag and the click listener; bind reads all three,
    // so call this before getView.
    this.isShowPriceMoreDetailsBtn = isShowPriceMoreDetailsBtn;
    this.isShowOnlyPriceDetails = isShowOnlyPriceDetails;
    this.priceMoreDetailsBtnClickListener = clickListener;

  }
}
