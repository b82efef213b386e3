/*
 * Holds the views of a station details page. The image area has a plain pager, a circular pager, a
 * page indicator and a placeholder image. Info rows cover charging speed, access, station status
 * and model name, alongside address, opening hours and description texts with their containers.
 * The constructor takes each view already resolved from the layout and keeps it in a final field;
 * no view model slot is declared.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalvadex.mobile.android.driver.widget.CircularViewPager;
import com.zalvadex.mobile.android.driver.widget.InfoTextView;
import com.rd.PageIndicatorView;

public abstract class FragmentStationDetailsPageBinding extends ViewDataBinding {
  public final InfoTextView accessInfo;

  public final TextView addressText;

  public final LinearLayout addressContainer;

  public final InfoTextView chargingSpeedInfo;

  public final LinearLayout descriptionContainer;

  public final TextView descriptionText;

  /**
   * Both a plain ViewPager and a CircularViewPager are held; the constructor does not choose
   * between them.
   */
  public final ViewPager imageSlider;

  public final ImageView imagePlaceholder;

  public final CircularViewPager circularImageSlider;

  public final InfoTextView modelNameInfo;

  public final TextView openingHoursText;

  public final PageIndicatorView pageIndicator;

  public final InfoTextView stationStatusInfo;

  public FragmentStationDetailsPageBinding(Object _bindingComponent, View _root,
      InfoTextView accessInfo, TextView addressText,
      LinearLayout addressContainer, InfoTextView chargingSpeedInfo,
      LinearLayout descriptionContainer, TextView descriptionText, ViewPager imageSlider,
      ImageView imagePlaceholder, CircularViewPager circularImageSlider,
      InfoTextView modelNameInfo, TextView openingHoursText, PageIndicatorView pageIndicator,
      InfoTextView stationStatusInfo) {
    // No local fields are observed, so the views change only through direct calls.
    super(_bindingComponent, _root, 0);
    this.accessInfo = accessInfo;
    this.addressText = addressText;
    this.addressContainer = addressContainer;
    this.chargingSpeedInfo = chargingSpeedInfo;
    this.descriptionContainer = descriptionContainer;
    this.descriptionText = descriptionText;
    this.imageSlider = imageSlider;
    this.imagePlaceholder = imagePlaceholder;
    this.circularImageSlider = circularImageSlider;
    this.modelNameInfo = modelNameInfo;
    this.openingHoursText = openingHoursText;
    this.pageIndicator = pageIndicator;
    this.stationStatusInfo = stationStatusInfo;
  }
}
