/*
 * Selectable row for one charging speed, built on the same layout as the socket-type row. Checked
 * state lives in the inner CheckBox: setChecked and toggle forward to it, and its callback records
 * the value and notifies the listener. setChargingSpeed sets the tag to the speed's enum name and
 * picks an icon for each speed tier. It also writes a label with the kW range, formatted to at
 * most two decimals.
 */
package com.zalvadex.mobile.android.driver.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderChargingSpeedDto;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SpeedCheckBox extends LinearLayout implements Checkable {

    @BindView(R.id.iv_socket_icon)
    protected ImageView speedIcon;
    @BindView(R.id.tv_socket_name)
    protected TextView speedName;
    @BindView(R.id.cb_socket_compound)
    protected CheckBox checkBox;
    /**
     * Required before any state change of the inner box, because checkFromView calls it without a
     * null check.
     */
    OnCheckedChangeListener onCheckedChangeListener;

    ServiceProviderChargingSpeedDto speed;
    boolean checked = false;

    public SpeedCheckBox(Context context) {
        super(context);
        init();
    }

    public SpeedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpeedCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_cb_socket_type, this);
        ButterKnife.bind(this, this);
        // The inner box calls back only on an actual change, so setting the current state again
        // does nothing.
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkFromView(isChecked);
    }

    private void checkFromView(boolean checked) {
        this.checked = checked;
        onCheckedChangeListener.onCheckedChanged(this, checked);
    }

    public ServiceProviderChargingSpeedDto getChargingSpeedDto() {
        return speed;
    }

    /**
     * speed and its charging speed must be non-null, because name() and the switch both
     * dereference them. The tag is the name string, unlike the socket row, which tags with the
     * enum itself.
     */
    public void setChargingSpeed(ServiceProviderChargingSpeedDto speed) {
        this.speed = speed;
        setTag(speed.getChargingSpeed().name());

        final String localizedName = EnumUtil.getLocalizedName(getContext(), speed.getChargingSpeed());
        // Formats with up to two and at least zero fraction digits, using fixed '.' and ','
        // separators whatever the device locale. So 22.0 prints "22" and 3.456 prints "3.46".
        final DecimalFormat df2 = new DecimalFormat();
        df2.setMaximumFractionDigits(2);
        df2.setMinimumFractionDigits(0);

        final DecimalFormatSymbols otherSymbols = df2.getDecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(',');

        df2.setDecimalFormatSymbols(otherSymbols);
        df2.setDecimalSeparatorAlwaysShown(false);



        // The "min-max" form is the default and stays for SEMI_FAST, FAST and any unlisted speed.
        // SLOW replaces it with "<max" and ULTRA_FAST with ">min". For min 7 and max 22 the
        // default reads " name (7-22 unit)".
        String text = String.format(" %s (%s-%s %s)", localizedName, df2.format(speed.getMinKwh()), df2.format(speed.getMaxKwh()), getResources().getString(R.string.common_kw));
        int drawable;

        switch (speed.getChargingSpeed()) {
            case SLOW:
                text = String.format(" %s (<%s %s)", localizedName, df2.format(speed.getMaxKwh()), getResources().getString(R.string.common_kw));
                drawable = R.drawable.charging_mode_yellow_1;
                break;
            case SEMI_FAST:
                drawable = R.drawable.charging_mode_yellow_2;
                break;
            case FAST:
                drawable = R.drawable.charging_mode_green_3;
                break;
            case ULTRA_FAST:
                text = String.format(" %s (>%s %s)", localizedName, df2.format(speed.getMinKwh()), getResources().getString(R.string.common_kw));
                drawable = R.drawable.charging_mode_green_4;
                break;
            // Any speed outside the four listed tiers gets the generic icon and keeps the range
            // label.
            default:
                drawable = R.drawable.charging_mode_green;
                break;
        }

        speedName.setText(text);
        speedIcon.setImageResource(drawable);
        speedName.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(SpeedCheckBox buttonView, boolean isChecked);
    }

}
