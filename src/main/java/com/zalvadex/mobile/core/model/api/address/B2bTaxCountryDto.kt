/*
 * Carries, for one tax country, a mandatory flag, a property name and a show flag for each of five
 * fields. It gives instances a natural order by taxCountryName, with null names first.
 */
package com.zalvadex.mobile.core.model.api.address

import com.zalvadex.mobile.core.model.api.PersistentEntityDto

class B2bTaxCountryDto : PersistentEntityDto(),
    Comparable<B2bTaxCountryDto> {
    var identificationNumberMandatory: Boolean? = null
    var identificationNumberPropertyName: String? = null
    var identificationNumberShow: Boolean? = null
    var professionMandatory: Boolean? = null
    var professionPropertyName: String? = null
    var professionShow: Boolean? = null
    var taxCountryId: Long? = null
    var taxCountryIso2Code: String? = null
    var taxCountryIso3Code: String? = null
    var taxCountryName: String? = null
    var taxNumberMandatory: Boolean? = null
    var taxNumberPropertyName: String? = null
    var taxNumberShow: Boolean? = null
    var taxOfficeMandatory: Boolean? = null
    var taxOfficePropertyName: String? = null
    var taxOfficeShow: Boolean? = null
    var vatNumberMandatory: Boolean? = null
    var vatNumberPropertyName: String? = null
    var vatNumberShow: Boolean? = null

    /**
     * Two null names compare equal and a null name sorts before any name, so sorting with missing
     * names does not throw. Named entries use case-sensitive String.compareTo, so "Zeta" sorts
     * before "alpha".
     */
    override fun compareTo(other: B2bTaxCountryDto): Int = when {
        taxCountryName == null && other.taxCountryName == null -> 0
        taxCountryName == null -> -1
        other.taxCountryName == null -> 1
        else -> taxCountryName!!.compareTo(other.taxCountryName!!)
    }
}
