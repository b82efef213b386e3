/*
 * Lists the analytics events that callers pass to AnalyticsUtil.get().log, as NavigatorUtils does.
 * Entries are grouped by screen: names ending in _page_show mark a screen being shown,
 * _button_click or _click mark taps, _tab_show marks tabs, and _submitted or _selected mark
 * finished form steps. Each entry's name is exactly its identifier as written.
 */
package com.zalvadex.mobile.android.driver.service.analitics

/**
 * Ordinals follow declaration order, so entries added at the end leave every existing ordinal
 * unchanged, while renaming an entry changes its name string.
 */
enum class DrAnalyticEvent {
    /**
     * App-wide lifecycle events that belong to no single screen.
     */
    page_event,
    app_enter_background,
    app_enter_foreground,
    app_terminate,

    load_configuration_page_show,

    /**
     * Home screen group: the show event comes first, then the taps made on that screen.
     */
    home_page_show,
    home_info_button_click,
    home_login_button_click,
    home_qr_code_button_click,
    home_more_reservations_button_click,
    home_signup_button_click,
    home_signup_host_button_click,
    home_map_button_click,
    home_filter_button_click,
    home_search_button_click,
    home_favorite_button_click,
    home_near_charger_click,
    home_near_site_click,

    filter_page_show,
    filter_save_button_click,
    filter_reset_button_click,

    login_page_show,

    /**
     * Logged by NavigatorUtils.startForgotPasswordIntent before it starts the forgot-password
     * screen.
     */
    forgot_password_page_show,
    forgot_password_send_button_click,

    reset_password_page_show,
    reset_password_reset_button_click,

    consent_page_show,
    consent_save_button_click,

    find_charger_map_page_show,
    find_charger_favorite_page_show,
    find_charger_filter_button_click,

    sites_page_show,
    site_qr_code_page_show,
    stations_page_show,
    /**
     * Logged by NavigatorUtils.openStationByIdPage each time it opens a station by id.
     */
    station_page_show,

    charger_connectors_tab_show,
    charger_details_tab_show,
    charger_map_tab_show,
    charger_peak_tab_show,
    charger_favorite_button_click,
    charger_direction_button_click,
    charger_report_button_click,

    /**
     * Socket screen events, kept apart from connector_page_show at the end of the list.
     */
    sockets_page_show,
    connector_start_charge_swipe,
    socket_reserve_now_button_click,
    socket_reserve_date_button_click,
    socket_reserve_cancel_button_click,
    socket_reserve_manage_button_click,
    socket_more_button_click,
    socket_report_button_click,
    socket_navigate_button_click,
    socket_autocharge_button_click,
    socket_rfid_charge_button_click,

    otp_address_page_show,
    otp_user_info_page_show,
    otp_payment_page_show,

    /**
     * In the signup flow, _submitted and _selected entries record a completed step, separate from
     * the _page_show entry for that same step.
     */
    signup_promotion_page_show,
    signup_host_page_show,
    signup_currency_page_show,
    signup_plan_page_show,
    signup_plan_selected,
    signup_account_details_page_show,
    signup_account_details_submitted,
    signup_address_page_show,
    signup_card_page_show,
    signup_vehicle_page_show,
    signup_vehicle_submitted,
    signup_prepaid_page_show,
    signup_payment_method_page_show,
    signup_payment_method_submitted,
    signup_member_page_show,
    signup_member_submitted,

    activation_page_show,
    activation_resend_button_click,
    activation_submit_button_click,

    report_page_show,
    report_report_button_click,
    report_call_button_click,

    about_page_show,
    about_logo_click,
    about_feedback_button_click,
    about_privacy_policy_button_click,
    about_terms_conditions_button_click,
    about_faq_button_click,
    about_visit_website_button_click,
    about_facebook_button_click,
    about_twitter_button_click,

    menu_drawer_button_click,
    menu_logout_button_click,

    favorite_page_show,
    recent_page_show,

    profile_page_show,
    profile_save_button_click,
    profile_manage_cards_button_click,

    account_page_show,
    account_save_button_click,
    account_topup_button_click,
    account_add_plan_button_click,
    account_swap_plan_button_click,
    account_end_contract_button_click,

    billing_plans_page_show,
    billing_plans_add_button_click,
    billing_plans_swap_button_click,

    cards_page_show,
    cards_order_button_click,
    cards_filter_button_click,
    cards_filter_page_show,
    cards_filter_filter_button_click,

    card_edit_page_show,
    card_edit_resign_button_click,
    card_edit_reactivate_button_click,
    card_edit_suspend_button_click,
    card_edit_report_button_click,
    card_edit_delete_button_click,

    card_report_page_show,
    card_report_report_button_click,

    card_order_page_show,
    card_order_order_button_click,

    vehicles_page_show,
    vehicle_new_page_show,
    vehicle_new_page_save_button_click,
    vehicle_edit_page_show,
    vehicle_edit_page_save_button_click,
    vehicle_edit_page_delete_button_click,

    /**
     * Each charge history period tab and each date picker logs its own click event.
     */
    charge_history_page_show,
    charge_history_week_tab_click,
    charge_history_month_tab_click,
    charge_history_year_tab_click,
    charge_history_custom_tab_click,
    charge_history_user_button_click,
    charge_history_from_date_button_click,
    charge_history_to_date_button_click,

    invoice_page_show,

    billing_transactions_page_show,
    billing_tran_from_date_button_click,
    billing_tran_to_date_button_click,
    billing_tran_invoices_only_button_click,

    billing_transaction_details_page_show,

    billing_transaction_pdf_page_show,

    payment_methods_page_show,
    payment_method_add_page_show,
    payment_method_add_save_button_click,
    payment_method_edit_page_show,
    payment_method_edit_save_button_click,

    members_page_show,
    member_add_page_show,
    member_add_save_button_click,
    member_edit_page_show,
    member_edit_save_button_click,
    member_edit_manage_cards_button_click,

    notifications_page_show,
    notifications_save_button_click,

    reservations_page_show,
    reservations_cancel_button_click,

    tips_tricks_page_show,
    tips_tricks_skip_button_click,
    tips_tricks_done_button_click,

    pricing_details_page_show,

    coupon_page_show,
    coupon_qr_code_button_click,
    coupon_save_button_click,

    external_coupon_page_show,

    charger_list_page_show,
    /**
     * Logged by NavigatorUtils.startSocketPageActivity when it opens the station socket page.
     */
    connector_page_show,
    }
