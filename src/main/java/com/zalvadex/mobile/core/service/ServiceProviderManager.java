/*
 * Holds the current service provider and its reference lists (connectors, charging speeds, B2B tax
 * countries, station access levels) in memory. Setters fill them and lookup helpers read them.
 * Country lookups walk the provider's country list and B2B lookups walk the tax country list. Each
 * returns an index, a DTO, null or -1 when nothing matches. The instance subscribes itself to the
 * event bus as it is built. The country helpers dereference the provider directly, so
 * setServiceProvider has to be called before them.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.RegionDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderChargingSpeedDto;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

public class ServiceProviderManager {
    private static final String TAG = "ServiceProviderManager";
    private static final Logger logger = Logger.getLogger(TAG);

    private List<ServiceProviderSocketTypeDto> serviceProviderConnectors;
    private List<ServiceProviderChargingSpeedDto> serviceProviderChargingSpeeds;
    private List<B2bTaxCountryDto> b2bTaxCountries;
    private ServiceProviderDto serviceProvider;
    private List<StationAccessLevel> stationAccessLevels = null;
    /**
     * Registers this object on the bus passed in; the constructor keeps no reference to the bus
     * itself.
     */
    public ServiceProviderManager(MBassador<Event<?>> bus){
        bus.subscribe(this);
    }

    /**
     * Collects each country's ISO3 code in the provider's list order, keeping duplicates; an empty
     * country list gives an empty result.
     */
    public List<String> getAvailableCountriesIso3() {
        List<String> result = new ArrayList<>();
        for (CountryDto countryDto : serviceProvider.getCountryDtos()) {
            result.add(countryDto.getIso3Code());
        }
        return result;
    }

    public List<B2bTaxCountryDto> getB2bTaxCountries() {
        return b2bTaxCountries;
    }

    /**
     * Returns a position in the tax country list as sorted by setB2bTaxCountries. A code that
     * ObjUtil.isNotEmpty rejects returns -1 without reading the list. Example: sorted [AUT, DEU]
     * and code DEU gives 1.
     */
    public int getB2bTaxCountryIndexByCountryCode(String countryIso3) {
        if (ObjUtil.isNotEmpty(countryIso3)) {
            for (int i = 0; i < b2bTaxCountries.size(); i++) {
                B2bTaxCountryDto taxCountry = b2bTaxCountries.get(i);
                if (taxCountry.getTaxCountryIso3Code() != null && taxCountry.getTaxCountryIso3Code().equals(countryIso3)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Same search by tax country id; a null id gives -1 and entries without an id are skipped.
     */
    public int getB2bTaxCountryIndexById(Long vatCountry) {
        if (vatCountry != null) {
            for (int i = 0; i < b2bTaxCountries.size(); i++) {
                B2bTaxCountryDto taxCountry = b2bTaxCountries.get(i);
                if (taxCountry.getTaxCountryId() != null && taxCountry.getTaxCountryId().equals(vatCountry)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * The parameter is compared with each country's ISO3 code, whatever its name says. The first
     * match wins and null means no match.
     */
    public CountryDto getCountry(String countryName) {
        List<CountryDto> countries = serviceProvider.getCountryDtos();
        for (int i = 0; i < countries.size(); i++) {
            CountryDto countryDto = countries.get(i);
            if (countryDto.getIso3Code().equals(countryName)) {
                return countryDto;
            }
        }
        return null;
    }

    /**
     * Returns the first country whose default currency equals the given one, so when several
     * countries share a currency the earlier one in the list wins.
     */
    public CountryDto getCountryByCurrency(Currency currency) {
        if (currency == null) {
            return null;
        }
        List<CountryDto> countries = serviceProvider.getCountryDtos();
        for (int i = 0; i < countries.size(); i++) {
            CountryDto countryDto = countries.get(i);
            if (currency.equals(countryDto.getDefaultCurrency())) {
                return countryDto;
            }
        }
        return null;
    }

    public int getCountryIndexByCountryCode(String countryName) {
        List<CountryDto> countries = serviceProvider.getCountryDtos();
        for (int i = 0; i < countries.size(); i++) {
            CountryDto countryDto = countries.get(i);
            if (countryDto.getIso3Code().equals(countryName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares with equals on each country's id, so a null countryId never matches and yields -1.
     */
    public int getCountryIndexById(Long countryId) {
        List<CountryDto> countries = serviceProvider.getCountryDtos();
        for (int i = 0; i < countries.size(); i++) {
            CountryDto countryDto = countries.get(i);
            if (countryDto.getId().equals(countryId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always returns a new list: empty for an unknown country or one without regions, otherwise
     * the region names in stored order.
     */
    public List<String> getRegionNames(String countryName) {
        CountryDto countryDto = getCountry(countryName);
        List<String> regions = new ArrayList<>();
        if (countryDto != null && countryDto.getRegions() != null) {
            for (RegionDto region : countryDto.getRegions()) {
                regions.add(region.getName());
            }
        }
        return regions;
    }

    public ServiceProviderDto getServiceProvider() {
        return serviceProvider;
    }

    public List<ServiceProviderChargingSpeedDto> getServiceProviderChargingSpeeds() {
        return serviceProviderChargingSpeeds;
    }

    public List<ServiceProviderSocketTypeDto> getServiceProviderConnectors() {
        return serviceProviderConnectors;
    }

    public long getServiceProviderId() {
        return serviceProvider == null ? -1 : serviceProvider.getId();
    }
    public List<StationAccessLevel> getStationAccessLevels() {
            return stationAccessLevels;
    }

    /**
     * A null list is ignored, so the previous value stays. Otherwise the given list itself is kept
     * and sorted in place by the DTO's natural ordering, which also reorders the caller's list.
     */
    public void setB2bTaxCountries(List<B2bTaxCountryDto> b2bTaxCountries) {
        if (b2bTaxCountries == null) {
            return;
        }

        this.b2bTaxCountries = b2bTaxCountries;
        Collections.sort(this.b2bTaxCountries);
    }

    public void setServiceProvider(ServiceProviderDto serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setServiceProviderChargingSpeeds(List<ServiceProviderChargingSpeedDto> serviceProviderChargingSpeeds) {
        this.serviceProviderChargingSpeeds = serviceProviderChargingSpeeds;
    }

    public void setServiceProviderConnectors(List<ServiceProviderSocketTypeDto> serviceProviderConnectors) {
        this.serviceProviderConnectors = serviceProviderConnectors;
    }

    public void setStationAccessLevels(List<StationAccessLevel> stationAccessLevels) {
        this.stationAccessLevels = stationAccessLevels;
    }
}
