/*
 * Shows one socket of a station as a grid cell with its localized socket type name, a marker shown
 * when the socket has a Tesla adapter, status and charging-mode icons, an optional daily price and
 * the maximum power. Construction injects the @Inject fields through the application component,
 * inflates station_socket_grid_item and binds the annotated views with ButterKnife. The three flag
 * setters only store values, so they must come before setItem, which stores the socket and calls
 * bind. bindStatus can also be called on its own to redraw only the two icons from the current
 * item.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory;
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.ChargingMode;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class StationSocketGridView extends LinearLayout {

	@Inject
	AuthenticationService authenticationService;
	@Inject
	ConfigurationManager configurationManager;

	/**
	 * Holds the current socket. It must be set through setItem before bind or bindStatus run,
	 * because both dereference it.
	 */
	StationSocketDto item;

	@BindView(R.id.site_socket_item_name)
	TextView socketName;
	@BindView(R.id.site_socket_item_tesla)
	TextView teslaMarker;
	@BindView(R.id.site_socket_item_status)
	ImageView statusImage;
	@BindView(R.id.charging_speed_iv)
	ImageView chargingImage;
	@BindView(R.id.site_socket_item_price)
    TextView price;
	@BindView(R.id.max_power_tv)
    TextView maxPower;

    private boolean showPricesForUpperLevel;
    private boolean showStatusFor3rdPartyStations;
    private StationStatus preparingAndFinishingAs;

	public StationSocketGridView(Context context) {
		super(context);
		init();
	}

	public StationSocketGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StationSocketGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void bind() {
		bindStatus();
		socketName.setText(EnumUtil.getLocalizedName(getContext(), item.getStationModelSocketSocketTypeId()));
		teslaMarker.setVisibility(ObjUtil.isTrue(item.getHasTeslaAdapter()) ? VISIBLE : GONE);
        // The price appears only when four things hold: the upper-level flag is on, the price list
        // is non-null, it has at least one entry, and ObjUtil.isNotEmpty returns false for the
        // first entry's display description. In every other case the text is cleared and the view
        // is collapsed with GONE.
        if (showPricesForUpperLevel &&
                item.getSocketPrices() != null &&
                !item.getSocketPrices().isEmpty() &&
                !ObjUtil.isNotEmpty(item.getSocketPrices().get(0).getDisplayDescription())) {
            price.setText(SocketViewDataFactory.buildDailyPriceText(getContext(), item.getSocketPrices().get(0)));
			price.setVisibility(VISIBLE);
		} else {
            price.setText("");
			price.setVisibility(GONE);
		}

		// For example, 22.0f formats as "22" and 7.456f as "7.46". setMaximumFractionDigits(2)
		// widens the one-digit pattern, and the "#" digits drop trailing zeros. The decimal
		// separator follows the default locale. The text is the number, a space, then the
		// common_kw string.
		Float maximumPower = item.getMaximumPower();
		if (maximumPower != null) {
			DecimalFormat formatter = new DecimalFormat("#.#");
			formatter.setMaximumFractionDigits(2);
			String formatted = formatter.format(maximumPower);
			String maxPowerString = String.format("%s %s", formatted, getContext().getString(R.string.common_kw));

			maxPower.setText(maxPowerString);
			maxPower.setVisibility(VISIBLE);
		} else {
			maxPower.setVisibility(GONE);
		}
	}

	public void bindStatus() {
        // A missing status falls back to UNKNOWN so an icon can still be chosen. Only a missing
        // socket type skips the status icon, which leaves the previous image in place.
        SocketStatus socketStatus = item.getSocketStatusId() == null ? SocketStatus.UNKNOWN : item.getSocketStatusId();

        SocketType socketType = item.getStationModelSocketSocketTypeId();
        if(socketType != null){
            int socketStatusResId = AndroidDriverImageFactory.getSocketImage(
                    socketStatus,socketType,item.getReserved(),item.getStationIsManaged(),item.getInMaintenance(),showStatusFor3rdPartyStations,preparingAndFinishingAs);
            statusImage.setImageResource(socketStatusResId);
        }

		ChargingMode chargingMode = item.getStationModelSocketChargingMode();
		// With no charging mode the icon is hidden rather than set.
		if (chargingMode != null) {
			int socketChargingModeResId = AndroidDriverImageFactory.getChargingModeImage(chargingMode);
			chargingImage.setImageResource(socketChargingModeResId);
			chargingImage.setVisibility(VISIBLE);
		} else {
			chargingImage.setVisibility(GONE);
		}
	}

	public void init() {
		ApplicationComponentHolder.component.inject(this);
		setOrientation(HORIZONTAL);
		View.inflate(getContext(), R.layout.station_socket_grid_item, this);

		ButterKnife.bind(this, this);
	}

	public void setItem(final StationSocketDto item) {
		this.item = item;
		bind();
	}

	public void setShowPricesForUpperLevel(boolean showPricesForUpperLevel) {
		this.showPricesForUpperLevel = showPricesForUpperLevel;
	}

    public void setShowStatusFor3rdPartyStations(boolean showStatusFor3rdPartyStations) {
        this.showStatusFor3rdPartyStations = showStatusFor3rdPartyStations;
    }

    public void setPreparingAndFinishingAs(StationStatus preparingAndFinishingAs) {
        this.preparingAndFinishingAs = preparingAndFinishingAs;
    }
}
