package com.zalvadex.mobile.core.service

import android.text.Editable
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand

import com.adyen.checkout.components.ui.view.AdyenSwipeToRevealLayout
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.adyen.checkout.mbway.MBWayComponent
import com.adyen.checkout.mbway.MBWayInputData
import com.adyen.checkout.mbway.MBWayView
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
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity
import com.stripe.android.view.PaymentMethodsAdapter

import autocomplete.PlaceResultCallback

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

/** Synthetic merge for lambda and SAM captures. */
@Suppress("UNCHECKED_CAST")
class SwitchingCallback : OnCompleteListener<Any?>, AdyenSwipeToRevealLayout.OnMainClickListener, AdyenTextInputEditText.Listener, OnSuccessListener<Any?>, PlaceAutocompleteAdapter.ResultCallback,
        ApplicationDisplayFactory.OnConfirmListener, SettingsPageFragment.CheckServerURLTask.SuccessListener, SimpleApiCallback.OnSuccess, SimpleApiCallback.OnError, TabLayoutMediator.TabConfigurationStrategy,
        ReservationTermsDialog.TermsAdapter.OnItemSelectedListener, PaymentGatewayService.GatewayCallback, SynchronizationGuard.CriticalSection<Any?>, AccessibilityViewCommand {
    // selects which captured call a shared callback method runs
    val tag: Int
    /**
     * Target and argument are cast per method, so a tag paired with the wrong object types fails
     * with ClassCastException only when the callback fires.
     */
    val target: Any?
    val argument: Any?

    constructor(tag: Int, target: Any?, argument: Any?) {
        this.tag = tag
        this.target = target
        this.argument = argument
    }

    /**
     * Ignores the tag and the editable; the current text is read back from the view's own field.
     */
    override fun onTextChanged(editable: Editable) {
        val my = this.target as MBWayView
        val tiLayout = this.argument as TextInputLayout
        val editText: AdyenTextInputEditText? = my.e
        // Falls back to an empty string when there is no edit text or it has no raw value.
        val raw = editText?.rawValue ?: ""
        val inputData: MBWayInputData = my.c
        inputData.b = raw
        (my.component as MBWayComponent).n(inputData)
        // Clears any shown error on every edit, even when the new input is still invalid.
        tiLayout.error = null
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Every accessibility command goes to the same adapter handler, whatever the tag.
        return PaymentMethodsAdapter.f(this.target as PaymentMethodsAdapter, this.argument as PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder, view, arguments)
    }

    override fun call(result: String?) {
        OTPCardDialog.completeCardPayment(this.target as OTPCardDialog, this.argument as InternalBillingCardDto, result)
    }

    override fun execute(): Any? {
        when (this.tag) {
            // Only tag 15 passes an event list; every other tag must carry a map of drop counts.
            15 -> {
                val my = this.target as Uploader
                val list = this.argument as Iterable<PersistedEvent>
                my.c.h(list)
                return null
            }
            else -> {
                val my = this.target as Uploader
                val countsPerKey = this.argument as Map<*, *>
                for (entry in countsPerKey.entries) {
                    // Map values must be Int and keys String, or the cast throws partway through,
                    // after earlier entries were already reported.
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    // Every entry is reported with the same drop reason, with its count widened to
                    // Long.
                    my.i.i(count, LogEventDropped.Reason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Tags 0 and 1 are matched explicitly; any other tag is treated as the Google Pay activity
        // case.
        when (this.tag) {
            0 -> AuthenticationService.runForgotPasswordTokenCallback(this.target as AuthenticationService, this.argument as String, task)
            1 -> DefaultGooglePayRepository.a(this.target as DefaultGooglePayRepository, this.argument as MutableStateFlow<Boolean?>, task)
            else -> StripeGooglePayActivity.L(this.target as StripeGooglePayActivity, this.argument as JSONObject, task)
        }
    }

    override fun onConfirm() {
        // Tags 4 and 8 are matched explicitly; any other tag removes a recently visited entry.
        when (this.tag) {
            4 -> ReservationListFragment.cancelReservation(this.target as ReservationListFragment, this.argument as StationReservationDto)
            8 -> {
                FavouriteStationsPageFragment.removeFavouriteStation(this.target as FavouriteStationsPageFragment, this.argument as StationDto)
            }
            else -> {
                RecentlyVisitedPageFragment.removeRecent(this.target as RecentlyVisitedPageFragment, this.argument as CustomerLandmarkDto)
            }
        }
    }

    override fun onError(error: ErrorType, text: String?) {
        RegisterPlansPageFragment.showEligibilityError(this.target as RegisterPlansPageFragment, this.argument as ApplicationDisplayFactory, error, text)
    }

    override fun onItemSelected(index: Int) {
        ReservationTermsDialog.selectItem(this.target as ReservationTermsDialog, this.argument as List<*>, index)
    }

    override fun onResult(any: Any?) {
        val my = this.target as DisplayAutoCompleteTextView
        val result = this.argument as SearchResult
        val dto = any as AbstractPlaceDto
        // A location place must be resolved first, so the search is reported later by the place
        // callback, not here.
        if (dto is LocationPlaceDto) {
            // The adapter must already exist here; a null adapter throws.
            val adapter: PlaceAutocompleteAdapter = my.autocompleteAdapter!!
            // resolve the full place details before reporting the result
            adapter.getItemWithReference(dto.placeId, PlaceResultCallback(result, dto, my, 1))
        } else {
            // The place is attached before the event is sent, so the handler sees the complete
            // result.
            result.placeDto = dto
            val handler: SearchHandler? = my.searchHandler
            handler?.onSearch(SearchEvent(result))
            // Recorded even when no search handler is set.
            my.lastSearchResult = result
        }
    }

    override fun onSuccess() {
        SettingsPageFragment.forwardApplyApiUrl(this.target as SettingsPageFragment, this.argument as ApplicationDisplayFactory)
    }

    override fun onSuccess(value: Any?) {
        // The tag also sets the expected value type: 2 a String, 6 a Map of String to String, 11 a
        // BigDecimal.
        when (this.tag) {
            2 -> {
                AndroidFirabaseTokenService.notifyTokenReceived(this.target as AndroidFirabaseTokenService, this.argument as TokenService.OnTokenReceivedListener, value as String)
            }
            6 -> {
                RegisterCustomerPageFragment.populateTaxOffices(this.target as RegisterCustomerPageFragment, this.argument as B2bTaxCountryDto, value as Map<String, String>)
            }
            11 -> {
                ChargeEndDialog.invokeShowSavingsResult(this.target as ChargeEndDialog, this.argument as ChargeEndViewModel, value as BigDecimal)
            }
            else -> {
                // The value is passed on uncast, so any type or null reaches the dialog.
                OTPPersonDialog.onOtpSaveSucceeded(this.target as OTPPersonDialog, this.argument as OTPPersonDialog.Person, value)
            }
        }
    }
}
