/*
 * Shows one socket type of a station as a compact row with a tariff text, a status icon, a
 * charging-mode icon and a count. Each constructor inflates the station_socket_counter layout into
 * this LinearLayout and then resolves the four child views into fields. setPreparingAndFinishingAs
 * and setShowStatusFor3rdPartyStations only store values, and renderItem reads them when it picks
 * the status icon. They must therefore be called before setItem, which stores the socket and count
 * and then redraws every part at once.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory;
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.station.BillingStationSocketDailyPricingModelDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;

import java.util.List;

public class StationSocketCounterView extends LinearLayout {

    private StationSocketDto socketDto;
    /**
     * Shown as plain text with no range check, so 3 becomes "3" and zero or negative values appear
     * as given.
     */
    private int count;
    private StationStatus preparingAndFinishingAs;
    private boolean showStatusFor3rdPartyStations;

    private ImageView socketStatusImageView;
    private ImageView socketChargingModeImageView;
    private TextView tariffTextView;
    private TextView socketCounterText;

    public StationSocketCounterView(Context context) {
        super(context);
        init();
    }

    public StationSocketCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationSocketCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors share this step, so the view is ready whether it is created in code
     * or from XML.
     */
    private void init() {
        View.inflate(getContext(), R.layout.station_socket_counter, this);
        // Views are inflated in code, so the child lookup is triggered manually
        onFinishInflate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        tariffTextView = findViewById(R.id.hourly_rate_tv);
        socketStatusImageView = findViewById(R.id.socket_status_iv);
        socketChargingModeImageView = findViewById(R.id.charging_speed_iv);
        socketCounterText = findViewById(R.id.station_socket_counter_text);

    }

    /**
     * item must be non-null, because renderItem calls its getters directly.
     */
    public void setItem(StationSocketDto item, int count) {
        this.socketDto = item;
        this.count = count;
        renderItem();
    }

    public void setPreparingAndFinishingAs(StationStatus preparingAndFinishingAs) {
        this.preparingAndFinishingAs = preparingAndFinishingAs;
    }

    public void setShowStatusFor3rdPartyStations(boolean showStatusFor3rdPartyStations) {
        this.showStatusFor3rdPartyStations = showStatusFor3rdPartyStations;
    }

    /**
     * Only the first entry of the price list is used. With a null or empty list the tariff text is
     * not touched.
     */
    private void renderItem() {
        List<BillingStationSocketDailyPricingModelDto> socketPrices = socketDto.getSocketPrices();
        if (socketPrices != null && socketPrices.size() > 0) {
            BillingStationSocketDailyPricingModelDto price = socketPrices.get(0);
            tariffTextView.setText(SocketViewDataFactory.buildDailyPriceText(getContext(), price));
        }

        SocketStatus socketStatus = socketDto.getSocketStatusId();
        SocketType socketType = socketDto.getStationModelSocketSocketTypeId();
        // The status icon is set only when both the status and the socket type are present.
        // Otherwise the image view keeps what it showed before.
        if(socketStatus != null && socketType != null){
            int socketStatusResId = AndroidDriverImageFactory.getSocketImage(
                    socketStatus,socketType,socketDto.getReserved(),
                    socketDto.getStationIsManaged(),socketDto.getInMaintenance(),showStatusFor3rdPartyStations,preparingAndFinishingAs);
            socketStatusImageView.setImageResource(socketStatusResId);
        }


        // Unlike the status icon, this icon is set on every render and has no null check on the
        // charging mode.
        int socketChargingModeResId = AndroidDriverImageFactory.getChargingModeImage(
                socketDto.getStationModelSocketChargingMode());
        socketChargingModeImageView.setImageResource(socketChargingModeResId);

        socketCounterText.setText(String.valueOf(count));
    }
}
