/*
 * Adds creation and modification timestamps, user ids and names to the base entity DTO.
 */
package com.zalvadex.mobile.core.model.api

import java.util.Date

open class PersistentEntityAuditDto : PersistentEntityDto() {
    var createdOn: Date? = null
    var createdById: Long? = null
    var createdByName: String? = null
    var modifiedOn: Date? = null
    var modifiedById: Long? = null
    var modifiedByName: String? = null
}
