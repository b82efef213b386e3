/*
 * Shows a dialog listing billing reservation terms as radio items and reports the term the user
 * confirms. The reserve button is hidden when the dialog is shown and appears once a term is
 * tapped. A tap travels from TermsAdapter through its listener to handleTermSelected, which keeps
 * the chosen term. Confirming dismisses the dialog and passes that term to the
 * OnTermSelectedListener, and the cancel button calls the OnCancelListener; both are attached
 * through the chaining with- methods.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ReservationTermsDialog {
    /**
     * Both listeners are optional; when one is null its event only closes the dialog.
     */
    OnCancelListener cancelListener;
    OnTermSelectedListener listener;
    AlertDialog alertDialog;
    /**
     * Term from the last tap; null until a term is tapped, and the reserve button stays hidden
     * until then.
     */
    BillingReservationDataDto selectedItem;
    List<BillingReservationDataDto> data;
    ListView listView;
    TextView explanationText;

    /**
     * When explanation is false the explanation text is removed from the layout with GONE. The
     * adapter's tap callback is wired to handleTermSelected, and the dialog is built here but only
     * shown by show.
     */
    public ReservationTermsDialog(Context context, boolean explanation, List<BillingReservationDataDto> data) {
        this.data = data;

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.ZalvadexAlertDialog)
                .setTitle(R.string.empty_select)
                .setPositiveButton(R.string.station_socket_reserve_now, (dialog1, v) -> handleConfirm(dialog1, v))
                .setNegativeButton(R.string.common_cancel, (dialog12, v) -> handleCancel(dialog12, v));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_reservation_terms, null, false);
        listView = view.findViewById(R.id.dialog_reserv_terms_list);
        explanationText = view.findViewById(R.id.dialog_reserv_terms_explanation);
        explanationText.setVisibility(explanation ? View.VISIBLE : View.GONE);

        TermsAdapter adapter = new TermsAdapter(data);
        adapter.setListener((pos) -> handleTermSelected(data, pos));
        listView.setAdapter(adapter);
        alert.setView(view);
        alertDialog = alert.create();
    }

    void handleConfirm(DialogInterface arg0, int v) {
        onConfirm(selectedItem);
    }

    void handleCancel(DialogInterface arg0, int v) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * AlertDialog creates its buttons only on show, and this runs only from taps on the shown
     * list, so getButton has a button to reveal.
     */
    public void handleTermSelected(List<BillingReservationDataDto> data, int pos) {
        selectedItem = data.get(pos);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);

    }

    /**
     * Dismisses the dialog before the listener is told which term was chosen.
     */
    public void onConfirm(BillingReservationDataDto selectedItem) {
        alertDialog.dismiss();

        if (listener != null) {
            listener.onTermSelected(selectedItem);
        }
    }

    /**
     * The positive button is hidden after show because AlertDialog creates its buttons only then;
     * the window is stretched to full width with a height that fits the content.
     */
    public void show() {
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);

        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public ReservationTermsDialog withListener(OnTermSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ReservationTermsDialog withOnCancel(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Adapter over the terms; selectedPosition tracks the checked radio, with -1 meaning none.
     */
    public static class TermsAdapter
            extends BaseAdapter
    {
        List<BillingReservationDataDto> data;
        int selectedPosition = -1;
        OnItemSelectedListener listener;

        public TermsAdapter(List<BillingReservationDataDto> data) {
            this.data = data;
        }

        /**
         * The row position comes from the tag set in getView. The outer listener is told first,
         * then the checked position moves and the list redraws so only the tapped radio stays
         * checked.
         */
        private void handleItemClick(View view) {
            int pos = (Integer) view.getTag();

            if (listener != null) {
                listener.onItemSelected(pos);
            }

            selectedPosition = pos;

            notifyDataSetChanged();
        }

        /**
         * Builds a caption from the length with no decimals and the reservation fee, then adds a
         * line for each no-show or cancellation fee that ObjUtil.isNonZero accepts, each starting
         * with a newline and one space. DecimalFormat rounds half-even, so a length of 30.0 prints
         * 30 and 2.5 prints 2.
         */
        public String formatCaption(Context context, BillingReservationDataDto item) {
            Currency currency = item.getCurrency();
            Float reservationLength = item.getReservationLength();
            BigDecimal reservationFee = item.getReservationFee();
            BigDecimal noShowFee = item.getNoShowFee();
            BigDecimal cancellationFee = item.getCancellationFee();

            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(0);
            String formattedLength = decimalFormat.format(reservationLength);
            StringBuffer buffer = new StringBuffer();
            buffer.append(context.getString(R.string.item_reservation_desc, formattedLength, CurrencyUtils.formatPrice(context, reservationFee, currency, true)));

            if (ObjUtil.isNonZero(noShowFee)) {
                buffer.append("\n")
                        .append(" ")
                        .append(context.getString(R.string.item_reservation_no_show_desc, CurrencyUtils.formatPrice(context, noShowFee, currency, true)));
            }

            if (ObjUtil.isNonZero(cancellationFee)) {
                buffer.append("\n")
                        .append(" ")
                        .append(context.getString(R.string.item_reservation_cancellation_fee_desc, CurrencyUtils.formatPrice(context, cancellationFee, currency, true)));
            }

            return buffer.toString();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public BillingReservationDataDto getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Id comes from the term's own id rather than its position.
            return getItem(position).getBillingReservationTermsId();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Reuses a recycled row when given one; because rows are reused, text, checked state,
            // tag and click listener are set again for every position.
            if (v == null) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_term, parent, false);
            }

            RadioButton button = v.findViewById(R.id.term_option);
            button.setText(formatCaption(parent.getContext(), getItem(position)));
            // Checked only for the row at the tapped position, so with nothing tapped every radio
            // is unchecked.
            button.setChecked((selectedPosition != -1) && (selectedPosition == position));
            button.setTag(position);
            button.setOnClickListener((view) -> handleItemClick(view));

            return v;
        }

        public void setListener(OnItemSelectedListener listener) {
            this.listener = listener;
        }

        public interface OnItemSelectedListener {
            void onItemSelected(int pos);
        }
    }

    public interface OnTermSelectedListener {
        void onTermSelected(BillingReservationDataDto data);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
