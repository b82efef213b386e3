/*
 * Opens navigation to a coordinate through a chooser that offers a Google Maps navigation intent
 * plus a Waze intent. If no activity can start it, a generic geo URI labelled with the address is
 * tried, and if that fails too, a toast reports that no maps app was found.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zalvadex.mobile.android.esb.driver.R;

import java.math.BigDecimal;
import java.util.Locale;

public class NavigationUtils {

	public NavigationUtils() {
	}

	public static void openNavigation(Context context, BigDecimal lat, BigDecimal lon, String address) {

		Uri navigationWaze = Uri.parse("waze://?ll=" + lat + ", " + lon + "&navigate=yes");
		Intent intentWaze = new Intent(Intent.ACTION_VIEW, navigationWaze);
		intentWaze.setPackage("com.waze");

		Uri navigationGoogle = Uri.parse("google.navigation:q=" + lat + "," + lon);
		Intent intentGoogle = new Intent(Intent.ACTION_VIEW, navigationGoogle);
		intentGoogle.setPackage("com.google.android.apps.maps");

		Intent intent = Intent.createChooser(intentGoogle, context.getString(R.string.common_choose));
		intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentWaze});

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals, so
			// 32.1 becomes 32.100000; the address is URI-encoded before it goes into the label.
			String geoAddress = String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f(%s)", lat, lon, lat, lon, Uri.encode(address));
			Uri uri = Uri.parse(geoAddress);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(i);
			} catch (ActivityNotFoundException ex) {
				Toast toast = Toast.makeText(context, R.string.common_error_no_maps, Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}
}
