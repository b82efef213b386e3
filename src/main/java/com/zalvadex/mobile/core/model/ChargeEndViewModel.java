/*
 * Flattens a stop-charge result from either a driver or an OTP billing message into one mostly
 * final view model, mapping the message currency onto the api.enums Currency by constant name.
 * isValid tells whether the dates and energy are usable. makeTestModel gives a fixed sample built
 * from the current clock.
 */
package com.zalvadex.mobile.core.model;

import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage;

import java.math.BigDecimal;
import java.util.Date;

public class ChargeEndViewModel {
    /**
     * Not final, and only the driver-message constructor fills it; the OTP constructor and the
     * sample leave it null.
     */
    public Long transactionId;

    public final String duration;
    public final Date startedOn;
    public final Date stoppedOn;

    public final BigDecimal totalEnergy;
    public final BigDecimal totalAmount;
    public final BigDecimal overtimePenalty;
    public final Currency currency;
    public final Long stationId;

    public ChargeEndViewModel(final DriverBillingStopChargeDtoMessage stopChargeDto) {
        this.duration = stopChargeDto.getDuration();
        this.startedOn = stopChargeDto.getStartOn();
        this.stoppedOn = stopChargeDto.getStoppedOn();

        this.totalEnergy = stopChargeDto.getTotalEnergy();
        this.totalAmount = stopChargeDto.getChargeAmount();
        this.overtimePenalty = stopChargeDto.getOvertimePenalty();
        // Mapped by constant name, so Currency.valueOf throws IllegalArgumentException if the
        // message currency has no same-named constant here; a null currency stays null.
        this.currency = stopChargeDto.getCurrency() != null ? Currency.valueOf(stopChargeDto.getCurrency().name()) : null;
        this.stationId = stopChargeDto.getStationId();
        this.transactionId = stopChargeDto.getTransactionId();
    }

    public ChargeEndViewModel(OtpBillingStopChargeDtoMessage stopChargeDto) {
        this.duration = stopChargeDto.getDuration();
        this.startedOn = stopChargeDto.getStartOn();
        this.stoppedOn = stopChargeDto.getStoppedOn();

        this.totalEnergy = stopChargeDto.getTotalEnergy();
        this.totalAmount = stopChargeDto.getChargeAmount();
        this.overtimePenalty = stopChargeDto.getOvertimePenalty();
        this.currency = stopChargeDto.getCurrency() != null ? Currency.valueOf(stopChargeDto.getCurrency().name()) : null;
        this.stationId = stopChargeDto.getStationId();
    }

    /**
     * Stop must be strictly after start, so equal timestamps are invalid; totalAmount, currency
     * and duration are not checked.
     */
    public boolean isValid() {
        return startedOn != null && stoppedOn != null && totalEnergy != null &&  stoppedOn.after(startedOn);
    }

    // Sample model for UI testing
    public static ChargeEndViewModel makeTestModel() {
        return new ChargeEndViewModel();
    }

    /**
     * Sample values: start is now minus 35 * 60 * 1000 = 2,100,000 ms and stop is now. duration is
     * a fixed string not derived from those dates, and transactionId stays null.
     */
    private ChargeEndViewModel() {
        duration = "00:30:00";

        startedOn = new Date(System.currentTimeMillis() - 35 * 60 * 1000);
        stoppedOn = new Date();

        totalEnergy = new BigDecimal("0.015");
        totalAmount = new BigDecimal(2);
        overtimePenalty = new BigDecimal(5);
        currency = Currency.USD;
        stationId = -1L;
    }
}
