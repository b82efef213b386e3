/*
 * Edits an existing customer car or creates a new one, using manufacturer, model, color and year
 * spinners plus a licence plate field, all held in the view model. Choosing a manufacturer
 * rebuilds the model list and makes the model required. The save item checks every required field,
 * copies the field values into the view model's customerCar and then calls update when the car has
 * an id, or create when it has none. Results come back through callback classes that share the
 * view model. A message from the view model closes the page after it is shown, and
 * fetchCompleteEvent finishes the activity.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityVehiclePageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter
import com.zalvadex.mobile.core.model.api.enums.CarColor
import com.zalvadex.mobile.core.model.api.user.CarModelDto
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.service.VMApiCallback
import dagger.android.AndroidInjection
import javax.inject.Inject
import listener.ActivityClickListener
import com.zalvadex.mobile.android.esb.driver.R

class VehiclePageActivity : BindingActivity<ActivityVehiclePageBinding, VehiclePageVM>() {
    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set in onCreateOptionsMenu so updateViewWithApiServiceStatus can toggle save; until the menu
     * exists it stays null and only the views are toggled.
     */
    private var saveMenuItem: MenuItem? = null

    override val layoutId: Int
        get() = R.layout.activity_vehicle_page

    override val viewModel: VehiclePageVM by viewModels { viewModelFactory }

    /**
     * The adapters are lazy, so each is built on first use in onCreate with the activity as its
     * context; getText returns null for a null item such as the blank model slot.
     */
    private val carModelsAdapter by lazy {
        object : TextFormatSpinnerItemAdapter<CarModelDto?>(this) {
            override fun getText(item: CarModelDto?): String? {
                return item?.name
            }
        }
    }

    private val carManufacturersAdapter by lazy {
        object : TextFormatSpinnerItemAdapter<CarModelManufacturerDto?>(this) {
            override fun getText(item: CarModelManufacturerDto?): String? {
                return item?.name
            }
        }
    }

    /**
     * Colors show their localized enum name from EnumUtil, which is also handed null items.
     */
    private val carColorsAdapter by lazy {
        object : TextFormatSpinnerItemAdapter<CarColor?>(this) {
            override fun getText(item: CarColor?): String {
                val carColor = item
                return EnumUtil.getLocalizedName(context, carColor)
            }
        }
    }

    /**
     * Years are plain strings and are shown as they are.
     */
    private val vehicleYearsAdapter by lazy {
        object : TextFormatSpinnerItemAdapter<String?>(this) {
            override fun getText(item: String?): String? {
                return item
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory, which the viewModels
        // delegate needs, is set before anything reads viewModel.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        // When the base class reports that creation should stop, no action bar setup, observers or
        // adapters are attached.
        if (shouldAbortCreation()) {
            return
        }

        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setDisplayShowHomeEnabled(true)
        }

        viewModel.titleResId.observe(this, Observer { setTitle(it) })

        // Every message is shown and then also takes the user back, so a success or error message
        // ends this page.
        viewModel.messageResId.observe(this, Observer {
            applicationDisplayFactory.showMessage(getString(it))
            onBackPressed()
        })

        // Manufacturer, model, color and year are always marked as required; the plate is marked
        // only when the config flag asks for it.
        ValidationPostfixUtil.setRequiredMarkers(
            true,
            binding.manufacturerSpinner,
            binding.modelSpinner,
            binding.colorSpinner,
            binding.yearSpinner
        )

        if (viewModel.configManager.requireLicenseNumberOnVehicleRequired) {
            ValidationPostfixUtil.setRequiredMarkers(true, binding.licensePlateEditText)
        }

        carManufacturersAdapter.setSpinner(binding.manufacturerSpinner)
        carModelsAdapter.setSpinner(binding.modelSpinner)
        carColorsAdapter.setSpinner(binding.colorSpinner)
        vehicleYearsAdapter.setSpinner(binding.yearSpinner)

        // The first model entry is a blank slot. With 3 models the spinner holds 4 items, with
        // null at index 0, so the user must pick one. A lone model is selected automatically, and
        // an empty list leaves the model unset. Clearing the manufacturer leaves only the blank
        // slot and disables delete.
        viewModel.manufacturerField.value.observe(this, Observer {
            if (it != null) {
                val carModels = ArrayList<CarModelDto?>(it.carModelDtos.orEmpty())

                // The model becomes a required field only after a manufacturer is chosen, so it
                // takes part in the validation done on save.
                viewModel.requiredFields.add(viewModel.modelField)

                if (carModels.size > 1) {
                    carModels.add(0, null)
                } else {
                    viewModel.modelField.setValue(carModels.singleOrNull())
                }

                viewModel.carModels.value = carModels
                viewModel.canDelete.value = true
            } else {
                viewModel.carModels.value = mutableListOf(null)
                viewModel.modelField.setValue(null)
                viewModel.canDelete.value = false
            }
        })

        binding.deleteButton.setOnClickListener(ActivityClickListener(this))

        // Any fetch-complete event closes the page, whatever its value is.
        viewModel.fetchCompleteEvent.observe(this, Observer {
            this.finish()
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared first so that inflating it again does not add a second save item.
        menu.clear()

        menuInflater.inflate(R.menu.save_menu, menu)

        saveMenuItem = menu.findItem(R.id.save_menu_button)

        // Save is shown for a paying entity, for a car whose isMine is true, or for a new car; an
        // existing car with isMine false or null is read-only to other users.
        val isLoggedInPayingEntity = viewModel.authService.isLoggedInPayingEntity()
        val savedCarIsMine = viewModel.customerCar.isMine == true
        val newCar = viewModel.customerCar.id == null

        saveMenuItem?.isVisible = isLoggedInPayingEntity || savedCarIsMine || newCar

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()

                true
            }

            R.id.save_menu_button -> {
                // Having an id means an existing car: the same test picks the analytics event here
                // and chooses update or create below.
                if (viewModel.customerCar.id != null) {
                    AnalyticsUtil.get().log(DrAnalyticEvent.vehicle_edit_page_save_button_click)
                } else {
                    AnalyticsUtil.get().log(DrAnalyticEvent.vehicle_new_page_save_button_click)
                }

                // forEach calls validate on every required field and keeps going after a failure,
                // so each field is checked.
                var isValid = true

                viewModel.requiredFields.forEach {
                    if (!it.validate()) {
                        isValid = false
                    }
                }

                if (isValid) {
                    with(viewModel) {

                        customerCar.carModelManufacturerId = manufacturerField.getValue()?.id
                        customerCar.carModelId = modelField.getValue()?.id
                        // An empty or blank plate is stored as null, not as text.
                        customerCar.licensePlateNumber =
                            licensePlateField.getValue().takeUnless { it.isNullOrBlank() }
                        customerCar.carColor = colorField.getValue()

                        // A visible switch decides directly. When it is GONE, a new car counts as
                        // mine and an existing car stays mine only if it already was; for example,
                        // id 5 with isMine null becomes false.
                        customerCar.isMine = if (myCarFieldVisibility.value != View.GONE) {
                            isMine.value == true
                        } else {
                            viewModel.customerCar.id == null || viewModel.customerCar.isMine == true
                        }

                        customerCar.year = yearField.getValue()

                        // An existing id leads to update; with no id the Elvis branch runs create,
                        // and both report back through callbacks that use this view model.
                        customerCar.id?.let {
                            customerCarService.updateCustomerCar(customerCar, VMApiCallback<CustomerCarDto>()
                                .progress(UpdateCustomerCarProgress(this))
                                .success(UpdateCustomerCarSuccess(this))
                                .error(UpdateCustomerCarError(this))
                                .complete(UpdateCustomerCarComplete(this)))
                        }
                            ?: customerCarService.createCustomerCar(customerCar, VMApiCallback<CustomerCarDto>()
                                .progress(CreateCustomerCarProgress(this))
                                .success(CreateCustomerCarSuccess(this))
                                .error(CreateCustomerCarError(this))
                                .complete(CreateCustomerCarComplete(this)))
                    }
                }

                // True is returned even when validation fails, so the click is consumed either
                // way.
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * This page is only for users who are logged in.
     */
    override fun requiresLoggedInAuthentication(): Boolean {
        return true
    }

    override fun updateViewWithApiServiceStatus(enabled: Boolean) {
        // lifecycleScope runs this on the main dispatcher by default, so the views are changed on
        // the main thread whichever thread reports the status.
        lifecycleScope.launch {
            saveMenuItem?.isEnabled = enabled
            binding.manufacturerSpinner.isEnabled = enabled
            binding.licensePlateEditText.isEnabled = enabled
            binding.colorSpinner.isEnabled = enabled
            binding.isMineSwitch.isEnabled = enabled
            binding.deleteButton.isEnabled = enabled
        }
    }
}
