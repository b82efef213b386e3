/*
 * Shows the signed-in user's favourite stations as one icon page, reloading them on resume, on
 * page selection and after a socket reconnect. The view model's favouriteStations result is copied
 * into the injected adapter and also sets four visibility LiveData on the view model. The fragment
 * implements the adapter's click and delete listener interfaces. A click opens the station page by
 * id, and a delete asks for confirmation before calling removeStation. Injection in onAttach must
 * come before the lazy viewModels delegate is first read, because that delegate uses the injected
 * factory.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.FragmentFavoriteStationsPageBinding
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.core.model.api.station.StationDto
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import com.zalvadex.mobile.android.esb.driver.R

class FavouriteStationsPageFragment : BindingFragment<FragmentFavoriteStationsPageBinding, FavouriteStationsVM>(),
    IconPageFragment, FavouriteStationsRecyclerAdapter.OnStationClickListener,
    FavouriteStationsRecyclerAdapter.OnStationDeleteClickListener {
    companion object {
        @JvmField
        val defaultIndex: Int = 0
    }

    @Inject
    lateinit var stationsAdapter: FavouriteStationsRecyclerAdapter

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    override val viewModel: FavouriteStationsVM by viewModels { viewModelFactory }

    override val layoutId: Int
        get() = R.layout.fragment_favorite_stations_page
    override fun getTitleResId(): Int =
            R.string.menu_item_find_stations_favorite
    override fun getIconResId(): Int =
            R.drawable.ic_favorite_white_24dp

    override fun updateViewWithApiServiceStatus(online: Boolean) {
    }

    override fun onPageSelection(selected: Boolean) {
        // Loads only when the page becomes selected and the fragment is still attached. A deselect
        // or a detached fragment does nothing.
        if (selected && context != null) {
            viewModel.findFavouriteStations()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.findFavouriteStations()
    }

    public override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit adapter and factory are set before
        // any later lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stationList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.stationList.adapter = stationsAdapter

        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // does not leave old observers behind. Each emission replaces the whole list, and
        // notifyDataSetChanged redraws every row.
        viewModel.favouriteStations.observe(viewLifecycleOwner) {
            (it as List<StationDto>).let { newStations ->
                stationsAdapter.stations.clear()
                stationsAdapter.stations.addAll(newStations)
                stationsAdapter.notifyDataSetChanged()

                val isLoggedIn = viewModel.authService.isLoggedIn
                // The flags follow the list size and login state. For example, a logged-in user
                // with zero stations gets noStations and error visible, and retry and content
                // hidden.
                viewModel.noStationsVisibility.value = newStations.isEmpty().toVisibility()
                viewModel.retryVisibility.value = (newStations.isNotEmpty().toVisibility())
                viewModel.errorVisibility.value = (isLoggedIn).toVisibility()
                viewModel.contentVisibility.value = (!isLoggedIn).toVisibility()
            }
        }
    }

    override fun onSocketReconnected() {
        // runOnUiThread moves the reload onto the UI thread. With no activity attached, the call
        // is skipped.
        activity?.runOnUiThread { viewModel.findFavouriteStations() }
    }

    override fun onStationClick(station: StationDto) {
        // A station without an id is ignored. Otherwise the id is converted to Long for
        // navigation.
        station.id?.let { NavigatorUtils.openStationByIdPage(it.toLong(), requireActivity()) }
    }

    override fun onStationDeleteClick(station: StationDto) {
        // removeStation runs only from the dialog's confirm action, and the dialog itself does
        // nothing to the list.
        applicationDisplayFactory.createConfirmDialog(context,
                resources.getString(R.string.dialog_confirm_delete_title),
                resources.getString(R.string.dialog_confirm_delete_favorite_message),
                { viewModel.removeStation(station) }).show()
    }
}
