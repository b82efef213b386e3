/*
 * Supported currencies, each carrying an HTML-entity form, a right-to-left flag, an ISO code and a
 * display symbol. Two companion lookups resolve a constant, one by ordinal position and one by ISO
 * code string.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class Currency(
    val currencyAsHtml: String,
    val isRtl: Boolean,
    val isoCode: String,
    val symbol: String
) {
    USD("$", false, "USD", "$"),
    EUR("&#8364;", false, "EUR", "€"),
    GBP("&#163;", false, "GBP", "£"),
    /**
     * The ISO code differs from the constant name here, so getByIsoCode("NIS") returns null while
     * "ILS" returns NIS. This is the only constant flagged right-to-left.
     */
    NIS("&#8362;", true, "ILS", "₪"),
    HUF("Ft", false, "HUF", "Ft"),
    CZK("K&#269;", false, "CZK", "Kč"),
    RON("RON", false, "RON", "leu"),
    HRK("kn", false, "HRK", "kn"),
    SEK("kr", false, "SEK", "kr"),
    NOK("kr", false, "NOK", "kr"),
    SKK("sk", false, "SKK", "sk"),
    CLP("$", false, "CLP", "$"),
    COP("$", false, "COP", "$"),
    ISK("kr", false, "ISK", "kr"),
    JPY("&#165;", false, "JPY", "¥"),
    NZD("$", false, "NZD", "$"),
    AED("&#1583;.&#1573;", false, "AED", "د.إ"),
    AUD("$", false, "AUD", "$"),
    CAD("$", false, "CAD", "$"),
    BGN("Лв.", false, "BGN", "лв"),
    PLN("zł", false, "PLN", "zł"),
    CHF("fr.", false, "CHF", "fr."),
    DKK("kr.", false, "DKK", "kr."),
    THB("&#3647", false, "THB", "฿");

    companion object {
        /**
         * Looks up a constant by declaration order: null gives null, 2.7 truncates to 2 and gives
         * GBP, and any value outside 0..23 throws.
         */
        fun valueOf(index: Number?): Currency? {
            if (index == null) return null
            return values()[index.toInt()]
        }

        @JvmStatic
        fun getByIsoCode(isoCode: String): Currency? {
            for (currency in values()) {
                if (currency.isoCode == isoCode) {
                    return currency
                }
            }
            return null
        }
    }


}
