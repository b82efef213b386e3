/*
 * Picks the color for a socket's status indicator. A PREPARING or FINISHING socket status is first
 * replaced by AVAILABLE or CHARGING when the station reports one of those states. The resulting
 * status is mapped to a color only if the socket counts as free or the station is blocked;
 * otherwise a separate fixed color is used. A reserved flag overrides the result.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.graphics.Color;

import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;

public class AndroidDriverColorFactory {


  public static int getStatusColor(final SocketStatus status, final Boolean isReserved,
      final Boolean isSocketFree, final Boolean
      isStationBlocked, final StationStatus stationStatus) {

    // For example, status PREPARING with station CHARGING becomes CHARGING and gets the CHARGING
    // color instead of the PREPARING one.
    boolean hasDynamicStatus =
        status == SocketStatus.PREPARING || status == SocketStatus.FINISHING;

    SocketStatus calculatedStatus = status;
    if (stationStatus != null && hasDynamicStatus) {
      if (stationStatus == StationStatus.AVAILABLE) {
        calculatedStatus = SocketStatus.AVAILABLE;
      } else if (stationStatus == StationStatus.CHARGING) {
        calculatedStatus = SocketStatus.CHARGING;
      }
    }

    // Fallback that stays in place when the switch matches no case.
    int color = Color.parseColor("#AAAAAA");

    // A null isSocketFree counts as free. When it is false, the status color is used only if
    // isStationBlocked is true, so false with a null isStationBlocked takes the else branch.
    if (isSocketFree == null || (isSocketFree || Boolean.TRUE.equals(isStationBlocked))) {
      switch (calculatedStatus) {
        case AVAILABLE:
          color = Color.parseColor("#669953");
          break;
        case CHARGING:
          color = Color.parseColor("#2276E2");
          break;
        case DISCHARGING:
          color = Color.parseColor("#2276E2");
          break;
        case PAUSED:
          color = Color.parseColor("#2276E2");
          break;
        case PREPARING:
          color = Color.parseColor("#669953");
          break;
        case FINISHING:
          color = Color.parseColor("#669953");
          break;
        case UNAVAILABLE:
          color = Color.parseColor("#d22b05");
          break;
        case FAULTED:
          color = Color.parseColor("#d22b05");
          break;
        case RESERVED:
          color = Color.parseColor("#22C3E2");
          break;
      }
    } else {
      color = Color.parseColor("#924ACE");
    }

    // Checked last so that a reserved socket gets the same color as the RESERVED case, whatever
    // its status or free state. A null isReserved counts as not reserved.
    if (isReserved != null && isReserved) {
      color = Color.parseColor("#22C3E2");
    }


    return color;
  }

}
