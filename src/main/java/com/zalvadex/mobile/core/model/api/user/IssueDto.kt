package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.IssueStatus
import com.zalvadex.mobile.core.model.api.enums.IssueType
import com.zalvadex.mobile.core.model.api.enums.PriorityType

/**
 * An issue a driver reports, about a station or in general; anonymous reports have no customer.
 */
class IssueDto : PersistentEntityAuditDto() {
    var issueType: IssueType? = null
    var issueStatus: IssueStatus? = null
    var issuePriority: PriorityType? = null
    var title: String? = null
    var description: String? = null
    var stationId: Long? = null
    var customerDetailId: Long? = null
}
