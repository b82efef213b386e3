/*
 * Deprecated Retrofit calls for stations and sites: lookups by id, ids, caption, identity key,
 * bounds, radius and landmark; billing estimates and plans; station rating; and reading or writing
 * charging preferences. Two lookups, by id and by caption, come in pairs that post to the same
 * path, one adding a billingPlanId field. Some paths start with a slash and resolve from the host
 * root; the rest resolve under the base URL's path. Every method returns an unexecuted Call whose
 * result arrives in ControllerResponse.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.enums.LandmarkType;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo;
import com.zalvadex.mobile.core.model.api.query.StationsInRadiusQueryInfo;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.BatteryLevel;
import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto;
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

@Deprecated
public interface StationsApiService {

    /**
     * stationId goes into the path and the ratings and comments into the form. A null rating or
     * comment is omitted, but a null stationId makes Retrofit throw.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/userRating/stations/{stationId}")
    Call<ControllerResponse<Object>> rateStation(@Path("stationId") Long stationId,
                                                 @Field("chargingRating") Integer chargingRating,
                                                 @Field("safetyRating") Integer safetyRating,
                                                 @Field("comments") String comments);

    @RequestRetry
    @FormUrlEncoded
    @POST("secured/findCurrentTransactionBillingChargingEstimation")
    Call<ControllerResponse<BillingChargingEstimationDto>>
    findCurrentTransactionBillingEstimation(@Field("stationSocketId") Long stationSocketId);

    @RequestRetry
    @POST("public/findNearestSite")
    Call<ControllerResponse<SiteListDataDto>> findNearestSite(
            @Body SiteMapDataQueryInfo siteMapDataQueryInfo);

    /**
     * A null billingPlanId drops that field, leaving only identityKey in the form.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/findStationByIdentityKey")
    Call<ControllerResponse<StationDto>> findStationByIdentityKey(@Field("identityKey") String identityKey,
                                                                  @Field("billingPlanId") Long billingPlanId);


    @RequestRetry
    @FormUrlEncoded
    @POST("public/findBillingPlanForOtpUser")
    Call<ControllerResponse<BillingPlanDto>>
    findBillingPlanForOtpUser(@Field("stationId") Long stationId);


    @RequestRetry
    @POST("public/findNearestStation")
    Call<ControllerResponse<StationDto>> findNearestStation(
            @Body StationsInRadiusQueryInfo query);

    /**
     * Shares its path with findStationById. Because null fields are omitted, passing a null
     * billingPlanId sends exactly the request findStationById(id) sends.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/findStationById")
    Call<ControllerResponse<StationDto>> findStationByIdWithBillingPlan(@Field("id") Long id,
                                                                        @Field("billingPlanId") Long billingPlanId);

    @RequestRetry
    @POST("public/findStationsByIds")
    Call<ControllerResponse<List<StationDto>>>
    findStationsByIds(@Body StationQueryInfo query);

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findCurrentAnonymousUserTransactionBillingChargingEstimation")
    Call<ControllerResponse<BillingChargingEstimationDto>> findAnonymousBillingEstimation(
            @Field("uuid") String uuid);

    /**
     * Shares its path with findStationByCaption. With billingPlanId null, the two send identical
     * forms.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/findStationByCaption")
    Call<ControllerResponse<StationDto>> findStationByCaptionAndPlan(
            @Field("caption") String caption,
            @Field("billingPlanId") Long billingPlanId);


    @RequestRetry
    @POST("public/findStationsInBounds")
    Call<ControllerResponse<List<StationDto>>> findStationsInBounds(@Body StationQueryInfo query);

    /**
     * A null landmarkType leaves only billingPlanId in the form, and if both are null the form is
     * empty.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("secured/findStationsByStationLandmarkOfCustomer")
    Call<ControllerResponse<List<StationDto>>>
    findStationsByLandmarkOfCustomer(
            @Field("landmarkType") LandmarkType landmarkType,
            @Field("billingPlanId") Long billingPlanId);


    @RequestRetry
    @FormUrlEncoded
    @POST("public/findStationByCaption")
    Call<ControllerResponse<StationDto>> findStationByCaption(@Field("caption") String caption);


    /**
     * Takes the same StationQueryInfo as findStationsInBounds, but the result holds only Long ids
     * rather than StationDto objects.
     */
    @RequestRetry
    @POST("public/findStationIdsInBounds")
    Call<ControllerResponse<List<Long>>> findStationIdsInBounds(@Body StationQueryInfo query);

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findStationById")
    Call<ControllerResponse<StationDto>>
    findStationById(@Field("id") Long id);

    /**
     * The leading slash resolves from the host root, bypassing the base URL's path, and the DTO is
     * serialized as the body by the configured converter.
     */
    @POST("/apiServer/secured/" + "saveDefaultChargingPreferences")
    Call<ControllerResponse<Object>> saveDefaultChargingPreferences(@Body ChargingPreferencesDto chargingPreferencesDto);


    /**
     * The Java parameter departureTimeOffset is sent under the form name plannedDepartureTime. Any
     * null argument, the token included, is left out of the form.
     */
    @FormUrlEncoded
    @POST("/apiServer/public/" + "setChargingPreferences")
    Call<ControllerResponse<Object>> setChargingPreferences(
            @Field("token") String token,
            @Field("plannedDepartureTime") Long departureTimeOffset,
            @Field("boostCharging") Boolean boostCharging,
            @Field("currentBatteryLevel") Integer currentBatteryLevel
    );

    /**
     * hours and minutes are primitive ints, so they are always sent, for example 0 and 0, and
     * never omitted. Passing a null Integer throws NullPointerException when unboxed at the call
     * site. The boxed fields drop out when null.
     */
    @FormUrlEncoded
    @POST("/apiServer/secured/" + "setChargingPreferencesBySocket")
    Call<ControllerResponse<Object>> setChargingPreferencesBySocket(
            @Field("socketId") Long socketId,
            @Field("hours") int hours,
            @Field("minutes") int minutes,
            @Field("boostCharging") Boolean boostCharging,
            @Field("currentBatteryLevel") BatteryLevel currentBatteryLevel,
            @Field("customerCarId") Long customerCarId
    );


    /**
     * Unlike setChargingPreferencesBySocket, hours and minutes are boxed here, so a null leaves
     * them out. The relative path resolves under the base URL.
     */
    @FormUrlEncoded
    @POST("public/setOtpChargingPreferences")
    Call<ControllerResponse<Object>> setOtpChargingPreferences(
            @Field("token") String token,
            @Field("uuidToken") String uuidToken,
            @Field("hours") Integer hours,
            @Field("minutes") Integer minutes,
            @Field("boostCharging") Boolean boostCharging,
            @Field("currentBatteryLevel") BatteryLevel currentBatteryLevel);

    /**
     * No parameters and no form encoding, so Retrofit posts an empty body to this root-relative
     * path.
     */
    @POST("/apiServer/secured/" + "findCarsForSmartCharging")
    Call<ControllerResponse<List<CustomerCarDto>>> findCarsForSmartCharging();

    @POST("/apiServer/secured/" + "findDefaultChargingPreferences")
    Call<ControllerResponse<ChargingPreferencesDto>> findDefaultChargingPreferences();

}
