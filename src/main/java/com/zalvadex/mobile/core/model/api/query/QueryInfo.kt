/*
 * Base class whose shared filter and paging fields are inherited by the query classes.
 */
package com.zalvadex.mobile.core.model.api.query

open class QueryInfo {

    var filterById: Long? = null
    var filterByFreeText: String? = null
    var pageSize = 0
    /**
     * Starts at -1, as firstResultOffset does, while pageSize starts at 0.
     */
    var pageIndex = -1
    var firstResultOffset = -1
    var filterByLoginUserId: Long? = null
    var filterByNotMyself: Long? = null
    var isView: Boolean? = null
    var includeSubNodes = true

}
