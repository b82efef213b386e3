package com.zalvadex.mobile.driver.core.model;

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

/**
 * Body of an invited member's registration: the member's details and the token of the invitation.
 */
public class RegisterMemberRequest {
    public final CustomerDetailDto customerDetailDto;
    public final String memberAuthorizationToken;

    public RegisterMemberRequest(CustomerDetailDto customerDetailDto, String memberAuthorizationToken) {
        this.customerDetailDto = customerDetailDto;
        this.memberAuthorizationToken = memberAuthorizationToken;
    }
}
