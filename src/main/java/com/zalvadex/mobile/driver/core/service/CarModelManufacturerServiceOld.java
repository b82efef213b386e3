/*
 * Deprecated contract for car manufacturers: a void loader, a list getter and an index lookup by
 * id.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;

import java.util.List;

@Deprecated
public interface CarModelManufacturerServiceOld {

    void findAll();

    List<CarModelManufacturerDto> getCarModelManufacturers();

    int getCarModelManufacturerIndexById(Long id);
}
