/*
 * Builds the selectable vehicle model years as strings, from the configured lowest year (2011 if
 * unset) up to the current year, plus next year once the configured month has passed.
 */
package com.zalvadex.mobile.android.core.factory;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import java.util.ArrayList;
import java.util.Calendar;

public class VehicleYearsListFactory {

	public static ArrayList<String>	getVehicleYears(ConfigurationManager configurationManager)
	{

		Calendar calendar = Calendar.getInstance();

		int firstMakeyear;
		if(configurationManager.getDefaultLowestCarModelYear() != null ){
			firstMakeyear = configurationManager.getDefaultLowestCarModelYear();
		} else{
			firstMakeyear = 2011;

		}

		Integer minMonth = configurationManager.getMinMonthToShowNextYearVehicleModel();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);

		ArrayList<String> years = new ArrayList<String>();

		// Calendar.MONTH is zero-based, so month+1 is 1 to 12; with minMonth 9, October (9+1=10)
		// adds next year but September does not.
		if(minMonth != null && minMonth < month+1) {
			year++;
		}
		
		// The list is empty when the lowest year is after the end year.
		for(int i=firstMakeyear; i <=year; i++) {
			years.add(String.valueOf(i));
		}
		
		return years;
	}
}
