/*
 * Routes callbacks from tasks, dialogs, adapters and API calls to a fixed method on a stored
 * target object, passing a stored argument along with whatever the callback delivers. One class
 * implements every listener interface. An instance is built with a tag, the target and the
 * argument. Whichever callback method fires casts the target and argument to the types that method
 * expects. Only onConfirm and the one-argument onSuccess read the tag to choose among several
 * calls; the other methods always make the same call.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentlyVisitedPageFragment
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog
import com.zalvadex.mobile.android.driver.widget.ReservationTermsDialog
import com.zalvadex.mobile.android.driver.widget.adapter.PlaceAutocompleteAdapter
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog
import com.zalvadex.mobile.core.event.SearchEvent
import com.zalvadex.mobile.core.event.SearchHandler
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.ChargeEndViewModel
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import autocomplete.PlaceResultCallback

import java.math.BigDecimal

/**
 * Synthetic merge for lambda and SAM captures.
 * The MB WAY input, swipe-to-reveal, tab configuration, payment-method accessibility, Google Pay
 * and event-upload lambdas that shared this class belong to the Adyen, Material, Stripe and data
 * transport libraries, which keep their own.
 */
@Suppress("UNCHECKED_CAST")
class SwitchingCallback : OnCompleteListener<Any?>, OnSuccessListener<Any?>, PlaceAutocompleteAdapter.ResultCallback<Any?>,
        ApplicationDisplayFactory.OnConfirmListener, SettingsPageFragment.CheckServerURLTask.SuccessListener, SimpleApiCallback.OnSuccess<Any?>, SimpleApiCallback.OnError,
        ReservationTermsDialog.TermsAdapter.OnItemSelectedListener, PaymentGatewayService.GatewayCallback {
    // selects which captured call a shared callback method runs
    val tag: Int
    /**
     * This is the receiver of the forwarded call, and argument is passed alongside it. The types
     * both must have depend on the callback method and, where it is read, the tag. A mismatch
     * fails the cast with ClassCastException.
     */
    val target: Any?
    val argument: Any?

    constructor(tag: Int, target: Any?, argument: Any?) {
        this.tag = tag
        this.target = target
        this.argument = argument
    }

    /**
     * Passes the card held in argument and the delivered result string to the OTP card dialog; the
     * tag is not checked.
     */
    override fun call(result: String?) {
        (this.target as OTPCardDialog).completeCardPayment(this.argument as InternalBillingCardDto, result)
    }

    override fun onComplete(task: Task<Any?>) {
        // Hands the finished task to AuthenticationService together with the target service and
        // the String held in argument.
        AuthenticationService.runForgotPasswordTokenCallback(this.target as AuthenticationService, this.argument as String, task)
    }

    override fun onConfirm() {
        // Tag 4 cancels a reservation, and tag 8 removes a favourite station through the
        // fragment's view model. Any other tag removes a recently visited landmark. For example,
        // tag 8 with a StationDto argument calls removeStation with that DTO.
        when (this.tag) {
            4 -> ReservationListFragment.cancelReservation(this.target as ReservationListFragment, this.argument as StationReservationDto)
            8 -> {
                (this.target as FavouriteStationsPageFragment).viewModel.removeStation(this.argument as StationDto)
            }
            else -> {
                RecentlyVisitedPageFragment.removeRecent(this.target as RecentlyVisitedPageFragment, this.argument as CustomerLandmarkDto)
            }
        }
    }

    override fun onError(error: ErrorType, text: String?) {
        // Reports an eligibility error on the plans page, forwarding the error type and text along
        // with the display factory held in argument.
        RegisterPlansPageFragment.showEligibilityError(this.target as RegisterPlansPageFragment, this.argument as ApplicationDisplayFactory, error, text)
    }

    /**
     * The selected position goes to the dialog together with the list of billing reservation data
     * held in argument.
     */
    override fun onItemSelected(index: Int) {
        (this.target as ReservationTermsDialog).handleTermSelected(this.argument as List<BillingReservationDataDto>, index)
    }

    /**
     * Handles a chosen autocomplete item. The target is the text view, the argument is the
     * SearchResult to fill, and the delivered value must be an AbstractPlaceDto.
     */
    override fun onResult(any: Any?) {
        val my = this.target as DisplayAutoCompleteTextView
        val result = this.argument as SearchResult
        val dto = any as AbstractPlaceDto
        // A LocationPlaceDto is looked up by its placeId through the adapter. PlaceResultCallback
        // holds the result, DTO and view for the reply, so this branch reports nothing itself.
        if (dto is LocationPlaceDto) {
            // The view's adapter must be set here, or !! throws NullPointerException.
            val adapter: PlaceAutocompleteAdapter = my.placeAdapter!!
            // resolve the full place details before reporting the result
            adapter.getItemWithReference(dto.placeId, PlaceResultCallback(result, dto, my, 1))
        } else {
            // Other place types are reported at once. The DTO is stored in the result before the
            // event is built, so the handler sees it.
            result.placeDto = dto
            val handler: SearchHandler? = my.searchHandler
            // With no handler the event is skipped, but the result is still recorded on the next
            // line.
            handler?.onSearch(SearchEvent(result))
            my.lastSearchResult = result
        }
    }

    override fun onSuccess() {
        // Forwards the successful server URL check to the settings page with the display factory
        // held in argument.
        SettingsPageFragment.forwardApplyApiUrl(this.target as SettingsPageFragment, this.argument as ApplicationDisplayFactory)
    }

    override fun onSuccess(value: Any?) {
        // Tag 2 expects a token String, tag 6 a map of tax offices, and tag 11 a BigDecimal
        // savings amount. Any other tag passes the untyped value to the OTP person dialog. The
        // value is cast to the type its tag expects.
        when (this.tag) {
            2 -> {
                AndroidFirabaseTokenService.notifyTokenReceived(this.target as AndroidFirabaseTokenService, this.argument as TokenService.OnTokenReceivedListener, value as String)
            }
            6 -> {
                RegisterCustomerPageFragment.populateTaxOffices(this.target as RegisterCustomerPageFragment, this.argument as B2bTaxCountryDto, value as Map<String, String>)
            }
            11 -> {
                (this.target as ChargeEndDialog).showSavingsResult(this.argument as ChargeEndViewModel, value as BigDecimal)
            }
            else -> {
                (this.target as OTPPersonDialog).handleSaveSucceeded(this.argument as OTPPersonDialog.Person, value)
            }
        }
    }
}
