package com.zalvadex.mobile.core.model.api.enums

/**
 * User statuses
 */
enum class UserStatus {

    /**
     * Unknown status
     */
    UNKNOWN,

    /**
     * User has been created after signing up but has not verified his provided email and phone number
     */
    REGISTERED,

    /**
     * A registered user whose email and phone number has been verified
     */
    ACTIVE,

    /**
     * User has been deleted and should not be able to login
     */
    DELETED,

    /**
     * User has been suspended and should not be able to login
     */
    SUSPENDED,

    /**
     * A user has been invited to a service but he hasen't entered the information yet
     */
    INVITED,

    /**
     * A user has been closed due to delinquency
     */
    CLOSED_DELINQUENCY,

    /**
     * A user has been suspended due to delinquency
     */
    SUSPENDED_DELINQUENCY,

    /**
     * A user has been closed without connection with delinquency
     */
    CLOSED,

    /**
     * A user has been closed by user request
     */
    CLOSED_CUSTOMER_REQUEST,

    /**
     * A voucher user which is invited to register - he can be included in charge pool
     */
    PRE_REGISTERED,

    /**
     * A known not payable status of internal use
     */
    IN_3DS_VALIDATION;

}
