/*
 * Lets the user edit smart charging preferences: departure time, boost or savings mode, starting
 * battery level and car. The SOCKET_ID argument picks the mode: a positive id edits a running
 * socket session, while anything else edits the saved default preferences. Loading works in one of
 * two ways. For a logged-in user, cars are fetched first and ChargingApiCallback continues the
 * chain. Otherwise, OTP preferences are fetched by token and applied directly. The controls write
 * into the shared chargingPreferences working copy and into the view model's batteryLevel index
 * and boostEnabled flag, and the save menu item picks one of three save calls from the same mode
 * checks.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging

import app.charging.ui.ChargingApiCallback
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.FragmentSmartChargingDefaultPageBinding
import com.zalvadex.mobile.android.driver.fragment.PageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService
import com.zalvadex.mobile.android.driver.util.extention.isFalse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.station.BatteryLevel
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import javax.inject.Inject

class SmartChargingDefaultPageFragment : BindingFragment<FragmentSmartChargingDefaultPageBinding, SmartChargingDefaultPageViewModel>(),
    PageFragment {

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var stationService: OldStationService

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var displayFactory: ApplicationDisplayFactory

    @Inject
    lateinit var apiService: ApiService

    override val viewModel: SmartChargingDefaultPageViewModel by viewModels { viewModelFactory }
    /**
     * The working copy that the time picker, toggle and dropdowns edit. It is replaced whole when
     * applyChargingPreferences gets a non-null DTO, and it is read field by field when saving.
     */
    lateinit var chargingPreferences: ChargingPreferencesDto
    /**
     * Stays empty until populateCarList receives a non-empty list, so applyChargingPreferences can
     * only select a car after the cars have been stored.
     */
    lateinit var customerCars: List<CustomerCarDto>
    /**
     * Fixed order of the four levels. viewModel.batteryLevel holds an index into this list, so
     * dropdown positions must follow the same order: for example, index 2 maps to LEVEL_51_75.
     */
    private lateinit var batteryLevels: List<BatteryLevel>
    /**
     * Stays -1 until onCreateView reads the arguments, so isActiveSocketSession is false before
     * that.
     */
    var socketId = -1L
    /**
     * Used only by the OTP save, which is skipped when this is null.
     */
    var txToken: String? = null
    /**
     * Sent with both the OTP preferences lookup and the OTP save.
     */
    var uuidToken: String? = null
    /**
     * Only a positive socket id selects an active socket session; 0 and the -1 fallback used
     * when SOCKET_ID is absent select the default-preferences mode.
     */
    private val isActiveSocketSession: Boolean get() = socketId > 0L

    override val layoutId: Int get() = R.layout.fragment_smart_charging_default_page

    /**
     * Gives the lateinit fields values at construction, so any read before loading sees an empty
     * DTO and no cars instead of throwing.
     */
    init {
        chargingPreferences = ChargingPreferencesDto()
        customerCars = ArrayList()
        batteryLevels = listOf(
                BatteryLevel.LEVEL_0_25, BatteryLevel.LEVEL_26_50,
                BatteryLevel.LEVEL_51_75, BatteryLevel.LEVEL_76_100)
    }

    override fun onAttach(context: Context) {
        // Injection happens here, so no injected field may be used before the fragment is
        // attached.
        ZalvadexApplication.getComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items already in the menu, so the save item from save_menu is the only one
        // shown.
        menu.clear()
        inflater.inflate(R.menu.save_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        // Login state chooses the path for an active socket. Logged-in users go through car lookup
        // and the socket-based save, and everyone else goes through the OTP endpoints with the
        // tokens.
        viewModel.smartChargingEnabled.value = authenticationService.isLoggedIn

        // Check for an active socket session
        socketId = requireArguments().getLong("SOCKET_ID", -1)
        txToken = requireArguments().getString("TX_TOKEN")
        uuidToken = requireArguments().getString("UUID_TOKEN")

        if (isActiveSocketSession) {
            binding.hintText.visibility = View.GONE

            // When the user is not logged in, the preferences are fetched by uuid token and socket
            // id without loading any cars. customerCars therefore stays empty, and
            // applyChargingPreferences leaves the car field blank.
            if (viewModel.smartChargingEnabled.value.isFalse()) {

                val socketsApi = apiService.socketsApi
                // On a failed lookup the error toast is shown and the screen is closed, because
                // there are no preferences to edit.
                val callback = SimpleApiCallback<ChargingPreferencesDto>(context)
                        .success { applyChargingPreferences(it) }
                        .error { _, _ ->
                            showActiveErrorDialog()
                            activity?.onBackPressed()
                        }
                socketsApi.enqueue(socketsApi.service.findOtpChargingPreferences(uuidToken, socketId, com.zalvadex.mobile.core.client.buildCookieHeader()), com.zalvadex.mobile.core.client.FindOtpChargingPreferencesCallback(callback))
            } else {
                // In the logged-in socket path, a failed car load only shows a toast and keeps the
                // screen open. The default branch below closes the screen without a message
                // instead.
                stationService.findCarsForSmartCharging(
                        SimpleApiCallback<List<CustomerCarDto>>(context)
                                .progress(R.string.smart_charging_vehicle_loading)
                                // The cars are stored first, then the running session's preferences are fetched and shown.
                                .success(ChargingApiCallback(this, 8) as SimpleApiCallback.OnSuccess<List<CustomerCarDto>>)
                                .error { _, _ -> showActiveErrorDialog() })
            }
        } else {
            // The hint is shown only when editing the default preferences.
            binding.hintText.visibility = View.VISIBLE

            // The cars are stored first, then the saved default preferences are fetched and shown.
            stationService.findCarsForSmartCharging(
                    SimpleApiCallback<List<CustomerCarDto>>(context)
                            .progress(R.string.smart_charging_vehicle_loading)
                            .success(ChargingApiCallback(this, 6) as SimpleApiCallback.OnSuccess<List<CustomerCarDto>>)
                            .error { _, _ -> activity?.onBackPressed() })
        }
        // Lets the user pick the departure time
        binding.titleText.setOnClickListener {
            // The picker opens at the current departure time. A pick updates chargingPreferences
            // and the label, and nothing is sent until save.
            TimePickerDialog(requireContext(), { _, hourOfDay, minute ->
                chargingPreferences.departureHour = hourOfDay
                chargingPreferences.departureMinute = minute
                updateDepartureTime()
            }, chargingPreferences.departureHour, chargingPreferences.departureMinute,
                    DateFormat.is24HourFormat(requireContext())).show()
        }
        // Only the newly checked button is acted on, so boostEnabled is true exactly when
        // mode_max_power is the checked button.
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                viewModel.boostEnabled.value = checkedId == R.id.mode_max_power
            }
        }
        return view
    }

    /**
     * The visible title is set in onViewCreated through activityController rather than from this
     * id.
     */
    override fun getTitleResId() = -1

    /**
     * Success handler shared by all three save paths: it shows the message for the current mode,
     * then closes the screen.
     */
    fun onSaveSuccess() {
        val message = if (isActiveSocketSession)
            R.string.smart_charging_active_success
        else R.string.smart_charging_success

        displayFactory.showMessageRes(message)
        activity?.onBackPressed()
    }

    /**
     * Shows a toast and keeps the screen open, so the user can press save again.
     */
    fun showSavingErrorDialog() {
        systemServiceLocator.applicationDisplayFactory.showToastRes(R.string.smart_charging_saving_error)
    }

    /**
     * Reports a failed load in the active-socket mode. The OTP path also closes the screen
     * afterwards.
     */
    fun showActiveErrorDialog() {
        systemServiceLocator.applicationDisplayFactory.showToastRes(R.string.smart_charging_active_error)
    }

    /**
     * Each save path first copies the dropdown index and toggle into chargingPreferences, then
     * sends the values. For example, index 0 with max power checked sends LEVEL_0_25 with
     * boostCharging true. A null index keeps the level already stored.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save_menu_button) {
            if (isActiveSocketSession) {
                if (viewModel.smartChargingEnabled.value.isFalse()) {
                    viewModel.batteryLevel.value?.also { index ->
                        chargingPreferences.startBatteryLevel = batteryLevels[index] }
                    chargingPreferences.boostCharging = viewModel.boostEnabled.value.isTrue()

                    // The OTP save sends no car id and is only made when a TX_TOKEN argument was
                    // given.
                    txToken?.let { token ->
                        stationService.setOtpChargingPreferences(token, uuidToken,
                                chargingPreferences.departureHour, chargingPreferences.departureMinute,
                                chargingPreferences.boostCharging, chargingPreferences.startBatteryLevel,
                                SimpleApiCallback<Void>(context)
                                        .progress(R.string.smart_charging_loading)
                                        .success { onSaveSuccess() }
                                        .error { _, _ -> showSavingErrorDialog() })
                    }
                } else {
                    viewModel.batteryLevel.value?.also { index ->
                        chargingPreferences.startBatteryLevel = batteryLevels[index]
                    }
                    chargingPreferences.boostCharging = viewModel.boostEnabled.value.isTrue()
                    // The socket save also sends customerCarId, which comes from a dropdown click
                    // or from the first-car fallback in applyChargingPreferences.
                    stationService.setChargingPreferencesBySocket(socketId,
                            chargingPreferences.departureHour, chargingPreferences.departureMinute,
                            chargingPreferences.boostCharging, chargingPreferences.startBatteryLevel,
                            chargingPreferences.customerCarId,
                            SimpleApiCallback<Void>(context)
                                    .progress(R.string.smart_charging_loading)
                                    .success { onSaveSuccess() }
                                    .error { _, _ -> showSavingErrorDialog() })
                }
            } else {
                viewModel.batteryLevel.value?.also { index ->
                    chargingPreferences.startBatteryLevel = batteryLevels[index]
                }
                chargingPreferences.boostCharging = viewModel.boostEnabled.value.isTrue()
                // Default mode sends the whole DTO rather than separate fields.
                stationService.saveDefaultChargingPreferences(chargingPreferences,
                        SimpleApiCallback<Void>(context)
                                .progress(R.string.smart_charging_loading)
                                .success { onSaveSuccess() }
                                .error { _, _ -> showSavingErrorDialog() })
            }
            // Returning true marks the save item as handled, and every other item goes to the
            // superclass.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSocketReconnected() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode was read from the arguments in onCreateView, which runs before this.
        val title = if (isActiveSocketSession) R.string.smart_charging_active_title
        else R.string.smart_charging_title
        activityController?.setTitle(title)
    }

    fun updateDepartureTime() {
        // Falls back to the fixed 07:00 AM text whenever DateUtil.formatTime returns null.
        binding.titleText.text = DateUtil.formatTime(context,
                chargingPreferences.departureHour, chargingPreferences.departureMinute) ?: "07:00 AM"
    }

    /**
     * A null DTO keeps the current working copy but still refreshes every control from it.
     */
    fun applyChargingPreferences(chargingPreferencesDto: ChargingPreferencesDto?) {
        if (chargingPreferencesDto != null) {
            chargingPreferences = chargingPreferencesDto
        }
        binding.toggleGroup.check(if (chargingPreferences.boostCharging) {
            R.id.mode_max_power
        } else {
            R.id.mode_savings
        })

        val selectedCustomerCar = customerCars.firstOrNull() { car ->
            car.id == chargingPreferences.customerCarId
        }

        // A car matching the stored customerCarId is shown. Otherwise the first car is shown, and
        // its id, when present, is written back so that the socket save sends it. With no cars
        // loaded, nothing is selected.
        if (selectedCustomerCar != null) {
            selectCar(selectedCustomerCar)
        } else {
            customerCars.firstOrNull()?.let { car ->
                car.id?.let { id -> chargingPreferences.customerCarId = id }
                selectCar(car)
            }
        }

        (binding.inputLayout.editText as? MaterialAutoCompleteTextView)?.let { editText ->
            with(editText) {
                // The item texts follow batteryLevels order, so a clicked position is also an
                // index into batteryLevels.
                setSimpleItems(batteryLevels.map { it.text }.toTypedArray())
                setText(chargingPreferences.startBatteryLevel.text, false)
                // postValue sets the index on the main thread later, and save reads this index,
                // not the text shown.
                viewModel.batteryLevel.postValue(batteryLevels.indexOf(
                        chargingPreferences.startBatteryLevel))
                setOnItemClickListener { _, _, position, _ ->
                    viewModel.batteryLevel.postValue(position)
                }
            }
        }
        updateDepartureTime()
    }

    /**
     * An empty list shows an alert with texts for the current mode and leaves the stored
     * customerCars unchanged.
     */
    fun populateCarList(customerCars: List<CustomerCarDto>) {
        if (customerCars.isEmpty()) {
            val title = if (isActiveSocketSession)
                R.string.smart_charging_active_vehicle_missed
            else R.string.smart_charging_vehicle_missed

            val message = if (isActiveSocketSession)
                R.string.smart_charging_active_vehicle_missed_message
            else R.string.smart_charging_vehicle_missed_message

            displayFactory.createAlertDialog(context, title, message, ChargingApiCallback(this, 0))
        } else {
            this.customerCars = customerCars

            (binding.secondInputLayout.editText as? MaterialAutoCompleteTextView)?.let { editText ->
                with(editText) {
                    // Each label is the model name and the plate, with an empty string for a
                    // missing plate. selectCar builds the same text, so the shown selection
                    // matches an item.
                    setSimpleItems(this@SmartChargingDefaultPageFragment.customerCars.map {
                        car -> "${car.carModelName} ${car.licensePlateNumber?: ""}" }.toTypedArray())

                    // Click positions index into the stored list, and a car without an id leaves
                    // customerCarId unchanged.
                    setOnItemClickListener { _, _, position, _ ->
                        this@SmartChargingDefaultPageFragment.customerCars[position].id?.let { id ->
                            chargingPreferences.customerCarId = id
                        }
                    }
                    // The click listener is set before this point, so it is attached in every
                    // case. With exactly one car, the field and the content layout are disabled.
                    if (this@SmartChargingDefaultPageFragment.customerCars.size > 1) return

                    this@SmartChargingDefaultPageFragment.binding.secondInputLayout.isEnabled = false
                    this@SmartChargingDefaultPageFragment.binding.contentLayout.isEnabled = false
                }
            }
        }
    }

    /**
     * Only sets the shown text and never changes chargingPreferences.customerCarId, so callers
     * must set the id themselves.
     */
    fun selectCar(customerCarDto: CustomerCarDto) {
        (binding.secondInputLayout.editText as? MaterialAutoCompleteTextView)?.let { editText ->
            with(editText) {
                setText("${customerCarDto.carModelName} ${customerCarDto.licensePlateNumber?: ""}", false)
            }
        }
    }

    override fun updateViewWithApiServiceStatus(status: Boolean) {
    }

}
