/*
 * Wraps a search hit that is either one place or a list of places. The two are stored
 * independently, so the list constructor leaves the single place null. Accessors present the
 * single place as an address and a LocationDto, setAddress and setLocation write back into it, and
 * the is* checks classify the hit by place subtype.
 */
package com.zalvadex.mobile.core.model;

import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.SiteListDataPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.StationPlaceDto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SearchResult implements Serializable  {
	
	private boolean isRecentSearch = false;
	
	private AbstractPlaceDto placeDto;

	private List<? extends AbstractPlaceDto> placeDtos;

	public SearchResult() {
	}

	public String getAddress() {
		return placeDto != null ? placeDto.getDescription() : null;
	}

	/**
	 * Returns null unless both coordinates are present; bounds are copied only when the place has
	 * them.
	 */
	public LocationDto getLocation() {
		LocationDto dto = null;
		if (this.placeDto != null &&
				(this.placeDto.getLatitude() != null && this.placeDto.getLongitude() != null)) {
			dto = new LocationDto(
					placeDto.getLatitude().doubleValue(),
					placeDto.getLongitude().doubleValue());
			if (this.placeDto.getBounds() != null) {
				dto.setBounds(this.placeDto.getBounds());
			}
		}
		return dto;
	}

	public AbstractPlaceDto getPlaceDto() {
		return this.placeDto;
	}

	public List<? extends AbstractPlaceDto> getPlaceDtos() {
		return this.placeDtos;
	}

	/**
	 * && binds tighter than ||, so the result is empty when there is no place, or when the place
	 * has neither a non-empty description nor both coordinates. A list-only result is therefore
	 * empty.
	 */
	public boolean isEmpty() {
		return placeDto == null ||
				(placeDto.getDescription() == null || placeDto.getDescription().isEmpty()) && getLocation() == null;
	}

	/**
	 * Needs at least two entries and checks only the first entry's type, so a one-site list is not
	 * multi-site.
	 */
	public boolean isMultiSiteSearch(){
		boolean result = false;
		if(placeDtos == null) return false;
		if(placeDtos.size() > 1 && placeDtos.get(0) instanceof SiteListDataPlaceDto){
			result = true;
		}
		return result;
	}

	/**
	 * Same rule as isMultiSiteSearch, with StationPlaceDto as the type tested.
	 */
	public boolean isMultiStationSearch(){
		boolean result = false;
		if(placeDtos == null) return false;
		if(placeDtos.size() > 1 && placeDtos.get(0) instanceof StationPlaceDto){
			result = true;
		}
		return result;
	}

	public boolean isRecentSearch() {
		return this.isRecentSearch;
	}

	/**
	 * Only the single place counts: a StationPlaceDto with a stationId, or a SiteListDataPlaceDto
	 * with a siteId.
	 */
	public boolean isStationSearch(){
		if(placeDto == null) return false;
		boolean result = false;
		if(placeDto instanceof StationPlaceDto && ((StationPlaceDto)(placeDto)).getStationId() != null ||
				placeDto instanceof SiteListDataPlaceDto && ((SiteListDataPlaceDto)placeDto).getSiteId() != null){
			result = true;
		}
		return result;
	}

	public void setAddress(String address) {
		// An existing place object is changed in place, so any other holder of it sees the new
		// description; otherwise a LocationPlaceDto is started.
		AbstractPlaceDto tmpPlaceDto = this.placeDto != null ? this.placeDto : new LocationPlaceDto();
		tmpPlaceDto.setDescription(address);
		this.setPlaceDto(tmpPlaceDto);
	}

	/**
	 * location must be non-null. Old bounds are kept when the new location has none.
	 */
	public void setLocation(LocationDto location) {
		AbstractPlaceDto tmpPlaceDto = placeDto != null ? placeDto : new LocationPlaceDto();
		tmpPlaceDto.setLatitude(BigDecimal.valueOf(location.getLatitude()));
		tmpPlaceDto.setLongitude(BigDecimal.valueOf(location.getLongitude()));
		if (location.getBounds() != null) {
			tmpPlaceDto.setBounds(location.getBounds());
		}
		this.setPlaceDto(tmpPlaceDto);
	}

	public void setPlaceDto(AbstractPlaceDto placeDto) {
		this.placeDto = placeDto;
	}

	public void setPlaceDtos(List<? extends AbstractPlaceDto> placeDtos) {
		this.placeDtos = placeDtos;
	}

	public void setRecentSearch(boolean isRecentSearch) {
		this.isRecentSearch = isRecentSearch;
	}

	/**
	 * Goes through setLocation, so the place created here is a LocationPlaceDto.
	 */
	public SearchResult(LocationDto locationDto){
		setLocation(locationDto);
	}

	public SearchResult(AbstractPlaceDto placeDto){
		this.placeDto = placeDto;
	}
	
	public SearchResult(List<? extends AbstractPlaceDto> placeDtos){
		this.placeDtos = placeDtos;
	}
}
