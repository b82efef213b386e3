/*
 * Wraps one site from the map API as a cluster item and chooses its pin from the site's status,
 * station count and flags. The constructor reads position and server-cluster data from the DTO and
 * draws the first icon. setStatus and updateData change that same DTO in place and then redraw the
 * icon through updateIcon. updateIcon reads pins from MapPinProvider, so that singleton must be
 * initialised before any item is built.
 */
package com.zalvadex.mobile.android.driver.view.map;

import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.google.android.gms.maps.model.LatLng;

public class SiteMapClusterItem extends MapClusterItem<SiteMapDataDto> {

    private final boolean showDifferentMapPinForL2;
    /**
     * Status to show instead of PREPARING or FINISHING. Only AVAILABLE and CHARGING have any
     * effect, and null keeps the real status.
     */
    private final StationStatus preparingAndFinishingAs;

    public SiteMapClusterItem(SiteMapDataDto dataDto, boolean showDifferentMapPinForL2, StationStatus preparingAndFinishingAs) {
        this.dataDto = dataDto;
        this.showDifferentMapPinForL2 = showDifferentMapPinForL2;
        this.preparingAndFinishingAs = preparingAndFinishingAs;
        // Latitude and longitude must be non-null, since they are unboxed here.
        this.position = new LatLng(dataDto.getLatitude().doubleValue(), dataDto.getLongitude().doubleValue());
        isServerCluster = ObjUtil.isTrue(dataDto.isCluster());
        // Sites that are not clusters keep the inherited quantity of 0.
        if (isServerCluster) serverCLusterQuantity = dataDto.getQuantity();
        // Runs before any caller can set ignoreIconInTest, so for sites that flag only affects
        // later updates.
        updateIcon();
    }

    /**
     * Copies only status, managed, reservation and station count; null managed or reservation
     * flags are stored as false.
     */
    private void setStatusFromListDto(SiteListDataDto siteListDataDto) {
        this.dataDto.setSiteStatus(siteListDataDto.getSiteStatus());
        this.dataDto.setManaged(ObjUtil.isTrue(siteListDataDto.isManaged()));
        this.dataDto.setReservedNow(ObjUtil.isTrue(siteListDataDto.isReservedNow()));
        this.dataDto.setNumOfStationInSite(siteListDataDto.getNumOfStationInSite());
    }

    private void updateFromSiteMapDto(SiteMapDataDto siteMapDataDto) {
        this.dataDto.setSiteStatus(siteMapDataDto.getSiteStatus());
        this.dataDto.setManaged(ObjUtil.isTrue(siteMapDataDto.isManaged()));
        this.dataDto.setReservedNow(ObjUtil.isTrue(siteMapDataDto.isReservedNow()));
        this.dataDto.setNumOfStationInSite(siteMapDataDto.getNumOfStationInSite());
    }

    private void updateIcon() {
        // Server clusters get no pin from here, so their icon field is left unchanged.
        if (hasData() && !ObjUtil.isTrue(dataDto.isCluster()) && !isIgnoreIconInTest()) {
            if (dataDto.getSiteStatus() == null) {
                // Writes UNKNOWN back into the DTO, so getStatus also returns it afterwards.
                dataDto.setSiteStatus(StationStatus.UNKNOWN);
            }
            StationStatus siteStatus = dataDto.getSiteStatus();
            // Preparing and finishing sites may be shown as available or charging
            if (preparingAndFinishingAs != null
                    && (siteStatus == StationStatus.PREPARING || siteStatus == StationStatus.FINISHING)) {
                if (preparingAndFinishingAs == StationStatus.AVAILABLE) {
                    siteStatus = StationStatus.AVAILABLE;
                } else if (preparingAndFinishingAs == StationStatus.CHARGING) {
                    siteStatus = StationStatus.CHARGING;
                }
            }
            if (ObjUtil.isTrue(dataDto.getMarkForReplacement())) {
                icon = MapPinProvider.get().getReplacementPin(siteStatus, ObjUtil.isTrue(dataDto.isManaged()));
            } else {
                // A null station count shows as 0. Example: a site with 3 stations in FINISHING,
                // with preparingAndFinishingAs set to CHARGING, managed, not fast and L2 pins
                // enabled, calls getPin(3, CHARGING, true, false, false, true).
                icon = MapPinProvider.get().getPin(dataDto.getNumOfStationInSite() != null ? dataDto.getNumOfStationInSite() : 0,
                        siteStatus,
                        ObjUtil.isTrue(dataDto.isManaged()),
                        ObjUtil.isTrue(dataDto.getInMaintenance()),
                        StationAccessLevel.TAXI_ONLY == dataDto.getSiteAccessLevel(),
                        !ObjUtil.isTrue(dataDto.isFast()) && showDifferentMapPinForL2);
            }
        }
    }

    @Override
    public String getCaption() {
        return dataDto.getDisplayName();
    }

    @Override
    public Long getItemId() {
        return dataDto.getId();
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public StationStatus getStatus() {
        return dataDto.getSiteStatus();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Class getType() {
        return SiteMapDataDto.class;
    }

    @Override
    public boolean hasData() {
        return dataDto != null;
    }

    @Override
    public boolean isHasGate() {
        return dataDto != null && ObjUtil.isTrue(dataDto.getHasGate());
    }

    @Override
    public boolean isManaged() {
        return dataDto != null && ObjUtil.isTrue(dataDto.isManaged());
    }

    public boolean isQueueAllowed() {
        return dataDto.getHostAllowsQueues();
    }

    @Override
    public boolean isReserved() {
        return dataDto != null && ObjUtil.isTrue(dataDto.isReservedNow());
    }

    @Override
    public void setStatus(StationStatus status) {
        dataDto.setSiteStatus(status);
        updateIcon();
    }

    @Override
    public void updateData(Object dataDto) {
        if (dataDto instanceof SiteListDataDto) {
            setStatusFromListDto((SiteListDataDto) dataDto);
        } else if (dataDto instanceof SiteMapDataDto) {
            updateFromSiteMapDto((SiteMapDataDto) dataDto);
        }
        // Runs even when the argument is neither DTO type, redrawing from unchanged data.
        updateIcon();
    }
}
