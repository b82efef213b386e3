/*
 * Turns page-shown events from the wide-scope event bus into analytics events, one logged event
 * per page event, sent through the AnalyticsUtil singleton. The constructor subscribes the
 * instance, so every handler is live once it exists. AnalyticsUtil.init must already have run,
 * because each handler calls get() and uses the result without a null check. Most handlers pass
 * the page event through CommonExtKt.toAnalyticEvent; the member page handler instead picks
 * between two fixed events.
 */
package com.zalvadex.mobile.android.driver.service.analitics;

import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.AnalyticsService;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ActivationPageEvent;
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.FavoritePageEvent;
import com.zalvadex.mobile.driver.core.event.page.FindStationPageEvent;
import com.zalvadex.mobile.driver.core.event.page.HomePageEvent;
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MembersPageEvent;
import com.zalvadex.mobile.driver.core.event.page.NotificationsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ProfilePageEvent;
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent;
import com.zalvadex.mobile.driver.core.event.page.StatementPageEvent;
import com.zalvadex.mobile.driver.core.event.page.StationPageEvent;
import com.zalvadex.mobile.driver.core.event.page.StationSocketPageEvent;
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent;
import com.zalvadex.mobile.driver.core.event.page.VehiclesPageEvent;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

public class AndroidAnalyticsService implements AnalyticsService {
  protected AndroidDriverApplicationServiceLocator applicationServiceLocator;
  protected SystemServiceLocator systemServiceLocator;

  public AndroidAnalyticsService(final MBassador<Event<?>> wideScopeEventsBus) {
    wideScopeEventsBus.subscribe(this);
  }

  @Handler
  public void onAccountPage(final AccountPageEvent evt) {
    // The converted event is logged with no parameter bundle, so only the event name reaches
    // Firebase.
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onActivationPage(final ActivationPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onCardsPage(final CardsPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onFavoritePage(final FavoritePageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onFindStationPage(final FindStationPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onHomePage(final HomePageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onMemberPage(final MemberPageEvent evt) {
    // A memberId of -1 logs the add-page event; any other value, e.g. 42, logs the edit-page
    // event. A null memberId throws a NullPointerException from longValue().
    if (evt.memberId.longValue() != -1L) {
      AnalyticsUtil.get().log(DrAnalyticEvent.member_edit_page_show);
    } else {
      AnalyticsUtil.get().log(DrAnalyticEvent.member_add_page_show);
    }
  }

  @Handler
  public void onMembersPage(final MembersPageEvent evt) {
    // The members list page is logged by conversion, unlike the single member page above, which
    // chooses between add and edit events.
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onNotificationsPage(final NotificationsPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onPaymentMethodsPage(final PaymentMethodsPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onProfilePage(final ProfilePageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onReportIssuePage(final ReportIssuePageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onStatementPage(final StatementPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onStationPage(final StationPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onStationSocketPage(final StationSocketPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  @Handler
  public void onUsageHistoryPage(final UsageHistoryPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }

  /**
   * Each handler of this form depends on CommonExtKt having a toAnalyticEvent overload for its
   * exact event type. A new page event needs both that overload and a handler here.
   */
  @Handler
  public void onVehiclesPage(final VehiclesPageEvent evt) {
    AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(evt));
  }
}
