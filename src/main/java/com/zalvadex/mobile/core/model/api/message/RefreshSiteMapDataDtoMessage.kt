/*
 * Wraps site list data in a message that declares its type name in a JSON "@c" property.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@c")
@JsonTypeName("RefreshSiteMapDataDtoMessageImp")
class RefreshSiteMapDataDtoMessage {
    var siteListDataDto: SiteListDataDto? = null
}
