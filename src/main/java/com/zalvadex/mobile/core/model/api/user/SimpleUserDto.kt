package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto

/**
 * The user answered by login: its name and the customer it acts for (businessModelDto). The
 * password is kept only in memory for a pending activation.
 */
class SimpleUserDto : PersistentEntityDto() {
    var name: String? = null
    var password: String? = null
    var businessModelDto: CustomerDetailDto? = null
}
