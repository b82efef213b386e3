package com.zalvadex.mobile.core.model.api.user

import java.io.Serializable

/**
 * The profile save request: the edited customer details and, only when the password is changed,
 * the current and new password.
 */
class ProfileDetailsUpdateFormDto : Serializable {
    var customerDetailDto: CustomerDetailDto? = null
    var oldPassword: String? = null
    var newPassword: String? = null
    var newPasswordConfirmation: String? = null
}
