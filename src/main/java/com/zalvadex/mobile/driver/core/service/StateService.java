/*
 * Declares US state lookups: the state list, indexes by code, id or timezone offset, offsets by
 * state code, and a conditional refresh.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.model.api.address.UsaStateDto;

import java.util.List;

public interface StateService {

   void refreshRegionsIfUnavailable();

   long getTimezoneOffsetByStateCode(String region);

   int getUsaStateIndexByTimezoneOffset(long timezoneOffset);

   List<UsaStateDto> getUsaStates();

   int getUsaStateIndexByCode(String code);

   int getUsaStateIndexById(Long id);
}
