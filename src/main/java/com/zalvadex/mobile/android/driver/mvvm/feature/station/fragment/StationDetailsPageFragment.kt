/*
 * Shows a charging station's details on a paged screen. It observes the station held in an
 * activity-scoped view model, and each non-null station that arrives rebuilds the media slider and
 * fills in the address, access level, opening hours, model, charging speed, status and description
 * views. Media come from an optional instructions video plus up to four picture or map names, each
 * turned into a server URL. The pictures list and the slider adapter are reused across updates, so
 * both are cleared before they are refilled. Injection runs in onAttach, before the view model
 * factory is read.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.ActivityVMBindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.OpeningHoursHelper
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.slider.SliderFragmentAdapter
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.isSocketAvailable
import com.zalvadex.mobile.core.util.isStationAvailable
import com.zalvadex.mobile.android.driver.databinding.FragmentStationDetailsPageBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class StationDetailsPageFragment : ActivityVMBindingFragment<FragmentStationDetailsPageBinding, StationPageVM>(), IconPageFragment {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the host activity, so this page shares the same StationPageVM instance, and its
     * stationDto, with the activity's other fragments.
     */
    override val viewModel by activityViewModels<StationPageVM> { viewModelFactory }

    override val layoutId: Int
        get() = R.layout.fragment_station_details_page

    override fun getTitleResId() = R.string.station_details_title

    override fun getIconResId() = R.drawable.ic_list_white_24dp

    /**
     * Created once on first use and kept for the fragment's lifetime, so the same adapter is
     * reused across station updates.
     */
    private val sliderAdapter by lazy { SliderFragmentAdapter(childFragmentManager) }



    /**
     * Rebuilt from scratch at the start of each postInit, so repeated updates never accumulate
     * stale entries.
     */
    private val pictures = mutableListOf<StationPicture>()


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory and apiService are already
        // set when the base class or the view model delegate first reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPageSelection(selected: Boolean) {
        if (selected) {
            AnalyticsUtil.get().log(DrAnalyticEvent.charger_details_tab_show)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses any YouTube player in the adapter's video pages, so playback stops when this
        // fragment leaves the foreground.
        sliderAdapter.videoPages.forEach { page -> page.youTubePlayer?.pause() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is dropped with the view; null emissions
        // are ignored.
        viewModel.stationDto.observe(viewLifecycleOwner, Observer {
            it?.let(::postInit)
        })
    }

    private fun postInit(dto: StationDto) {
        pictures.clear()
        // The "1/" or "2/" prefix records which slot a name came from, so picture2 "a.jpg" becomes
        // "2/a.jpg" and later forms the tail of the image URL.
        dto.picture1?.let { pictures.add(StationPicture("1/$it", StationPicture.Type.IMAGE_PIC)) }
        dto.picture2?.let { pictures.add(StationPicture("2/$it", StationPicture.Type.IMAGE_PIC)) }
        dto.map1?.let { pictures.add(StationPicture("1/$it", StationPicture.Type.IMAGE_MAP)) }
        dto.map2?.let { pictures.add(StationPicture("2/$it", StationPicture.Type.IMAGE_MAP)) }


        // The placeholder is shown only when there are no pictures or maps and the video URL is
        // null or empty.
        if (pictures.isEmpty() && TextUtils.isEmpty(dto.stationModelInstructionsVideoUrl)) {
            //  Hide image slider and Show default placeholder
            binding.imageSlider.visibility = View.GONE
            binding.circularImageSlider.visibility = View.GONE
            binding.pageIndicator.visibility = View.GONE
            binding.imagePlaceholder.visibility = View.VISIBLE
        } else {
            binding.imagePlaceholder.visibility = View.GONE
            // Old items are removed and the change is announced before new ones are added, so the
            // pager drops the pages from a previous station.
            sliderAdapter.items.clear()
            sliderAdapter.notifyDataSetChanged()
            val apiServerUrl = systemServiceLocator.apiService.apiServerUrl

            if (!TextUtils.isEmpty(dto.stationModelInstructionsVideoUrl)) {
                // item type 1: video
                sliderAdapter.items.add(
                    SliderFragmentAdapter.SliderItem(1, dto.stationModelInstructionsVideoUrl)
                )
            }

            for (picture in pictures) {
                // For example, a map entry "1/m.png" on station 42 becomes
                // "<server>/apiServer/charger-map/image/42/1/m.png".
                val url = "%s/apiServer/charger-%s/image/%d/%s".format(
                    apiServerUrl,
                    picture.type.path,
                    dto.id,
                    picture.url
                )
                // item type 0: image
                sliderAdapter.items.add(SliderFragmentAdapter.SliderItem(0, url))
            }
            // The count includes the video item. Two or more items use the circular slider with a
            // page indicator, and a single item uses the plain slider.
            if (sliderAdapter.count > 1) {
                binding.pageIndicator.visibility = View.VISIBLE
                binding.circularImageSlider.visibility = View.VISIBLE
                binding.imageSlider.visibility = View.GONE
                binding.circularImageSlider.setFragmentAdapter(sliderAdapter, childFragmentManager)
                binding.pageIndicator.setViewPager(binding.circularImageSlider)
            } else {
                binding.pageIndicator.visibility = View.GONE
                binding.circularImageSlider.visibility = View.GONE
                binding.imageSlider.visibility = View.VISIBLE
                binding.imageSlider.adapter = sliderAdapter
            }
            // Notified again once the adapter is attached to whichever slider is visible.
            sliderAdapter.notifyDataSetChanged()
        }

        var addressParts = ArrayList<String?>()
        // Blank parts are skipped, so no empty segments appear between commas. For example,
        // address1 "Main St 1" plus city "Oslo" gives "Main St 1, Oslo". If every part is blank,
        // the whole address container is hidden.
        if (!dto.addressAddress1.isNullOrBlank()) addressParts.add(dto.addressAddress1)
        if (!dto.addressAddress2.isNullOrBlank()) addressParts.add(dto.addressAddress2)
        if (!dto.addressCity.isNullOrBlank()) addressParts.add(dto.addressCity)
        if (!dto.addressUsaStateName.isNullOrBlank()) addressParts.add(dto.addressUsaStateName)
        if (!dto.addressMunicipality.isNullOrBlank()) addressParts.add(dto.addressMunicipality)
        if (!dto.addressRegion.isNullOrBlank()) addressParts.add(dto.addressRegion)
        if (!dto.addressCountryName.isNullOrBlank()) addressParts.add(dto.addressCountryName)
        if (!addressParts.isEmpty()) {
            binding.addressText.text = addressParts.joinToString(", ")
        } else {
            binding.addressContainer.visibility = View.GONE
        }

        // USE_SITE means the station takes its access level from its site. The site level is named
        // only when it is present; otherwise the station's own access level id is named.
        val stationAccessLevel =
            if (StationAccessLevel.USE_SITE == dto.stationAccessLevelId && dto.siteStationAccessLevel != null) {
                EnumUtil.getLocalizedName(context, dto.siteStationAccessLevel)
            } else {
                EnumUtil.getLocalizedName(context, dto.stationAccessLevelId)
            }
        binding.accessInfo.setValueText(stationAccessLevel)

        val openingHours =
            OpeningHoursHelper.resolveTexts(dto, requireContext(), viewModel.configManager.firstDayOfWeek)
        // Each text returned by the helper goes on its own line. An empty result shows the "not
        // specified" string.
        if (!openingHours.isEmpty()) {
            val openingHoursStr = openingHours.joinToString(separator = "\n")
            binding.openingHoursText.text = openingHoursStr
        } else {
            binding.openingHoursText.setText(R.string.common_not_specified)
        }

        if (!dto.stationModelName.isNullOrBlank()) {
            binding.modelNameInfo.setValueText(dto.stationModelName)
        } else {
            binding.modelNameInfo.visibility = View.GONE
        }

        // Visibility is first set from config. A station without a charging speed id still hides
        // the row below, even when config enables it.
        if (!viewModel.configManager.isShowChargingSpeedInDpChargerDetails) {
            binding.chargingSpeedInfo.visibility = View.GONE
        }else {
            binding.chargingSpeedInfo.visibility = View.VISIBLE
        }

        dto.chargingSpeedId?.let {
            // The string is looked up by name, so speed id 3 resolves to the resource
            // charging_speed_3.
            val value = getString(requireContext().resources.getIdentifier("charging_speed_$it", "string", requireContext().packageName))
            binding.chargingSpeedInfo.setValueText(value)
        } ?: run {
            binding.chargingSpeedInfo.visibility = View.GONE
        }

        val stationStatusId = dto.stationStatusId
        if (stationStatusId != null) {
            // Maintenance overrides every other status.
            val value = if (ObjUtil.isTrue(dto.inMaintenance)) {
                getString(R.string.station_status_IN_MAINTENANCE)
            } else {
            // An available station whose available sockets are all reserved is shown as RESERVED
            // rather than by its own status.
            val statusId = if (isStationAvailable(stationStatusId, viewModel.configManager.stationStatusDriverSideShowsPreparingAndFinishingAs)
                && isAllChargersReserved(dto)) {
                StationStatus.RESERVED
            } else {
                stationStatusId
            }
                EnumUtil.getLocalizedName(context, statusId)
            }
            binding.stationStatusInfo.setValueText(value)
        } else {
            binding.stationStatusInfo.visibility = View.GONE
        }

        if (!dto.description.isNullOrBlank()) {
            binding.descriptionText.text = dto.description
        } else {
            binding.descriptionContainer.visibility = View.GONE
        }

    }

    /**
     * Counts available sockets and reserved sockets separately and returns true when the counts
     * match. For example, 3 sockets with 2 available and 2 reserved gives true, and a station with
     * no sockets gives true (0 == 0). A null socket list or a null reserved flag throws.
     */
    private fun isAllChargersReserved(dto: StationDto): Boolean {
        var availableSocketCount = 0
        var reservedSocketCount = 0
        val preparingAndFinishingStatus = viewModel.configManager.stationStatusDriverSideShowsPreparingAndFinishingAs
        dto.stationSockets!!.forEach { socket ->
            if (isSocketAvailable(socket.socketStatusId, preparingAndFinishingStatus)) {
                availableSocketCount++
            }
            if (socket.reserved!!) {
                reservedSocketCount++
            }
        }

        return reservedSocketCount == availableSocketCount
    }

    /**
     * Holds an image name with its slot prefix and whether it is a picture or a map.
     */
    class StationPicture(
        var url: String,
        var type: Type
    ) {

        /**
         * The path fills the "charger-%s" URL segment, producing "charger-picture" or
         * "charger-map".
         */
        enum class Type(var path: String) {
            IMAGE_PIC("picture"),
            IMAGE_MAP("map")
        }
    }
}
