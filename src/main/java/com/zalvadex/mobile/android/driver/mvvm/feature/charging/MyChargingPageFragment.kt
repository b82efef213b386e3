/*
 * Shows a charging-session page where the driver picks a battery range and a departure time from
 * hour, minute and AM/PM spinners. onCreateView reads the token and departure time from the
 * fragment arguments, fills each spinner adapter and preselects the entries that match the
 * departure time. It then wires the battery spinner to the view model's batteryLevel, which in
 * turn drives the battery icon. The binding also receives this fragment as its fragment variable.
 * showChargingSuccess and showErrorMessage report results through the system display factory, and
 * the success path also leaves the page.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.BR
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.MyChargingPageFragmentBinding
import com.zalvadex.mobile.android.driver.fragment.PageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class MyChargingPageFragment constructor() : BindingFragment<MyChargingPageFragmentBinding, MyChargingPageViewModel>(), PageFragment {

    /**
     * The Int is ignored; callers may pass any value such as
     * DEFAULT_INDEX.
     */
    constructor(unused: Int) : this()

    /**
     * Argument keys shared with MyChargingSessionActivity, which fills them in when it creates
     * this fragment.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val TOKEN_KEY = "TOKEN_KEY"
        const val DEPARTURE_TIME_KEY = "DEPARTURE_TIME_KEY"
    }

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var driverServiceLocator: AndroidDriverApplicationServiceLocator

    override val layoutId = R.layout.my_charging_page_fragment

    /**
     * Returns -1; the page title is set instead in onViewCreated through activityController, when
     * that is present.
     */
    override fun getTitleResId() = -1

    private val _viewModel: MyChargingPageViewModel by viewModels {
        viewModelFactory
    }

    private var hourSpinnerAdapter: TextFormatSpinnerItemAdapter<Int>? = null

    private var thirdSpinnerAdapter: TextFormatSpinnerItemAdapter<String>? = null

    private var fourSpinnerAdapter: TextFormatSpinnerItemAdapter<String>? = null

    private var fifthSpinnerAdapter: TextFormatSpinnerItemAdapter<Pair<Int, String>>? = null

    /**
     * Twelve-hour clock values; secondSpinner selects by list position, so hour 1 is index 0 and
     * hour 12 is index 11.
     */
    private val hours = (1..12).toList()

    /**
     * Quarter-hour choices; preselection in onCreateView matches only a departure minute of
     * exactly 0, 15, 30 or 45.
     */
    private val minutes = listOf("00", "15", "30", "45")

    /**
     * Entries for firstSpinner; only the label is shown, and the selected position (0 to 3), not
     * the Int, is what reaches batteryLevel.
     */
    val batteryRanges = listOf(
        0 to "0-25",
        25 to "26-50",
        50 to "51-75",
        75 to "76-100"
    )

    /**
     * Epoch milliseconds from the arguments; a missing value gives 0, which the Calendar reads
     * below treat as the epoch instant in the device's default time zone.
     */
    private var departureTime: Long = 0L

    var token: String = ""

    override fun onAttach(context: Context) {
        ZalvadexApplication.getComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ZalvadexApplication.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityController?.setTitle(R.string.charging_session_page_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Bundle.getString with a default falls back to it both for a missing key and for a stored
        // null, which the activity passes when its intent has no token.
        token = requireArguments().getString(TOKEN_KEY, "")
        departureTime = requireArguments().getLong(DEPARTURE_TIME_KEY, 0L)

        binding.setVariable(BR.fragment, this)

        with(binding) {
            // hours.
            hourSpinnerAdapter = object : TextFormatSpinnerItemAdapter<Int>(context) {

                override fun getText(value: Int): String = value.toString()
            }.apply { addAll(hours) }
            hourSpinnerAdapter?.setSpinner(this.secondSpinner)
            // Calendar.HOUR has values 0..11 (right to 12)
            var hour = Calendar.getInstance().apply { time = Date(departureTime) }
                .get(Calendar.HOUR)
            // Example: a 14:45 departure gives HOUR 2 and index 1, while 00:30 gives HOUR 0,
            // mapped to 12, so index 11.
            if (hour == 0) hour = 12
            val index = hours.indexOfFirst { it == hour }
            this.secondSpinner.setSelection(index)

            thirdSpinnerAdapter = object : TextFormatSpinnerItemAdapter<String>(context) {

                override fun getText(value: String): String = value
            }.apply { addAll(minutes) }
            thirdSpinnerAdapter?.setSpinner(this.thirdSpinner)
            val minute = Calendar.getInstance().apply { time = Date(departureTime) }
                .get(Calendar.MINUTE)
            // Parses each label back to an Int, so minute 45 selects index 3; any other minute
            // yields -1.
            val minIndex = minutes.indexOfFirst { it.toInt() == minute }
            this.thirdSpinner.setSelection(minIndex)


            // Labels come from the times_of_day array resource; with no context the list is empty.
            val timesOfDay = context?.resources?.getStringArray(R.array.times_of_day)?.asList() ?: emptyList()
            fourSpinnerAdapter = object : TextFormatSpinnerItemAdapter<String>(context) {

                override fun getText(value: String): String = value
            }.apply { addAll(timesOfDay) }
            fourSpinnerAdapter?.setSpinner(this.fourthSpinner)
            val timeOfDay = Calendar.getInstance().apply { time = Date(departureTime) }
                .get(Calendar.AM_PM)
            // Picks the entry whose position equals Calendar.AM_PM (0 before noon, 1 after), so
            // 14:45 selects index 1; if the list is shorter, index 0 stays.
            var index2 = 0
            timesOfDay.onEachIndexed { idx, _ ->
                if (idx == timeOfDay) {
                    index2 = idx
                }
            }
            this.fourthSpinner.setSelection(index2)

            fifthSpinnerAdapter = object : TextFormatSpinnerItemAdapter<Pair<Int, String>>(context) {

                override fun getText(value: Pair<Int, String>): String {
                    return value.second
                }
            }.apply { addAll(batteryRanges) }
            fifthSpinnerAdapter?.setSpinner(this.firstSpinner)
            // The selected battery range drives the battery icon.
            this.firstSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Writes the spinner position straight into batteryLevel, so position 1 (label
                    // 26-50) becomes level 1.
                    _viewModel.batteryLevel.value = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            // Starts on the 26-50 entry; the selection reaches the listener above and sets
            // batteryLevel to 1.
            this.firstSpinner.setSelection(1)
        }
        return view
    }

    override fun updateViewWithApiServiceStatus(online: Boolean) {
    }

    override fun onSocketReconnected() {
    }

    /**
     * Gives the base class the same instance that the viewModels delegate builds with
     * viewModelFactory.
     */
    override val viewModel: MyChargingPageViewModel get() = _viewModel

    fun showChargingSuccess() {
        // A null boostEnabled counts as not boosted, so the plain success message is shown.
        if (_viewModel.boostEnabled.value == true) {
            systemServiceLocator.applicationDisplayFactory.showMessage(
                getString(R.string.charging_session_boost_success)
            )
        } else {
            systemServiceLocator.applicationDisplayFactory.showMessage(
                getString(R.string.charging_session_page_success)
            )
        }

        // The activity adds this fragment without a back-stack entry, so this back press closes
        // the hosting MyChargingSessionActivity.
        activity?.onBackPressed()
    }

    fun showErrorMessage(errorType: ErrorType) {
        // Shows the text that EnumUtil returns for errorType as an error.
        systemServiceLocator.applicationDisplayFactory
            .showError(EnumUtil.getLocalizedName(context, errorType))
    }
}
