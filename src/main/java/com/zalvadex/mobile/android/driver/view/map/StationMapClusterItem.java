/*
 * Wraps one charging station as a cluster item, with a pin chosen from its status, socket count
 * and socket speeds. Both constructors store the display options, take position from the DTO and
 * draw the icon. The four-argument constructor sets ignoreIconInTest first, so with that flag on
 * no pin is drawn. setStatus and updateData refresh the icon after changing the data, and
 * updateIcon needs MapPinProvider to be initialised first.
 */
package com.zalvadex.mobile.android.driver.view.map;

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StationUtilKt;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class StationMapClusterItem extends MapClusterItem<StationDto> {
    private final boolean showDifferentMapPinForL2;
    /**
     * Status to show in place of PREPARING or FINISHING. Only AVAILABLE and CHARGING change
     * anything, and null keeps the real status.
     */
    private final StationStatus preparingAndFinishingAs;

    public StationMapClusterItem(StationDto dataDto, boolean showDifferentMapPinForL2, StationStatus preparingAndFinishingAs) {
        this.showDifferentMapPinForL2 = showDifferentMapPinForL2;
        this.preparingAndFinishingAs = preparingAndFinishingAs;
        position = new LatLng(dataDto.getLatitude().doubleValue(), dataDto.getLongitude().doubleValue());
        this.dataDto = dataDto;
        updateIcon();
    }

    public StationMapClusterItem(StationDto dataDto, boolean showDifferentMapPinForL2, StationStatus preparingAndFinishingAs, Boolean ignoreIconInTest) {
        this.showDifferentMapPinForL2 = showDifferentMapPinForL2;
        this.preparingAndFinishingAs = preparingAndFinishingAs;
        // Must come before updateIcon below so the skip also applies to the first drawing;
        // ignoreIconInTest must be non-null, since it is unboxed here.
        setIgnoreIconInTest(ignoreIconInTest);
        this.position = new LatLng(dataDto.getLatitude().doubleValue(), dataDto.getLongitude().doubleValue());
        this.dataDto = dataDto; updateIcon();
    }

    private void updateIcon() {
        if (hasData() && !isIgnoreIconInTest()) {
            StationStatus stationStatus = dataDto.getStationStatusId();
            // Preparing and finishing stations may be shown as available or charging
            if (preparingAndFinishingAs != null
                    && (stationStatus == StationStatus.PREPARING || stationStatus == StationStatus.FINISHING)) {
                if (preparingAndFinishingAs == StationStatus.AVAILABLE) {
                    stationStatus = StationStatus.AVAILABLE;
                } else if (preparingAndFinishingAs == StationStatus.CHARGING) {
                    stationStatus = StationStatus.CHARGING;
                }
            }
            if (ObjUtil.isTrue(dataDto.getMarkForReplacement())) {
                // Replacement pins carry no socket count, so socket data is not read on this path.
                icon = MapPinProvider.get().getReplacementPin(stationStatus, dataDto.isManaged());
            } else {
                // True when any socket charges faster than the slow speed
                boolean hasFasterThanSlowSocket = false;
                List<StationSocketDto> stationSockets = dataDto.getStationSockets();
                if (stationSockets != null) {
                    for (StationSocketDto socket : stationSockets) {
                        ChargingSpeed chargingSpeed = socket.getChargingSpeedId();
                        // A null speed counts as ordinal 0, which can never exceed SLOW's ordinal,
                        // so sockets without a speed never mark the station as faster. The loop
                        // stops at the first faster socket.
                        if ((chargingSpeed == null ? 0 : chargingSpeed.ordinal()) > ChargingSpeed.SLOW.ordinal()) {
                            hasFasterThanSlowSocket = true;
                            break;
                        }
                    }
                }
                // Quantity is the socket count, or 0 when the list is null. The taxi argument
                // receives whether all sockets are reserved, and the l2 argument is true only when
                // L2 pins are enabled and some socket is faster than SLOW. Example: two sockets,
                // none faster than SLOW, CHARGING and managed give getPin(2, CHARGING, true,
                // false, allReserved, false).
                icon = MapPinProvider.get().getPin(dataDto.getStationSockets() != null ?
                                dataDto.getStationSockets().size() : 0,
                        stationStatus,
                        ObjUtil.isTrue(dataDto.isManaged()),
                        ObjUtil.isTrue(dataDto.getInMaintenance()),
                        StationUtilKt.allSocketsReserved(dataDto),
                        hasFasterThanSlowSocket && showDifferentMapPinForL2);
            }
        }
    }

    @Override
    public String getCaption() {
        return dataDto.getCaption();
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
        return dataDto.getStationStatusId();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Class getType() {
        return StationDto.class;
    }

    @Override
    public boolean hasData() {
        return dataDto != null;
    }

    @Override
    public boolean isHasGate() {
        // Stations never report a gate.
        return false;
    }

    @Override
    public boolean isManaged() {
        return dataDto != null && ObjUtil.isTrue(dataDto.isManaged());
    }

    @Override
    public boolean isReserved() {
        return dataDto != null && StationUtilKt.allSocketsReserved(dataDto);
    }

    @Override
    public void setStatus(StationStatus status) {
        dataDto.setStationStatusId(status);
        updateIcon();
    }

    @Override
    public void updateData(Object dataDto) {
        // Replaces the whole DTO and throws ClassCastException for any other type. The position is
        // not recomputed from the new data.
        this.dataDto = (StationDto) dataDto;
        updateIcon();
    }

    @Override
    public StationDto getDataDto() {
        return dataDto;
    }
}
