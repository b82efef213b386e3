/*
 * Holds a nullable code and name, both null until set.
 */
package com.zalvadex.mobile.core.model.api.address

import com.zalvadex.mobile.core.model.api.PersistentEntityDto

class UsaStateDto : PersistentEntityDto() {
    var code: String? = null
    var name: String? = null
}
