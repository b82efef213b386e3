/*
 * A page fragment that lists recently visited landmarks. It is injected in onAttach, attaches the
 * adapter in onViewCreated, and copies every emission of the view model's recents into that
 * adapter. It reloads the list on resume, on page selection while resumed, and on socket
 * reconnection. A click on a station opens its page; a click on any other landmark publishes a
 * search event with its location and bounds. A delete asks for confirmation first and then goes
 * through the companion's removeRecent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.FragmentFavouriteRecentPageBinding
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.event.page.FindStationPageEvent
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador

class RecentlyVisitedPageFragment : BindingFragment<FragmentFavouriteRecentPageBinding, RecentlyVisitedVM>(),
        IconPageFragment, RecentCustomerLandmarksRecyclerAdapter.DeleteClickListener, RecentCustomerLandmarksRecyclerAdapter.RecentClickListener {
    /**
     * The view model is created lazily through viewModelFactory, so it must not be read before
     * injection in onAttach.
     */
    override val viewModel: RecentlyVisitedVM by viewModels { viewModelFactory }
    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var recentCustomerLandmarksRecyclerAdapter: RecentCustomerLandmarksRecyclerAdapter
    @Inject
    lateinit var eventService: MBassador<Event<*>>

    override val layoutId: Int
        get() = R.layout.fragment_favourite_recent_page

    override fun getTitleResId(): Int =
            R.string.menu_item_recent


    override fun onDeleteClick(dto: CustomerLandmarkDto) {
        // Chargers and other landmarks get different confirmation wording.
        val message = if (dto.stationId != null) R.string.dialog_confirm_delete_recent_charger_message
        else R.string.dialog_confirm_delete_recent_message

        // removeRecent runs only from the dialog's confirm action.
        applicationDisplayFactory.createConfirmDialog(context,
                resources.getString(R.string.dialog_confirm_delete_title),
                resources.getString(message)) { removeRecent(this, dto) }.show()
    }

    override fun getIconResId(): Int =
            R.drawable.ic_access_time_white_24dp


    override fun onRecentLandmarkClick(dto: CustomerLandmarkDto) {
        if (dto.stationId != null) {
            // Station landmarks open the station page directly and publish no event.
            NavigatorUtils.openStationByIdPage(dto.stationId!!, requireActivity())
        } else {
            val findStationPageEvent = FindStationPageEvent()
            val searchResult = SearchResult()
            // A landmark without a station id must carry latitude and longitude, because `!!`
            // throws on either being null.
            val locationDto = LocationDto(dto.latitude!!.toDouble(), dto.longitude!!.toDouble())
            // The four bound values are copied from the dto one by one, so the search result keeps
            // the landmark's area as well as its point.
            val bounds = LatLngBounds()
            bounds.northEastLat = dto.northEastLatBound

            bounds.northEastLng = dto.northEastLngBound

            bounds.southWestLat = dto.southWestLatBound

            bounds.southWestLng = dto.southWestLngBound

            locationDto.bounds = bounds
            searchResult.location = locationDto
            searchResult.address = dto.address
            findStationPageEvent.searchResult = searchResult
            // The fragment does not navigate itself here. The search is handed to the event bus as
            // a FindStationPageEvent.
            eventService.publish(findStationPageEvent)
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so that the injected fields, including the factory
        // behind viewModel, are set before anything reads them.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
    }

    override fun onPageSelection(selected: Boolean) {
        // A page that is not resumed skips the refresh, because onResume refreshes it once it
        // resumes.
        if (isResumed) {
            viewModel.refreshRecent()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshRecent()
    }

    override fun onSocketReconnected() {
        viewModel.refreshRecent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recentList.adapter = recentCustomerLandmarksRecyclerAdapter
        // Observing with viewLifecycleOwner stops the updates once the view is destroyed.
        viewModel.recents.observe(viewLifecycleOwner) {
            // Clearing and then adding all items replaces the list in full, and
            // notifyDataSetChanged redraws every row.
            recentCustomerLandmarksRecyclerAdapter.items.clear()
            recentCustomerLandmarksRecyclerAdapter.items.addAll(it)
            recentCustomerLandmarksRecyclerAdapter.notifyDataSetChanged()
            viewModel.apply {
                // The two values come from opposite conditions. An empty list gives displayLimit
                // the true-case visibility, and a non-empty list gives it to maxRecents.
                displayLimit.value = it.isEmpty().toVisibility()
                maxRecents.value = (!it.isEmpty()).toVisibility()
            }
        }
    }

    companion object {
        // Removes the landmark through the view model's service, passing a copy of the current list to the success handler.
        fun removeRecent(recentlyVisitedPageFragment: RecentlyVisitedPageFragment, dto: CustomerLandmarkDto) {
            val vm = recentlyVisitedPageFragment.viewModel
            // The ArrayList constructor throws if recents has no value yet. The copy is taken
            // before the call, so the success handler sees the list as it was at confirmation.
            val currentRecentList = ArrayList(vm.recents.getValue())
            // Each stage of the call gets its own handler built around the view model. Only the
            // success handler also receives the snapshot and the removed dto.
            vm.recentService.removeRecentLandmark(dto, VMApiCallback<CustomerLandmarkDto>()
                    .progress(RemoveRecentShowLoading(vm))
                    .complete(RemoveRecentHideLoading(vm))
                    .error(RemoveRecentError(vm))
                    .success(RemoveRecentSuccess(currentRecentList, dto, vm)))
        }

        const val DEFAULT_VALUE = 0
    }
}
