/*
 * Renders one socket type of a site as a horizontal row showing its localized name, an adapter
 * marker, a status icon, an "available/total" count and, when configuration and data allow, a
 * price line. Each constructor runs init, which inflates the row, injects the service locator and
 * authentication service, then binds the child views. setItem stores the data object and calls
 * bind, which runs bindStatus before filling the text fields. Price and status decisions read
 * flags from the configuration manager on every bind, so a changed setting shows on the next
 * setItem.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory;
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.site.SiteMapSocketTypeDataDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import javax.inject.Inject;

public class SiteSocketItemView extends LinearLayout {

    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    AuthenticationService authenticationService;

    @BindView(R.id.site_socket_item_name)
    TextView socketName;

    @BindView(R.id.site_socket_item_tesla)
    TextView teslaMarker;

    @BindView(R.id.site_socket_item_status)
    ImageView statusImage;

    @BindView(R.id.site_socket_item_count)
    TextView count;

    @BindView(R.id.site_socket_item_price)
    TextView price;

    /**
     * Data for the row. bind and bindStatus dereference it, so it must be set through setItem
     * before either of them runs.
     */
    SiteMapSocketTypeDataDto item;

    /**
     * Read once in init from configuration; a later configuration change does not update it.
     */
    boolean showThirdPartyExtraData = false;



    public SiteSocketItemView(Context context) {
        super(context);
        init();
    }

    public SiteSocketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SiteSocketItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Fills every child view from item, and can run again after item changes, for example when the
     * row is reused for another socket type.
     */
    public void bind(){
        bindStatus();

        socketName.setText(EnumUtil.getLocalizedName(getContext(),item.getSocketType()));
        teslaMarker.setVisibility(ObjUtil.isTrue(item.getHasTeslaAdapter())?View.VISIBLE:View.GONE);

        count.setText(String.valueOf(item.getNumOfSocketTypeInSite()));

        // Available count is colored, followed by "/total"
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(item.getNumOfAvailableSocketTypeInSite() != null ? String.valueOf(item.getNumOfAvailableSocketTypeInSite()) : "0");
        // The span covers 0..length before "/" and the total are appended, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later text out of it. With 2 of 4 available the row reads
        // "2/4" with only "2" in the available colour. A null available count shows as "0".
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.socket_status_available)),
                        0, builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("/").append(String.valueOf(item.getNumOfSocketTypeInSite()));
        count.setText(builder);


        // The added cost to utility rate is not part of this check, so a row whose only set value
        // is that cost counts as having no price, and its price line is hidden.
        boolean isAllPricesNull =
                (item.getHourlyPrice() == null) &&
                        (item.getMinutePrice() == null) &&
                        (item.getKwhPrice() == null) &&
                        (item.getFixPrice() == null) &&
                        (item.getTransactionFee() == null) &&
                        (item.getFirstPeriodFreeTime() == null);

        boolean isNotNullPrices = !isAllPricesNull;

        boolean isEnabled3rdPartyPrices =applicationServiceLocator.getConfigurationManager().showPricesFor3rdPartyChargers();

        String displayDescription = item.getDisplayDescription();

        // Both else branches hide the price with INVISIBLE rather than GONE, so the view still
        // takes its space in the row.
        if (applicationServiceLocator.getConfigurationManager().showPricesForUpperLevel()){
            // The price is shown only when three things hold: some price is set, the display
            // description is null or empty, and the socket is managed or third-party prices are
            // enabled. For an unmanaged socket the second operand reduces to that third-party
            // flag.
            if(isNotNullPrices &&
                    (displayDescription == null || displayDescription.isEmpty()) &&
                        ( item.isManaged() || !item.isManaged() && isEnabled3rdPartyPrices)
                ){
                final Context context = getContext();
                final SiteMapSocketTypeDataDto socketTypeDto = item;
                final ConfigurationManager configurationManager = applicationServiceLocator.getConfigurationManager();


                boolean isEnablePrice = false;

                String text = "";

                // A non-null added cost takes priority: the row shows the variable-rate label and
                // skips both the visibility check and the built price text.
                if(item.getAddedCostToUtilityRate() != null){
                    text =  getContext().getString(R.string.variable_rate);
                }else{
                    final Object[] hPrice = new Object[]{
                            item.getHourlyPrice(),
                            item.getMinutePrice(),
                            item.getKwhPrice(),
                            item.getFixPrice(),
                            item.getTransactionFee(),
                            item.getFirstPeriodFreeTime(),
                            item.getAddedCostToUtilityRate()};

                    // The outer condition already requires a non-null price, so the outcome here
                    // rests on isPriceVisible, which weighs the managed flag, the authentication
                    // service and configuration.
                    for(Object hp : hPrice){
                        if(hp != null){
                            isEnablePrice = true;
                            break;
                        }
                    }

                    isEnablePrice = isEnablePrice  && SocketViewDataFactory.isPriceVisible(socketTypeDto.isManaged(), authenticationService, configurationManager);

                    if(isEnablePrice) {
                        text = SocketViewDataFactory.buildPriceText(context,
                                socketTypeDto.getCurrency(),
                                socketTypeDto.getFixPrice(),
                                socketTypeDto.getTransactionFee(),
                                socketTypeDto.getHourlyPrice(),
                                socketTypeDto.getMinutePrice(),
                                socketTypeDto.getKwhPrice(),
                                socketTypeDto.getFirstPeriodFreeTime());
                    }
                }



                // When the price is not visible to this user, text stays empty but the view is
                // still made visible, which leaves a blank price area.
                price.setText(text);

                price.setVisibility(View.VISIBLE);

            }else{
                price.setVisibility(View.INVISIBLE);
            }
        }else{
            price.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Picks the status icon. A positive available count overrides the reported status with
     * AVAILABLE; otherwise a null status becomes UNKNOWN. Status null with 3 available gives
     * AVAILABLE, and status null with 0 or null available gives UNKNOWN.
     */
    public void bindStatus(){
        SocketStatus status = item.getSocketStatus();

        if (item.getNumOfAvailableSocketTypeInSite()!=null && item.getNumOfAvailableSocketTypeInSite()>0){
            status = SocketStatus.AVAILABLE;
        }


        status = status == null ? SocketStatus.UNKNOWN : status;

        SocketType socketType = item.getSocketType();
        // Without a socket type the image is left untouched, so a reused row keeps the icon it had
        // before.
        if (socketType != null) {
            final boolean showStatusFor3rdPartyStations = applicationServiceLocator.getConfigurationManager().getShowStatusFor3rdPartyStations();
            final StationStatus stationStatusDriverSideShowsPreparingAndFinishingAs = applicationServiceLocator.getConfigurationManager().getStationStatusDriverSideShowsPreparingAndFinishingAs();

            int drawable = AndroidDriverImageFactory.getSocketImage(status, socketType, item.isReservedNow(), item.isManaged(), item.getInMaintenance(), showStatusFor3rdPartyStations, stationStatusDriverSideShowsPreparingAndFinishingAs);
            statusImage.setImageResource(drawable);
        }
    }


    /**
     * The order matters. The layout must be inflated before ButterKnife.bind looks up child ids,
     * and injection must run before the configuration manager is read below and before any bind.
     */
    public void init(){
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.site_socket_item, this);
        ZalvadexApplication.getComponent(getContext()).inject(this);
        ButterKnife.bind(this, this);

        showThirdPartyExtraData = applicationServiceLocator.getConfigurationManager().showThirdPartyPriceExtraData();

    }


    public void setItem(SiteMapSocketTypeDataDto item) {
        this.item = item;
        bind();
    }

}
