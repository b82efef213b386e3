package com.zalvadex.mobile.android.testdata

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto

/**
 * Helper factory to create test data that can be used for manual testing faster (for things like forms etc...).
 */
object DevTestDataFactory {

    /**
     * Builds a new instance on every call, so a caller can change fields without affecting later
     * calls; every call returns the same values, including the same email.
     */
    @JvmStatic
    fun createTestCustomer(): CustomerDetailDto {
        return CustomerDetailDto().apply {
            firstName = "Android"
            lastName = "Test"
            email = "android_test_@test.example"
            mobilePhone = "6666666666"
            userPassword = "Aa123456!"
            customerName = "AndroidCompany"
            taxNumber = "abcdefgh1"
            billingAddressAddress1 = "NothingStreet"
            billingAddressCity = "NothingCity"
            billingAddressZipCode = "7634fdf"
        }
    }
}
