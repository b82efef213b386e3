/*
 * Joins a station's non-empty address parts into one comma-separated line. The order is street,
 * city, state code, country.
 */
package com.zalvadex.mobile.core.util;

import android.text.TextUtils;

import com.zalvadex.mobile.core.model.api.station.StationDto;

import java.util.ArrayList;
import java.util.List;

public class AddressFormatter {

    /**
     * Construct an address from dto.
     *
     * @param stationDto the station dto
     * @return a string with the address correctly formatted
     */
    public static String formatAddress(StationDto stationDto) {

        // Parts that are null or empty are left out, so no doubled separators appear. For example,
        // street "1 Main St", empty city, "CA" and "USA" give "1 Main St, CA, USA". If all four
        // parts are missing the result is an empty string. stationDto must be non-null.
        List<String> addressData = new ArrayList<>();

        if (ObjUtil.isNotEmpty(stationDto.getAddressAddress1())) {
            addressData.add(stationDto.getAddressAddress1());
        }

        if (ObjUtil.isNotEmpty(stationDto.getAddressCity())) {
            addressData.add(stationDto.getAddressCity());
        }

        if (ObjUtil.isNotEmpty(stationDto.getAddressUsaStateCode())) {
            addressData.add(stationDto.getAddressUsaStateCode());
        }

        if (ObjUtil.isNotEmpty(stationDto.getAddressCountryName())) {
            addressData.add(stationDto.getAddressCountryName());
        }

        return TextUtils.join(", ", addressData);
    }
}
