/*
 * Builds and caches the pin bitmaps for the station map and its legend as a process-wide
 * singleton. init must be called with a Context before get, which returns null until then; later
 * init calls are ignored. getPin picks one of eight caches by the taxi, managed and L2 flags, then
 * looks up the status and the number printed on the pin. It draws a new labelled pin through
 * AndroidMapPinFactory only on a miss. Maintenance, replacement and legend pins are single lazily
 * built objects, so each pin is drawn once per cache key and shared among markers.
 */
package com.zalvadex.mobile.android.driver.view.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.zalvadex.mobile.android.driver.factory.AndroidMapPinFactory;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.driver.core.service.DriverApplicationServiceLocator;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.HashMap;
import java.util.Map;

public class MapPinProvider {
    private static MapPinProvider instance;
    Bitmap legendInMaintenance;
    Bitmap legendL2;
    Bitmap legendNotManaged;
    Bitmap legendReplacement;
    Bitmap legendTaxi;
    /**
     * Holds managed, non-taxi, non-L2 pins. Like the seven maps below it, it is keyed by status
     * and then by the number printed on the pin.
     */
    Map<StationStatus, SparseArray<BitmapDescriptor>> pinsCache = new HashMap<>();
    Map<StationStatus, SparseArray<BitmapDescriptor>> thirdPartyPins = new HashMap<>();
    Map<StationStatus, SparseArray<BitmapDescriptor>> l2Pins = new HashMap<>();
    Map<StationStatus, SparseArray<BitmapDescriptor>> thirdPartyL2Pins = new HashMap<>();
    Map<StationStatus, SparseArray<BitmapDescriptor>> taxiPins = new HashMap<>();
    Map<StationStatus, SparseArray<BitmapDescriptor>> taxiL2Pins = new HashMap<>();
    Map<StationStatus, SparseArray<BitmapDescriptor>> taxi3rdPartyPins = new HashMap<>();
    Map<StationStatus, SparseArray<BitmapDescriptor>> taxiL23rdPartyPins = new HashMap<>();
    /**
     * Built on first use and then returned for every later request, whatever arguments that
     * request passes.
     */
    BitmapDescriptor markedForReplacementPin = null;
    BitmapDescriptor maintenancePin = null;
    BitmapDescriptor maintenancePinL2 = null;
    /**
     * Filled only from the last branch of getLegendPin, where managed is always true, so status
     * alone is a full key.
     */
    Map<StationStatus, Bitmap> legendPinsCache = new HashMap<>();
    AndroidMapPinFactory androidMapPinFactory;

    private MapPinProvider(Context context, DriverApplicationServiceLocator driverApplicationServiceLocator) {
        androidMapPinFactory = new AndroidMapPinFactory(context, driverApplicationServiceLocator);
    }

    public static MapPinProvider get() {
        return instance;
    }

    /**
     * Keeps one pin per l2 value. The managed flag of whichever call builds it is baked in, the
     * colour is fixed to UNKNOWN, and a wrench drawable takes the place of a quantity label.
     */
    private BitmapDescriptor getInMaintenancePin(boolean managed, boolean l2) {
        BitmapDescriptor iconToReturn;
        if (l2) {
            if (maintenancePinL2 == null) {
                maintenancePinL2 = BitmapDescriptorFactory.fromBitmap(androidMapPinFactory.createDrawablePin(androidMapPinFactory.context.getDrawable(R.drawable.ic_build_black_24dp), AndroidMapPinFactory.colorForStatus(StationStatus.UNKNOWN), l2, managed));
            }
            iconToReturn = maintenancePinL2;
        } else {
            if (maintenancePin == null) {
                maintenancePin = BitmapDescriptorFactory.fromBitmap(androidMapPinFactory.createDrawablePin(androidMapPinFactory.context.getDrawable(R.drawable.ic_build_black_24dp), AndroidMapPinFactory.colorForStatus(StationStatus.UNKNOWN), l2, managed));
            }
            iconToReturn = maintenancePin;
        }
        return iconToReturn;
    }

    /**
     * Drawn like the non-L2 managed maintenance map pin, but kept as a Bitmap for the legend
     * rather than as a BitmapDescriptor.
     */
    private Bitmap getLegendInMaintenancePin() {
        if (legendInMaintenance == null) {
            legendInMaintenance = androidMapPinFactory.createDrawablePin(androidMapPinFactory.context.getDrawable(R.drawable.ic_build_black_24dp), AndroidMapPinFactory.colorForStatus(StationStatus.UNKNOWN), false, true);
        }
        return legendInMaintenance;
    }

    private Bitmap getLegendL2Pin() {
        if (legendL2 == null) {
            legendL2 = androidMapPinFactory.createStatusPin(StationStatus.UNKNOWN, true, true, false);
        }
        return legendL2;
    }

    private Bitmap getLegendNotManagedPin() {
        if (legendNotManaged == null) {
            legendNotManaged = androidMapPinFactory.createStatusPin(StationStatus.UNKNOWN, false, false, false);
        }
        return legendNotManaged;
    }

    private Bitmap getLegendTaxiPin() {
        if (legendTaxi == null) {
            legendTaxi = androidMapPinFactory.createStatusPin(StationStatus.AVAILABLE, false, true, true);
        }
        return legendTaxi;
    }

    public static void init(Context androidContext, DriverApplicationServiceLocator driverApplicationServiceLocator) {
        if (instance == null) {
            instance = new MapPinProvider(androidContext, driverApplicationServiceLocator);
        }
    }

    /**
     * Flags are tested in the order l2, maintenance, replacement, not managed, taxi. The first
     * true one picks a single shared legend pin, and stationStatus matters only when all are
     * false; for example, l2 and taxi both true give the L2 pin.
     */
    public Bitmap getLegendPin(StationStatus stationStatus, boolean l2, boolean managed, boolean inMaintenance, boolean markForReplacement, boolean taxi) {
        Bitmap pinToReturn;
        if (l2) {
            pinToReturn = getLegendL2Pin();
        } else if (inMaintenance) {
            pinToReturn = getLegendInMaintenancePin();
        } else if (markForReplacement) {
            pinToReturn = getReplacementLegendPin();
        } else if (!managed) {
            pinToReturn = getLegendNotManagedPin();
        } else if (taxi) {
            pinToReturn = getLegendTaxiPin();
        } else {
            Bitmap bitmap;
            bitmap = legendPinsCache.get(stationStatus);
            if (bitmap == null) {
                bitmap = androidMapPinFactory.createStatusPin(stationStatus, false, managed, false);
                legendPinsCache.put(stationStatus, bitmap);
            }
            pinToReturn = bitmap;
        }
        return pinToReturn;
    }

    public BitmapDescriptor getPin(int quantity, StationStatus status, boolean managed, boolean inMaintenance, boolean taxi, boolean l2) {
        // Maintenance pins ignore quantity, status and taxi, so they bypass the count caches
        // entirely.
        if (inMaintenance) return getInMaintenancePin(managed, l2);
        Map<StationStatus, SparseArray<BitmapDescriptor>> pinsCacheToUse;
        // Taxi is checked first, then managed, then l2, and unmanaged pins go to the third-party
        // maps. Example: taxi=false, managed=true, l2=true selects l2Pins.
        if (taxi) {
            if (managed) {
                if (l2) {
                    pinsCacheToUse = taxiL2Pins;
                } else {
                    pinsCacheToUse = taxiPins;
                }
            } else {
                if (l2) {
                    pinsCacheToUse = taxiL23rdPartyPins;
                } else {
                    pinsCacheToUse = taxi3rdPartyPins;
                }
            }
        } else if (managed) {
            if (l2) {
                pinsCacheToUse = l2Pins;
            } else {
                pinsCacheToUse = pinsCache;
            }
        } else {
            if (l2) {
                pinsCacheToUse = thirdPartyL2Pins;
            } else {
                pinsCacheToUse = thirdPartyPins;
            }
        }

        SparseArray<BitmapDescriptor> cachedPinsForStatus = pinsCacheToUse.get(status);
        // The inner array for a status is created empty on first use, so the put below always has
        // a target.
        if (cachedPinsForStatus == null) {
            cachedPinsForStatus = new SparseArray<>();
            pinsCacheToUse.put(status, cachedPinsForStatus);
        }
        BitmapDescriptor cachedPin = cachedPinsForStatus.get(quantity);
        // On a miss, draws a pin labelled with the decimal quantity in the status colour. For
        // example, quantity 4 with AVAILABLE gives a "4" pin that is reused for every later
        // getPin(4, AVAILABLE, ...) call with the same flags.
        if (cachedPin == null) {
            cachedPin = BitmapDescriptorFactory.fromBitmap(androidMapPinFactory.createLabelPin(String.valueOf(quantity), AndroidMapPinFactory.colorForStatus(status), l2, managed, taxi));
            cachedPinsForStatus.put(quantity, cachedPin);
        }
        return cachedPin;
    }

    public Bitmap getReplacementLegendPin() {
        if (legendReplacement == null) {
            // Uses the " ! " label and the UNKNOWN colour, drawn as a non-L2, managed, non-taxi
            // label pin.
            legendReplacement = androidMapPinFactory.createLabelPin(" ! ", AndroidMapPinFactory.colorForStatus(StationStatus.UNKNOWN), false, true, false);
        }
        return legendReplacement;
    }

    public BitmapDescriptor getReplacementPin(StationStatus status, boolean managed) {
        // Built from the status and managed flag of the first call and returned unchanged on every
        // later call.
        if (markedForReplacementPin == null) {
            markedForReplacementPin = BitmapDescriptorFactory.fromBitmap(androidMapPinFactory.createLabelPin(" ! ", AndroidMapPinFactory.colorForStatus(status), false, managed, false));
        }
        return markedForReplacementPin;
    }
}
