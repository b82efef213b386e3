/*
 * Maps core-model enums to Android drawable resource IDs so that screens can show an icon for a
 * billing card, a direction arrow, a charging mode or a charging socket. Every method is static
 * and keeps no state, so calls need no setup and can come in any order. The three small mappers
 * each switch on one enum and return a fixed fallback drawable when nothing matches. The socket
 * mapper first adjusts the socket status using the station status and an unknown flag. It then
 * picks a colour from the off/disabled flags or that status, picks a connector shape from the
 * socket type, and finally reruns itself as reserved when the reserved flag is set.
 */
package com.zalvadex.mobile.android.driver.factory;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.CardinalDirection;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;
import com.zalvadex.mobile.core.model.api.enums.ChargingMode;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.util.ObjUtil;

/**
 * Holds no fields and only static methods, so callers use it without creating an instance; every
 * return value is an int from the generated R.drawable class, ready to hand to an image view.
 */
public class AndroidDriverImageFactory {
    /**
     * Returns the large card artwork for the seven listed card types. A null type, or any constant
     * not listed in the switch, skips to the plain visa drawable at the end. That fallback is a
     * different resource from the visa_big returned for VISA itself.
     */
    public static int getBillingCardImage(BillingCardType billingCardType) {
        // Switching on a null enum throws NullPointerException, so this check is what lets a null
        // card type reach the fallback instead of failing.
        if (billingCardType != null) {
            switch (billingCardType) {
                case VISA:
                    return R.drawable.visa_big;

                case MASTERCARD:
                    return R.drawable.master_card_big;

                case AMERICAN_EXPRESS:
                    return R.drawable.american_express_big;

                case DISCOVER:
                    return R.drawable.discover_big;

                case DINERS:
                    return R.drawable.diners_big;

                case JCB:
                    // JCB and SEPA direct debit are the two entries whose drawables are not named
                    // with the _big suffix used by the other five cards.
                    return R.drawable.bt_ic_jcb;

                case SEPA_DIRECT_DEBIT:
                    return R.drawable.sepa;
            }
        }

        // Reached for null and for any constant the switch does not list.
        return R.drawable.visa;
    }

    /**
     * Unlike the other mappers, no null check guards this switch, so a null direction throws
     * NullPointerException and callers must always pass a value. WEST and EAST map to left and
     * right, NORTH and SOUTH to up and down.
     */
    public static int getArrowImage(CardinalDirection cardinalDirection) {
        switch (cardinalDirection) {
            case WEST:
                return R.drawable.black_arrow_left;

            case EAST:
                return R.drawable.black_arrow_right;

            case NORTH:
                return R.drawable.black_arrow_up;

            case SOUTH:
                return R.drawable.black_arrow_down;
        }

        // Reached only for constants outside the four cases, because each listed case returns
        // directly; the fallback is the same up arrow that NORTH gets.
        return R.drawable.black_arrow_up;
    }

    /**
     * LEVEL1 to LEVEL3 map to numbered yellow icons and MODE1 to MODE4 map to numbered green ones.
     * The null check makes a null mode fall through to the unnumbered green icon instead of
     * throwing, and any other constant lands there too.
     */
    public static int getChargingModeImage(ChargingMode chargingMode) {
        if (chargingMode != null) {
            switch (chargingMode) {
                case LEVEL1:
                    return R.drawable.charging_mode_yellow_1;

                case LEVEL2:
                    return R.drawable.charging_mode_yellow_2;

                case LEVEL3:
                    return R.drawable.charging_mode_yellow_3;

                case MODE1:
                    return R.drawable.charging_mode_green_1;

                case MODE2:
                    return R.drawable.charging_mode_green_2;

                case MODE3:
                    return R.drawable.charging_mode_green_3;

                case MODE4:
                    return R.drawable.charging_mode_green_4;
            }
        }

        // Shared fallback for null and unlisted modes; it is a separate resource from the four
        // numbered green icons.
        return R.drawable.charging_mode_green;
    }

    /**
     * Works on two axes: the colour comes from the flags or the effective status, and the shape
     * comes from the connector type. The reserved flag can then replace the whole result with a
     * second pass. Combinations that no switch covers keep the red Type 2 default set at the
     * start. Because of unboxing and enum switches, status and type must be non-null whenever
     * their switch runs, and isDisabled must be non-null whenever isOff is false.
     */
    public static int getSocketImage(SocketStatus status, SocketType type, Boolean isReserved, Boolean isOff, Boolean isUnknown,
                                     Boolean isDisabled, StationStatus stationStatus) {
        // Taken from the caller's status before any reassignment, so the station override below
        // applies only to sockets that arrived as PREPARING or FINISHING.
        boolean isPreparingOrFinishing = status == SocketStatus.PREPARING || status == SocketStatus.FINISHING;

        // A socket in one of these two states takes the station's state when the station is
        // AVAILABLE or CHARGING; any other station status leaves it unchanged. In colour this only
        // changes the result for CHARGING. For example, PREPARING with a CHARGING station turns
        // blue instead of green. With an AVAILABLE station it stays green, because PREPARING
        // already belongs to the green group.
        if (stationStatus != null && isPreparingOrFinishing) {
            if (stationStatus == StationStatus.AVAILABLE)
                status = SocketStatus.AVAILABLE;
            else if (stationStatus == StationStatus.CHARGING)
                status = SocketStatus.CHARGING;
        }

        // Runs after the station override, so the unknown flag wins. For example, PREPARING with a
        // CHARGING station and isUnknown set ends as UNKNOWN and becomes gray, unless the purple
        // branch below is taken. It also replaces a null status, so the status switch can run even
        // when the caller supplied none.
        if (ObjUtil.isTrue(isUnknown))
            status = SocketStatus.UNKNOWN;

        // Stays as the result on every path that assigns nothing. That covers a socket type
        // missing from the chosen type switch, or a status outside the five status groups below.
        int result = R.drawable.type_2_mennekes_red;
        // The purple branch needs isOff to be exactly false and isDisabled to be false. A null
        // isOff, or isOff true, falls through to the status colours without reading isDisabled.
        // For example, FAULTED with isOff false and isDisabled false still returns purple, and an
        // UNKNOWN status set above makes no visible difference on this path.
        if (isOff != null && !isOff && !isDisabled) {
            // Purple icon regardless of the socket status
            switch (type) {
                // TYPE_2_TETHERED shares the Mennekes drawable here and in every colour group
                // below; no separate tethered artwork is used.
                case TYPE_2_MENNEKES:
                case TYPE_2_TETHERED:
                    result = R.drawable.type_2_mennekes_purple;
                    break;

                case TYPE_4_CHADEMO:
                    result = R.drawable.type_4_chademo_purple;
                    break;

                // Schuko shares the CEE 7/17 artwork in this switch and in every colour group
                // below.
                case TYPE_F_SCHUKO_CEE_7_4_GER:
                case TYPE_C_CEE_7_17_GER_FRA:
                    result = R.drawable.type_c_cee_7_17_ger_fra_purple;
                    break;

                case TYPE_E_AND_F_CEE_7_5_FRA:
                    result = R.drawable.type_e_and_f_cee_7_5_fra_purple;
                    break;

                case TYPE_3_SCAME:
                    result = R.drawable.type_3_scame_purple;
                    break;

                case TYPE_COMBO_GERMANY:
                    result = R.drawable.type_combo_germany_purple;
                    break;

                case TYPE_K_SECTION_107_2_D1_DEN:
                    result = R.drawable.type_k_section_107_2_d1_den_purple;
                    break;

                case TYPE_C_CEE7_16_EU:
                    result = R.drawable.type_c_cee7_16_eu_purple;
                    break;

                case TYPE_E_CEE_7_5_FRA:
                    result = R.drawable.type_e_cee_7_5_fra_purple;
                    break;

                case TYPE_L_CEI_23_16_VII_ITA:
                    result = R.drawable.type_l_cei_23_16_vii_ita_purple;
                    break;

                case TYPE_J_SEV_1011_CH:
                    result = R.drawable.type_j_sev_1011_ch_purple;
                    break;

                case TYPE_D_BS_546_2_PIN_UK:
                    result = R.drawable.type_d_bs_546_2_pin_uk_purple;
                    break;

                case TYPE_D_BS_546_3_PIN_UK:
                    result = R.drawable.type_d_bs_546_3_pin_uk_purple;
                    break;

                case TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK:
                    result = R.drawable.type_g_bs_1363_is_401_and_411_ms_58_uk_purple;
                    break;

                case TYPE_1_J1772_YAZAKI:
                    result = R.drawable.type_1_j1772_yazaki_purple;
                    break;

                case SAE_J1772_COMBO_US:
                    result = R.drawable.sae_j1772_combo_us_purple;
                    break;

                case SAE_J1772_AVCON:
                    result = R.drawable.sae_j1772_avcon_purple;
                    break;

                case TESLA_UNIVERSAL_MOBILE_CONNECTOR:
                    result = R.drawable.tesla_universal_mobile_connector_purple;
                    break;

                case NEMA_1_15P:
                    result = R.drawable.nema_1_15p_purple;
                    break;

                case TYPE_B_NEMA_5_15:
                    result = R.drawable.type_b_nema_5_15_purple;
                    break;

                case TYPE_B_NEMA_5_20:
                    result = R.drawable.type_b_nema_5_20_purple;
                    break;

                case TESLA_R:
                    result = R.drawable.tesla_r_purple;
                    break;

                case TESLA_S:
                    result = R.drawable.tesla_s_purple;
                    break;
            }
        } else {
            // The colour is chosen from the effective status after the overrides above, then the
            // shape from the type. The purple switch and the five status groups each repeat the
            // same connector list with their own colour suffix. A new connector must therefore be
            // added to all six type switches, or it shows the red Type 2 default in the missing
            // ones.
            switch (status) {
                // FAULTED and UNAVAILABLE share the red family.
                case FAULTED:
                case UNAVAILABLE: {
                    switch (type) {
                        case TYPE_2_MENNEKES:
                        case TYPE_2_TETHERED:
                            result = R.drawable.type_2_mennekes_red;
                            break;

                        case TYPE_4_CHADEMO:
                            result = R.drawable.type_4_chademo_red;
                            break;

                        case TYPE_F_SCHUKO_CEE_7_4_GER:
                        case TYPE_C_CEE_7_17_GER_FRA:
                            result = R.drawable.type_c_cee_7_17_ger_fra_red;
                            break;

                        case TYPE_E_AND_F_CEE_7_5_FRA:
                            result = R.drawable.type_e_and_f_cee_7_5_fra_red;
                            break;

                        case TYPE_3_SCAME:
                            result = R.drawable.type_3_scame_red;
                            break;

                        case TYPE_COMBO_GERMANY:
                            result = R.drawable.type_combo_germany_red;
                            break;

                        case TYPE_K_SECTION_107_2_D1_DEN:
                            result = R.drawable.type_k_section_107_2_d1_den_red;
                            break;

                        case TYPE_C_CEE7_16_EU:
                            result = R.drawable.type_c_cee7_16_eu_red;
                            break;

                        case TYPE_E_CEE_7_5_FRA:
                            result = R.drawable.type_e_cee_7_5_fra_red;
                            break;

                        case TYPE_L_CEI_23_16_VII_ITA:
                            result = R.drawable.type_l_cei_23_16_vii_ita_red;
                            break;

                        case TYPE_J_SEV_1011_CH:
                            result = R.drawable.type_j_sev_1011_ch_red;
                            break;

                        case TYPE_D_BS_546_2_PIN_UK:
                            result = R.drawable.type_d_bs_546_2_pin_uk_red;
                            break;

                        case TYPE_D_BS_546_3_PIN_UK:
                            result = R.drawable.type_d_bs_546_3_pin_uk_red;
                            break;

                        case TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK:
                            result = R.drawable.type_g_bs_1363_is_401_and_411_ms_58_uk_red;
                            break;

                        case TYPE_1_J1772_YAZAKI:
                            result = R.drawable.type_1_j1772_yazaki_red;
                            break;

                        case SAE_J1772_COMBO_US:
                            result = R.drawable.sae_j1772_combo_us_red;
                            break;

                        case SAE_J1772_AVCON:
                            result = R.drawable.sae_j1772_avcon_red;
                            break;

                        case TESLA_UNIVERSAL_MOBILE_CONNECTOR:
                            result = R.drawable.tesla_universal_mobile_connector_red;
                            break;

                        case NEMA_1_15P:
                            result = R.drawable.nema_1_15p_red;
                            break;

                        case TYPE_B_NEMA_5_15:
                            result = R.drawable.type_b_nema_5_15_red;
                            break;

                        case TYPE_B_NEMA_5_20:
                            result = R.drawable.type_b_nema_5_20_red;
                            break;

                        case TESLA_R:
                            result = R.drawable.tesla_r_red;
                            break;

                        case TESLA_S:
                            result = R.drawable.tesla_s_red;
                            break;
                    }
                    // Without this break, control would fall into the RESERVED case and the cyan
                    // assignment would overwrite the red one; the same holds for each group's
                    // closing break.
                    break;
                }

                // Reached when the caller passed RESERVED, or through the nested pass at the end,
                // which forces this status when neither the unknown override nor the purple branch
                // fires.
                case RESERVED: {
                    switch (type) {
                        case TYPE_2_MENNEKES:
                        case TYPE_2_TETHERED:
                            result = R.drawable.type_2_mennekes_cyan;
                            break;

                        case TYPE_4_CHADEMO:
                            result = R.drawable.type_4_chademo_cyan;
                            break;

                        case TYPE_F_SCHUKO_CEE_7_4_GER:
                        case TYPE_C_CEE_7_17_GER_FRA:
                            result = R.drawable.type_c_cee_7_17_ger_fra_cyan;
                            break;

                        case TYPE_E_AND_F_CEE_7_5_FRA:
                            result = R.drawable.type_e_and_f_cee_7_5_fra_cyan;
                            break;

                        case TYPE_3_SCAME:
                            result = R.drawable.type_3_scame_cyan;
                            break;

                        case TYPE_COMBO_GERMANY:
                            result = R.drawable.type_combo_germany_cyan;
                            break;

                        case TYPE_K_SECTION_107_2_D1_DEN:
                            result = R.drawable.type_k_section_107_2_d1_den_cyan;
                            break;

                        case TYPE_C_CEE7_16_EU:
                            result = R.drawable.type_c_cee7_16_eu_cyan;
                            break;

                        case TYPE_E_CEE_7_5_FRA:
                            result = R.drawable.type_e_cee_7_5_fra_cyan;
                            break;

                        case TYPE_L_CEI_23_16_VII_ITA:
                            result = R.drawable.type_l_cei_23_16_vii_ita_cyan;
                            break;

                        case TYPE_J_SEV_1011_CH:
                            result = R.drawable.type_j_sev_1011_ch_cyan;
                            break;

                        case TYPE_D_BS_546_2_PIN_UK:
                            result = R.drawable.type_d_bs_546_2_pin_uk_cyan;
                            break;

                        case TYPE_D_BS_546_3_PIN_UK:
                            result = R.drawable.type_d_bs_546_3_pin_uk_cyan;
                            break;

                        case TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK:
                            result = R.drawable.type_g_bs_1363_is_401_and_411_ms_58_uk_cyan;
                            break;

                        case TYPE_1_J1772_YAZAKI:
                            result = R.drawable.type_1_j1772_yazaki_cyan;
                            break;

                        case SAE_J1772_COMBO_US:
                            result = R.drawable.sae_j1772_combo_us_cyan;
                            break;

                        case SAE_J1772_AVCON:
                            result = R.drawable.sae_j1772_avcon_cyan;
                            break;

                        case TESLA_UNIVERSAL_MOBILE_CONNECTOR:
                            result = R.drawable.tesla_universal_mobile_connector_cyan;
                            break;

                        case NEMA_1_15P:
                            result = R.drawable.nema_1_15p_cyan;
                            break;

                        case TYPE_B_NEMA_5_15:
                            result = R.drawable.type_b_nema_5_15_cyan;
                            break;

                        case TYPE_B_NEMA_5_20:
                            result = R.drawable.type_b_nema_5_20_cyan;
                            break;

                        case TESLA_R:
                            result = R.drawable.tesla_r_cyan;
                            break;

                        case TESLA_S:
                            result = R.drawable.tesla_s_cyan;
                            break;
                    }
                    break;
                }

                // Reached for a caller-supplied UNKNOWN status and for any status replaced by the
                // isUnknown override above, including a null one.
                case UNKNOWN: {
                    switch (type) {
                        case TYPE_2_MENNEKES:
                        case TYPE_2_TETHERED:
                            result = R.drawable.type_2_mennekes_gray;
                            break;

                        case TYPE_4_CHADEMO:
                            result = R.drawable.type_4_chademo_gray;
                            break;

                        case TYPE_F_SCHUKO_CEE_7_4_GER:
                        case TYPE_C_CEE_7_17_GER_FRA:
                            result = R.drawable.type_c_cee_7_17_ger_fra_gray;
                            break;

                        case TYPE_E_AND_F_CEE_7_5_FRA:
                            result = R.drawable.type_e_and_f_cee_7_5_fra_gray;
                            break;

                        case TYPE_3_SCAME:
                            result = R.drawable.type_3_scame_gray;
                            break;

                        case TYPE_COMBO_GERMANY:
                            result = R.drawable.type_combo_germany_gray;
                            break;

                        case TYPE_K_SECTION_107_2_D1_DEN:
                            result = R.drawable.type_k_section_107_2_d1_den_gray;
                            break;

                        case TYPE_C_CEE7_16_EU:
                            result = R.drawable.type_c_cee7_16_eu_gray;
                            break;

                        case TYPE_E_CEE_7_5_FRA:
                            result = R.drawable.type_e_cee_7_5_fra_gray;
                            break;

                        case TYPE_L_CEI_23_16_VII_ITA:
                            result = R.drawable.type_l_cei_23_16_vii_ita_gray;
                            break;

                        case TYPE_J_SEV_1011_CH:
                            result = R.drawable.type_j_sev_1011_ch_gray;
                            break;

                        case TYPE_D_BS_546_2_PIN_UK:
                            result = R.drawable.type_d_bs_546_2_pin_uk_gray;
                            break;

                        case TYPE_D_BS_546_3_PIN_UK:
                            result = R.drawable.type_d_bs_546_3_pin_uk_gray;
                            break;

                        case TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK:
                            result = R.drawable.type_g_bs_1363_is_401_and_411_ms_58_uk_gray;
                            break;

                        case TYPE_1_J1772_YAZAKI:
                            result = R.drawable.type_1_j1772_yazaki_gray;
                            break;

                        case SAE_J1772_COMBO_US:
                            result = R.drawable.sae_j1772_combo_us_gray;
                            break;

                        case SAE_J1772_AVCON:
                            result = R.drawable.sae_j1772_avcon_gray;
                            break;

                        case TESLA_UNIVERSAL_MOBILE_CONNECTOR:
                            result = R.drawable.tesla_universal_mobile_connector_gray;
                            break;

                        case NEMA_1_15P:
                            result = R.drawable.nema_1_15p_gray;
                            break;

                        case TYPE_B_NEMA_5_15:
                            result = R.drawable.type_b_nema_5_15_gray;
                            break;

                        case TYPE_B_NEMA_5_20:
                            result = R.drawable.type_b_nema_5_20_gray;
                            break;

                        case TESLA_R:
                            result = R.drawable.tesla_r_gray;
                            break;

                        case TESLA_S:
                            result = R.drawable.tesla_s_gray;
                            break;
                    }
                    break;
                }

                // Active sessions share blue, including DISCHARGING and PAUSED. This is also where
                // PREPARING or FINISHING land when the station is CHARGING.
                case CHARGING:
                case DISCHARGING:
                case PAUSED: {
                    switch (type) {
                        case TYPE_2_MENNEKES:
                        case TYPE_2_TETHERED:
                            result = R.drawable.type_2_mennekes_blue;
                            break;

                        case TYPE_4_CHADEMO:
                            result = R.drawable.type_4_chademo_blue;
                            break;

                        case TYPE_F_SCHUKO_CEE_7_4_GER:
                        case TYPE_C_CEE_7_17_GER_FRA:
                            result = R.drawable.type_c_cee_7_17_ger_fra_blue;
                            break;

                        case TYPE_E_AND_F_CEE_7_5_FRA:
                            result = R.drawable.type_e_and_f_cee_7_5_fra_blue;
                            break;

                        case TYPE_3_SCAME:
                            result = R.drawable.type_3_scame_blue;
                            break;

                        case TYPE_COMBO_GERMANY:
                            result = R.drawable.type_combo_germany_blue;
                            break;

                        case TYPE_K_SECTION_107_2_D1_DEN:
                            result = R.drawable.type_k_section_107_2_d1_den_blue;
                            break;

                        case TYPE_C_CEE7_16_EU:
                            result = R.drawable.type_c_cee7_16_eu_blue;
                            break;

                        case TYPE_E_CEE_7_5_FRA:
                            result = R.drawable.type_e_cee_7_5_fra_blue;
                            break;

                        case TYPE_L_CEI_23_16_VII_ITA:
                            result = R.drawable.type_l_cei_23_16_vii_ita_blue;
                            break;

                        case TYPE_J_SEV_1011_CH:
                            result = R.drawable.type_j_sev_1011_ch_blue;
                            break;

                        case TYPE_D_BS_546_2_PIN_UK:
                            result = R.drawable.type_d_bs_546_2_pin_uk_blue;
                            break;

                        case TYPE_D_BS_546_3_PIN_UK:
                            result = R.drawable.type_d_bs_546_3_pin_uk_blue;
                            break;

                        case TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK:
                            result = R.drawable.type_g_bs_1363_is_401_and_411_ms_58_uk_blue;
                            break;

                        case TYPE_1_J1772_YAZAKI:
                            result = R.drawable.type_1_j1772_yazaki_blue;
                            break;

                        case SAE_J1772_COMBO_US:
                            result = R.drawable.sae_j1772_combo_us_blue;
                            break;

                        case SAE_J1772_AVCON:
                            result = R.drawable.sae_j1772_avcon_blue;
                            break;

                        case TESLA_UNIVERSAL_MOBILE_CONNECTOR:
                            result = R.drawable.tesla_universal_mobile_connector_blue;
                            break;

                        case NEMA_1_15P:
                            result = R.drawable.nema_1_15p_blue;
                            break;

                        case TYPE_B_NEMA_5_15:
                            result = R.drawable.type_b_nema_5_15_blue;
                            break;

                        case TYPE_B_NEMA_5_20:
                            result = R.drawable.type_b_nema_5_20_blue;
                            break;

                        case TESLA_R:
                            result = R.drawable.tesla_r_blue;
                            break;

                        case TESLA_S:
                            result = R.drawable.tesla_s_blue;
                            break;
                    }
                    break;
                }

                // PREPARING and FINISHING reach this green group only when the station override
                // left them as they were: with a null station status or one other than AVAILABLE
                // or CHARGING. Sockets switched to AVAILABLE by that override also land here.
                case PREPARING:
                case FINISHING:
                case AVAILABLE: {
                    switch (type) {
                        case TYPE_2_MENNEKES:
                        case TYPE_2_TETHERED:
                            result = R.drawable.type_2_mennekes_green;
                            break;

                        case TYPE_4_CHADEMO:
                            result = R.drawable.type_4_chademo_green;
                            break;

                        case TYPE_F_SCHUKO_CEE_7_4_GER:
                        case TYPE_C_CEE_7_17_GER_FRA:
                            result = R.drawable.type_c_cee_7_17_ger_fra_green;
                            break;

                        case TYPE_E_AND_F_CEE_7_5_FRA:
                            result = R.drawable.type_e_and_f_cee_7_5_fra_green;
                            break;

                        case TYPE_3_SCAME:
                            result = R.drawable.type_3_scame_green;
                            break;

                        case TYPE_COMBO_GERMANY:
                            result = R.drawable.type_combo_germany_green;
                            break;

                        case TYPE_K_SECTION_107_2_D1_DEN:
                            result = R.drawable.type_k_section_107_2_d1_den_green;
                            break;

                        case TYPE_C_CEE7_16_EU:
                            result = R.drawable.type_c_cee7_16_eu_green;
                            break;

                        case TYPE_E_CEE_7_5_FRA:
                            result = R.drawable.type_e_cee_7_5_fra_green;
                            break;

                        case TYPE_L_CEI_23_16_VII_ITA:
                            result = R.drawable.type_l_cei_23_16_vii_ita_green;
                            break;

                        case TYPE_J_SEV_1011_CH:
                            result = R.drawable.type_j_sev_1011_ch_green;
                            break;

                        case TYPE_D_BS_546_2_PIN_UK:
                            result = R.drawable.type_d_bs_546_2_pin_uk_green;
                            break;

                        case TYPE_D_BS_546_3_PIN_UK:
                            result = R.drawable.type_d_bs_546_3_pin_uk_green;
                            break;

                        case TYPE_G_BS_1363_IS_401_AND_411_MS_58_UK:
                            result = R.drawable.type_g_bs_1363_is_401_and_411_ms_58_uk_green;
                            break;

                        case TYPE_1_J1772_YAZAKI:
                            result = R.drawable.type_1_j1772_yazaki_green;
                            break;

                        case SAE_J1772_COMBO_US:
                            result = R.drawable.sae_j1772_combo_us_green;
                            break;

                        case SAE_J1772_AVCON:
                            result = R.drawable.sae_j1772_avcon_green;
                            break;

                        case TESLA_UNIVERSAL_MOBILE_CONNECTOR:
                            result = R.drawable.tesla_universal_mobile_connector_green;
                            break;

                        case NEMA_1_15P:
                            result = R.drawable.nema_1_15p_green;
                            break;

                        case TYPE_B_NEMA_5_15:
                            result = R.drawable.type_b_nema_5_15_green;
                            break;

                        case TYPE_B_NEMA_5_20:
                            result = R.drawable.type_b_nema_5_20_green;
                            break;

                        case TESLA_R:
                            result = R.drawable.tesla_r_green;
                            break;

                        case TESLA_S:
                            result = R.drawable.tesla_s_green;
                            break;
                    }
                    break;
                }
            }
        }

        // The reserved flag overrides the colour chosen above: the method recomputes with the
        // status forced to RESERVED and drops the first result. Passing false for isReserved stops
        // the recursion after one nested call. Example: CHARGING, TYPE_4_CHADEMO, isOff true and
        // isUnknown false give chademo blue in the first pass, then the nested pass returns
        // chademo cyan. With isUnknown set it returns chademo gray, and with isOff false and
        // isDisabled false it returns chademo purple.
        if (isReserved != null && isReserved) {
            // isOff, isUnknown, isDisabled and stationStatus are passed on unchanged, so the
            // nested pass has the same preconditions. stationStatus has no effect there, because
            // RESERVED is neither PREPARING nor FINISHING.
            return getSocketImage(SocketStatus.RESERVED, type, false, isOff, isUnknown, isDisabled, stationStatus);
        }

        // Reached when isReserved is null or false; the null check above avoids unboxing a null
        // Boolean.
        return result;
    }

}
