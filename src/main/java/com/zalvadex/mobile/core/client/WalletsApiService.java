/*
 * Retrofit calls for billing account data and wallets: reading the customer's wallet and the
 * members' wallets, updating either by posting a WalletDto body, and topping up the customer
 * wallet by an amount.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.CustomerBillingAccountDataDto;
import com.zalvadex.mobile.core.model.api.user.WalletDto;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WalletsApiService {

    @POST("secured/findCustomerBillingAccountData")
    Call<ControllerResponse<CustomerBillingAccountDataDto>> findCustomerBillingAccountData();

    @RequestRetry
    @POST("secured/findCustomerMembersWallets")
    Call<ControllerResponse<List<WalletDto>>> findCustomerMembersWallets();

    @RequestRetry
    @POST("secured/findCustomerDetailWallet")
    Call<ControllerResponse<WalletDto>> findCustomerDetailWallet();

    @POST("secured/updateCustomerDetailWallet")
    Call<ControllerResponse<WalletDto>> updateCustomerDetailWallet(@Body WalletDto wallet);

    @POST("secured/updateCustomerMemberWallet")
    Call<ControllerResponse<WalletDto>> updateCustomerMemberWallet(
            @Body WalletDto value);

    /**
     * The BigDecimal amount is sent as a text form field and the response carries a BigDecimal. A
     * null amount is omitted, leaving a form with no fields.
     */
    @FormUrlEncoded
    @POST("secured/topUpCustomerDetailWallet")
    Call<ControllerResponse<BigDecimal>> topUpCustomerDetailWallet(@Field("amount") BigDecimal amount);

}
