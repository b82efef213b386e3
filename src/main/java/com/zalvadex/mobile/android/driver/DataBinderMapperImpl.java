/*
 * Maps a layout id and an inflated root view to the matching ViewDataBinding subclass for 36
 * layouts, as an androidx data binding DataBinderMapper. The static layoutCodes table turns each
 * R.layout constant into a dense code from 1 to 36. Both getDataBinder overloads switch on that
 * code and then check the root view's tag string before constructing the binding. getLayoutId
 * works the other way, from a tag string back to a layout id, and uses the same table to reject
 * layouts not handled here. collectDependencies lists one further mapper alongside this one, and
 * convertBrIdToString turns variable ids into field names by reflection over BR.
 */
package com.zalvadex.mobile.android.driver;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.databinding.ActivityAboutPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityBillingTransactionPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityChargeHistoryPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityChargingTransactionDetailsBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityMemberPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityNotificationsPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityPricingDetailsBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityReportIssuePageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivitySplashBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityStationPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityUsageSegmentedGroupBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityUsageSegmentedGroupBindingLdrtlImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityVehiclePageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ChargingTransactionLoaderBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ChargingTransactionNoDataBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentFavoriteStationsPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentFavouriteRecentPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentFindStationListPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentFindStationMapPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentHomePageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueErrorBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueJoinBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueStatusBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueSuccessBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentSmartChargingDefaultPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentStationDetailsPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentStationPeakTimePageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentStationSocketsPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemBillingTransactionBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryHeaderBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemUserRequestedEventBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.MyChargingPageFragmentBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.QueueSiteSocketItemViewBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.SocialButtonsBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.StationSocketItemCellBindingImpl;
import com.zalvadex.mobile.android.esb.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every layout handled here must appear both in layoutCodes and as a switch case in getDataBinder
 * under the same code. A layout that is in the table but has no case falls out of the switch and
 * yields null, not an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout id and valued by a code from 1 to 36. SparseIntArray.get returns 0 for an
   * absent key, so 0 means not handled here and no layout may be given code 0. The field is
   * public, static and shared, so any write to it changes lookups for every caller.
   */
  public static final SparseIntArray layoutCodes;

  static {
    // The initial capacity of 36 matches the number of put calls below, so the array need not grow
    // while the class loads. Adding a layout means a put here with the next code, 37, and a
    // matching switch case.
    layoutCodes = new SparseIntArray(36);
    layoutCodes.put(R.layout.activity_about_page, 1);
    layoutCodes.put(R.layout.activity_billing_transaction_page, 2);
    layoutCodes.put(R.layout.activity_charge_history_page, 3);
    layoutCodes.put(R.layout.activity_charging_transaction_details, 4);
    layoutCodes.put(R.layout.activity_member_page, 5);
    layoutCodes.put(R.layout.activity_notifications_page, 6);
    layoutCodes.put(R.layout.activity_pricing_details, 7);
    layoutCodes.put(R.layout.activity_report_issue_page, 8);
    layoutCodes.put(R.layout.activity_splash, 9);
    layoutCodes.put(R.layout.activity_station_page, 10);
    layoutCodes.put(R.layout.activity_usage_segmented_group, 11);
    layoutCodes.put(R.layout.activity_vehicle_page, 12);
    layoutCodes.put(R.layout.charging_transaction_loader, 13);
    layoutCodes.put(R.layout.charging_transaction_no_data, 14);
    layoutCodes.put(R.layout.fragment_favorite_stations_page, 15);
    layoutCodes.put(R.layout.fragment_favourite_recent_page, 16);
    layoutCodes.put(R.layout.fragment_find_station_list_page, 17);
    layoutCodes.put(R.layout.fragment_find_station_map_page, 18);
    layoutCodes.put(R.layout.fragment_home_page, 19);
    layoutCodes.put(R.layout.fragment_login_page, 20);
    layoutCodes.put(R.layout.fragment_queue_error, 21);
    layoutCodes.put(R.layout.fragment_queue_join, 22);
    layoutCodes.put(R.layout.fragment_queue_status, 23);
    layoutCodes.put(R.layout.fragment_queue_success, 24);
    layoutCodes.put(R.layout.fragment_smart_charging_default_page, 25);
    layoutCodes.put(R.layout.fragment_station_details_page, 26);
    layoutCodes.put(R.layout.fragment_station_peak_time_page, 27);
    layoutCodes.put(R.layout.fragment_station_sockets_page, 28);
    layoutCodes.put(R.layout.item_billing_transaction, 29);
    layoutCodes.put(R.layout.item_charge_transaction_history, 30);
    layoutCodes.put(R.layout.item_charge_transaction_history_header, 31);
    layoutCodes.put(R.layout.item_user_requested_event, 32);
    layoutCodes.put(R.layout.my_charging_page_fragment, 33);
    layoutCodes.put(R.layout.queue_site_socket_item_view, 34);
    layoutCodes.put(R.layout.social_buttons, 35);
    layoutCodes.put(R.layout.station_socket_item_cell, 36);
  }

  /**
   * Each call builds a fresh list holding exactly one mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper from androidx.databinding.library.baseAdapters is reported as a dependency so the
    // library can consult it as well as this class. Removing it drops whatever bindings that
    // mapper provides.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for a single root view: layoutId goes through layoutCodes, the view's tag
   * picks the variant, and the constructor receives the component and the view. For example, a
   * layoutId equal to R.layout.fragment_home_page gives code 19, and the tag
   * "layout/fragment_home_page_0" then yields a FragmentHomePageBindingImpl.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Code 0 means layoutId is not in the table, so the tag is never read and the method returns
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout requires a tagged root before any case is tried, and a null tag throws
      // RuntimeException rather than returning null. A tag that matches no string in its case
      // throws IllegalArgumentException naming the layout and the received tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag is compared with String.equals against a fixed string of the form
          // layout/<name>_0, so it must match exactly. A non-String tag never equals it and leads
          // to the exception below.
          if ("layout/activity_about_page_0".equals(tag)) {
            return new ActivityAboutPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_page is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_billing_transaction_page_0".equals(tag)) {
            return new ActivityBillingTransactionPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_billing_transaction_page is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_charge_history_page_0".equals(tag)) {
            return new ActivityChargeHistoryPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charge_history_page is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_charging_transaction_details_0".equals(tag)) {
            return new ActivityChargingTransactionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charging_transaction_details is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_member_page_0".equals(tag)) {
            return new ActivityMemberPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_page is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_notifications_page_0".equals(tag)) {
            return new ActivityNotificationsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications_page is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_pricing_details_0".equals(tag)) {
            return new ActivityPricingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pricing_details is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_report_issue_page_0".equals(tag)) {
            return new ActivityReportIssuePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_issue_page is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_station_page_0".equals(tag)) {
            return new ActivityStationPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_station_page is invalid. Received: " + tag);
        }
        // Code 11 has two variants of one layout: the plain layout folder and the layout-ldrtl
        // qualifier folder used for right-to-left layout direction. Each tag picks its own binding
        // class. Both constructors take a View array, so the single view is wrapped in a
        // one-element array.
        case  11: {
          if ("layout/activity_usage_segmented_group_0".equals(tag)) {
            return new ActivityUsageSegmentedGroupBindingImpl(component, new View[]{view});
          }
          if ("layout-ldrtl/activity_usage_segmented_group_0".equals(tag)) {
            return new ActivityUsageSegmentedGroupBindingLdrtlImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for activity_usage_segmented_group is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_vehicle_page_0".equals(tag)) {
            return new ActivityVehiclePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vehicle_page is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/charging_transaction_loader_0".equals(tag)) {
            return new ChargingTransactionLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charging_transaction_loader is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/charging_transaction_no_data_0".equals(tag)) {
            return new ChargingTransactionNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charging_transaction_no_data is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_favorite_stations_page_0".equals(tag)) {
            return new FragmentFavoriteStationsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_stations_page is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_favourite_recent_page_0".equals(tag)) {
            return new FragmentFavouriteRecentPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favourite_recent_page is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_find_station_list_page_0".equals(tag)) {
            return new FragmentFindStationListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_station_list_page is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_find_station_map_page_0".equals(tag)) {
            return new FragmentFindStationMapPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_station_map_page is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new FragmentHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_login_page_0".equals(tag)) {
            return new FragmentLoginPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_page is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_queue_error_0".equals(tag)) {
            return new FragmentQueueErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_queue_error is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_queue_join_0".equals(tag)) {
            return new FragmentQueueJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_queue_join is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_queue_status_0".equals(tag)) {
            return new FragmentQueueStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_queue_status is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_queue_success_0".equals(tag)) {
            return new FragmentQueueSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_queue_success is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_smart_charging_default_page_0".equals(tag)) {
            return new FragmentSmartChargingDefaultPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_charging_default_page is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_station_details_page_0".equals(tag)) {
            return new FragmentStationDetailsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_station_details_page is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_station_peak_time_page_0".equals(tag)) {
            return new FragmentStationPeakTimePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_station_peak_time_page is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_station_sockets_page_0".equals(tag)) {
            return new FragmentStationSocketsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_station_sockets_page is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_billing_transaction_0".equals(tag)) {
            return new ItemBillingTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_billing_transaction is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/item_charge_transaction_history_0".equals(tag)) {
            return new ItemChargeTransactionHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_charge_transaction_history is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/item_charge_transaction_history_header_0".equals(tag)) {
            return new ItemChargeTransactionHistoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_charge_transaction_history_header is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/item_user_requested_event_0".equals(tag)) {
            return new ItemUserRequestedEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_requested_event is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/my_charging_page_fragment_0".equals(tag)) {
            return new MyChargingPageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_charging_page_fragment is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/queue_site_socket_item_view_0".equals(tag)) {
            return new QueueSiteSocketItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for queue_site_socket_item_view is invalid. Received: " + tag);
        }
        // Like code 11, code 35 builds its binding from a View array, here a one-element array
        // around the single root.
        case  35: {
          if ("layout/social_buttons_0".equals(tag)) {
            return new SocialButtonsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for social_buttons is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/station_socket_item_cell_0".equals(tag)) {
            return new StationSocketItemCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for station_socket_item_cell is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from layoutCodes, because every case either returns or
    // throws.
    return null;
  }

  /**
   * Overload for a root made of several views. Only the layouts whose bindings take a View array,
   * codes 11 and 35, have cases here. Every other code, even one that is handled in the
   * single-view overload, returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, since there is no first view to read a tag
    // from.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag chooses the binding; tags on the other views play no part,
      // though all views are passed to the constructor.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // These are the same two tag strings as in the single-view overload, so both overloads
        // pick the same class for a given tag.
        case  11: {
          if ("layout/activity_usage_segmented_group_0".equals(tag)) {
            return new ActivityUsageSegmentedGroupBindingImpl(component, views);
          }
          if ("layout-ldrtl/activity_usage_segmented_group_0".equals(tag)) {
            return new ActivityUsageSegmentedGroupBindingLdrtlImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for activity_usage_segmented_group is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/social_buttons_0".equals(tag)) {
            return new SocialButtonsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for social_buttons is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids not in layoutCodes and for handled codes other than 11 and 35.
    return null;
  }

  /**
   * Takes a root tag such as "layout/fragment_home_page_0" and returns the id of that layout when
   * this mapper handles it, else 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A tag with no '/' or no '_' cannot hold a layout name, so it returns 0 without any
    // reflection. A null tag returns 0 the same way.
    if (tag == null || tag.indexOf('/') < 0 || tag.lastIndexOf('_') < 0) {
      return 0;
    }
    try {
      // The name lies between the first '/' and the last '_', which drops both the folder prefix
      // and the trailing index. For "layout-ldrtl/activity_usage_segmented_group_0" that gives
      // "activity_usage_segmented_group", the same name the plain-folder tag yields, so both
      // variants map to one layout id. The field is read as a static int with getInt(null).
      int layoutId = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'))).getInt(null);
      // A field can exist in R.layout without being in layoutCodes. Such an id gives code 0 and so
      // returns 0, which keeps this result in line with what getDataBinder accepts.
      return layoutCodes.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // A name with no public field of that name, such as one taken from a malformed tag, lands
      // here and gives 0 rather than an exception.
      return 0;
    }
  }

  /**
   * The name of a binding variable id of BR; id 0 stands for all variables.
   */
  @Override
  public final String convertBrIdToString(int id) {
    // Id 0 is answered directly with "_all", without any reflection.
    if (id == 0) {
      return "_all";
    }
    // Scans the public fields of BR in turn, compares each static int value with id and returns
    // the name of the first field that matches. Nothing is cached, so every call pays a cost that
    // grows with the number of fields.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == id) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An IllegalAccessException on any field ends the whole scan with null instead of moving
        // on to the next field.
        return null;
      }
    }
    // No field holds id, so null marks an unknown id.
    return null;
  }
}
