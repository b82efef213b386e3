/*
 * Renders one billing transaction line item as a RecyclerView row with a localized product name, a
 * divider and a nested two-column grid of detail strings. bind turns the DTO into an ordered list
 * of formatted strings, using getUnitPrice and makeCoupon for the type-dependent parts. That order
 * is quantity, unit price, amount, optional coupon, tax and optional contract discount. It then
 * hands the list to a fresh LineAdapter, whose LineViewHolder cells are plain two-line TextViews.
 * ButterKnife fills the view fields in the constructor, before any bind call.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;
import com.zalvadex.mobile.core.model.api.enums.BillingProductType;
import com.zalvadex.mobile.core.model.api.enums.CouponDiscountType;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.util.ObjUtil;

import compose.util.ComposeHelpers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class BillingTransactionLineView extends RecyclerView.ViewHolder {

    @BindView(R.id.view_transaction_details_line_name)
    TextView name;
    @BindView(R.id.view_transaction_details_line_details)
    RecyclerView detailsRecycler;
    @BindView(R.id.view_transaction_divider)
    View divider;

    public BillingTransactionLineView(ViewGroup parent) {
        // Inflates the row layout into itemView, then ButterKnife.bind fills name, detailsRecycler
        // and divider from it and fails if any of the three ids is missing.
        super(ComposeHelpers.inflateLayout(parent, R.layout.view_transaction_details_line, parent, false));
        ButterKnife.bind(this, itemView);

    }

    /**
     * Picks the per-unit suffix by product type: kWh for energy, per minute for both minute fees,
     * per hour for both hourly fees, and a bare price for every other type. A null type gives an
     * empty string, so the price cell shows its label with no value.
     */
    private String getUnitPrice(BigDecimal grossUnitPrice, Currency billingTransactionCurrency, BillingProductType productType) {
        if (productType == null) return "";

        switch (productType) {
            case ENERGY_FEE:
                return CurrencyUtils.formatPriceWithUnit(itemView.getContext(), grossUnitPrice, billingTransactionCurrency, false, itemView.getContext().getString(R.string.price_postfix_kwh));
            case MINUTE_FEE:
            case PLUG_TIME_MINUTE_FEE:
                return CurrencyUtils.formatPriceWithUnit(itemView.getContext(), grossUnitPrice, billingTransactionCurrency, false, itemView.getContext().getString(R.string.price_postfix_minute));
            case HOURLY_FEE:
            case PLUG_TIME_HOURLY_FEE:
                return CurrencyUtils.formatPriceWithUnit(itemView.getContext(), grossUnitPrice, billingTransactionCurrency, false, itemView.getContext().getString(R.string.price_postfix_hour));

            default:
                return CurrencyUtils.formatPrice(itemView.getContext(), grossUnitPrice, billingTransactionCurrency, false);
        }
    }

    /**
     * Returns null when the line has no discount type, which bind takes as no coupon cell. RATE
     * treats the discount as a percent number: 15 becomes 0.15 and the locale percent format
     * prints 15%. AMOUNT formats the discount as money in the transaction currency.
     */
    private String makeCoupon(final BillingTransactionsLineItemDto billingTransactionsLineItemDto, Currency billingTransactionCurrency) {
        final CouponDiscountType couponDiscountType = billingTransactionsLineItemDto.getCouponDiscountType();

        if (couponDiscountType == null) return null;

        String couponAmount = null;

        switch (couponDiscountType) {
            case RATE:
                if (billingTransactionsLineItemDto.getCouponDiscount() != null) {
                    BigDecimal percentage = billingTransactionsLineItemDto.getCouponDiscount().divide(BigDecimal.valueOf(100));
                    couponAmount = NumberFormat.getPercentInstance().format(percentage);
                }
                break;
            case AMOUNT:
                couponAmount = CurrencyUtils.formatPrice(detailsRecycler.getContext(), billingTransactionsLineItemDto.getCouponDiscount(), billingTransactionCurrency, false);
                break;
        }

        return detailsRecycler.getResources().getString(R.string.billing_transaction_line_coupon, billingTransactionsLineItemDto.getCouponCode(), couponAmount);
    }

    public void bind(final BillingTransactionsLineItemDto billingTransactionsLineItemDto) {

        final Resources resources = itemView.getResources();

        final BigDecimal productQuantity = billingTransactionsLineItemDto.getProductQuantity();
        // A missing unit price becomes zero, so getUnitPrice never receives null.
        final BigDecimal grossUnitPrice = (billingTransactionsLineItemDto.getGrossUnitPrice() == null) ? BigDecimal.ZERO : billingTransactionsLineItemDto.getGrossUnitPrice();
        final Currency billingTransactionCurrency = billingTransactionsLineItemDto.getBillingTransactionCurrency();

        name.setText(EnumUtil.getLocalizedName(itemView.getContext(), billingTransactionsLineItemDto.getBillingProductType()));

        // With no forced fraction digits, a quantity of 3 prints as 3 while 2.5 keeps its
        // fraction.
        DecimalFormat df = new DecimalFormat();
        df.setMinimumFractionDigits(0);

        final ArrayList<String> details = new ArrayList<>();

        String unitStr = (productQuantity == null) ? "" : df.format(productQuantity);
        // Minute and hourly fees swap the number for a plural resource driven by intValue, which
        // truncates: 2.9 minutes uses the count and plural form for 2. Energy appends the kWh
        // postfix; other types keep the bare number, and a null quantity leaves it empty.
        if (productQuantity != null && billingTransactionsLineItemDto.getBillingProductType() != null) {
            switch (billingTransactionsLineItemDto.getBillingProductType()) {
                case MINUTE_FEE:
                    unitStr = resources.getQuantityString(R.plurals.plural_mins, productQuantity.intValue(), productQuantity.intValue());
                    break;
                case HOURLY_FEE:
                    unitStr = resources.getQuantityString(R.plurals.plural_hrs, productQuantity.intValue(), productQuantity.intValue());
                    break;
                case ENERGY_FEE:
                    unitStr = unitStr + " " + resources.getString(R.string.price_postfix_kwh);
                    break;
            }
        }
        details.add(resources.getString(R.string.billing_transaction_line_quantity, unitStr));

        // Price per Unit (Rate)
        if (billingTransactionsLineItemDto.getBillingProductType() == BillingProductType.ENERGY_FEE && billingTransactionsLineItemDto.getAddedCostToUtilityRate() != null) {
            // An energy line tied to a utility rate shows the variable-rate text instead of a
            // fixed unit price.
            details.add(resources.getString(R.string.billing_transaction_line_price,
                    resources.getString(R.string.variable_rate)));
        } else {
            details.add(resources.getString(R.string.billing_transaction_line_price,
                    getUnitPrice(grossUnitPrice, billingTransactionCurrency, billingTransactionsLineItemDto.getBillingProductType())));
        }

        // Amount
        details.add(resources.getString(R.string.billing_transaction_line_amount,
                CurrencyUtils.formatPrice(itemView.getContext(), billingTransactionsLineItemDto.getPrice(), billingTransactionCurrency, false)));

        // Coupon
        final String couponDiscount = makeCoupon(billingTransactionsLineItemDto, billingTransactionCurrency);

        if (couponDiscount != null) {
            details.add(couponDiscount);
        }

        // Tax
        details.add(resources.getString(R.string.billing_transaction_line_tax,
                CurrencyUtils.formatPrice(itemView.getContext(), billingTransactionsLineItemDto.getTotalTaxAmount(), billingTransactionCurrency, false)));


        // Contract Discount
        if (billingTransactionsLineItemDto.getDiscountRate() != null && ObjUtil.isNonZero(billingTransactionsLineItemDto.getDiscountRate())) {
            // The rate is a percent number; dividing by 100 gives the fraction the percent format
            // expects, so 10 becomes 0.1 and prints as 10%. A zero rate adds no cell.
            final float discountPerc = billingTransactionsLineItemDto.getDiscountRate().floatValue() / 100f;

            details.add(resources.getString(R.string.billing_transaction_line_contract_discount, NumberFormat.getPercentInstance().format(discountPerc)));
        }

        // A new grid and adapter are set on each bind, so a recycled holder drops the previous
        // line's cells. Cells fill row by row: quantity and price share the first row. Without a
        // coupon, tax moves up beside amount.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        detailsRecycler.setLayoutManager(gridLayoutManager);
        detailsRecycler.setAdapter(new LineAdapter(details));
    }

    public void setDividersVisible(boolean visible) {
        // INVISIBLE keeps the divider's space, so the row height is the same whether or not it
        // shows.
        divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {
        ArrayList<String> items;

        public LineAdapter(final ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public LineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Cells are bare TextViews built in code, so their look comes only from the
            // LineViewHolder constructor.
            return new LineViewHolder(new TextView(viewGroup.getContext()));
        }

        @Override
        public void onBindViewHolder(LineViewHolder lineViewHolder, int i) {
            lineViewHolder.bind(items.get(i));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {
        TextView view;

        public LineViewHolder(View itemView) {
            super(itemView);
            view = (TextView) itemView;
            // Fixing each cell at two lines gives every grid row the same height, whether a label
            // wraps or not.
            view.setLines(2);
            view.setTextColor(view.getResources().getColor(R.color.primary_text));
        }

        public void bind(final String value) {
            view.setText(value);
        }
    }
}
