/*
 * Backs a favourite-stations screen: it loads the user's favourite stations through
 * FavouriteStationsService, exposes them as observable data, and removes one on request. Each
 * login signalled by AuthenticationService reloads the list. That subscription sits in a composite
 * which onCleared disposes, along with the event-bus registration. Loading and removal report
 * progress, success and errors through VMApiCallback handlers; the removal handlers are separate
 * classes that hold this VM and write its fields.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador
import com.zalvadex.mobile.android.core.utils.toVisibility

class FavouriteStationsVM @Inject constructor(
    private val favouriteStationService: FavouriteStationsService,
    val authService: AuthenticationService,
    private val eventService: MBassador<Event<*>>,
) : FragmentVM() {

    override fun onCleared() {
        super.onCleared()
        eventService.unsubscribe(this)
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }
    }

    /**
     * Kotlin runs init blocks and property initializers in source order, so the bus subscription
     * happens before loggedInSubscription and disposables exist.
     */
    init {
        eventService.subscribe(this)
    }

    private val loggedInSubscription: Disposable = authService.registerToLoggedInSubject(Consumer {
        findFavouriteStations()
    })

    private val disposables = CompositeDisposable(loggedInSubscription)

    /**
     * Of these five, only progressVisibility is changed in this file; the other four keep GONE
     * here.
     */
    val noStationsVisibility = MutableLiveData(View.GONE)
    val errorVisibility = MutableLiveData(View.GONE)
    val contentVisibility = MutableLiveData(View.GONE)
    val retryVisibility = MutableLiveData(View.GONE)
    val progressVisibility = MutableLiveData(View.GONE)

    /**
     * Kept mutable because RemoveStationSuccess removes entries from this same list in place.
     */
    val favouriteStations = KotlinLiveData<MutableList<StationDto>>(ArrayList())

    fun findFavouriteStations() {

        favouriteStationService.findFavouriteStations(VMApiCallback<List<StationDto>>()
            .progress {
                progressVisibility.value = true.toVisibility()
            }
            .complete {
                progressVisibility.value = false.toVisibility()
            }
            .success {
                // A null result leaves the current list untouched; a non-null one replaces it with
                // a mutable copy.
                it?.let {
                    favouriteStations.value = it.toMutableList()
                }
            }
            .error { _, _ ->
                favouriteStations.value = ArrayList()
                errorMsgEvent.value = R.string.network_default_error_text
            })
    }

    fun removeStation(station: StationDto) {
        favouriteStationService.removeStation(station, VMApiCallback<StationDto>()
            .progress(RemoveStationShowProgress(this))
            .complete(RemoveStationHideProgress(this))
            .success(RemoveStationSuccess(this))
            .error(RemoveStationError(this)))
    }
}
