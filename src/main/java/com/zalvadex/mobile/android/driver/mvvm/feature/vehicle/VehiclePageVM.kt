/*
 * Backs a vehicle create and edit form. onCreate reads a CustomerCarDto from the intent and
 * derives the title, the permission flags and the set of required StateFields from it. It then
 * seeds manufacturers with one entry built from the car, so populateFields can fill the form at
 * once. Next it fetches all manufacturers, sorts them, puts a null entry first and calls
 * populateFields again. Form state lives in LiveData and StateField members that the screen
 * observes, and fetch errors go to errorTypeEvent or errorMsgEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.core.factory.VehicleYearsListFactory
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.validator.MinMaxLength
import com.zalvadex.mobile.android.driver.mvvm.validator.NotEmpty
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.CarColor
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.user.CarModelDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerCarService
import com.hadilq.liveevent.LiveEvent
import java.util.EnumSet
import javax.inject.Inject

/**
 * configManager flags are read while the properties initialise, so they fix field visibility and
 * plate validation for the lifetime of each instance.
 */
class VehiclePageVM @Inject constructor(val configManager: ConfigurationManager,
                                        val authService: AuthenticationService,
                                        val customerCarService: CustomerCarService,
                                        val carModelManufacturerService: CarModelManufacturerService,
                                        val preferencesService: SystemPreferencesService
) : ActivityVM() {

    val messageResId: MutableLiveData<Int> = MutableLiveData()
    val titleResId: MutableLiveData<Int> = MutableLiveData()

    /**
     * canEdit and canDelete start as true and false; onCreate recomputes them from the car's id,
     * the isMine flag and the paying-entity login.
     */
    val canEdit = MutableLiveData(true)
    val canDelete = MutableLiveData(false)
    val isMine = MutableLiveData(false)

    /**
     * Each visibility starts from the negated config hide flag; onCreate compares the colour and
     * plate values with View.VISIBLE to decide whether those fields become required.
     */
    val myCarFieldVisibility = MutableLiveData((!configManager.isHideMyCarField).toVisibility())
    val colorFieldVisibility = MutableLiveData((!configManager.isHideVehicleColorField).toVisibility())
    val actionsVisibility = MutableLiveData(View.GONE)
    val licensePlateFieldVisibility = MutableLiveData((!configManager.isHideVehicleLicensePlateField).toVisibility())

    val manufacturerField = StateField<CarModelManufacturerDto, Int>(NotEmpty(R.string.validation_car_manufacturer_required))
    val modelField = StateField<CarModelDto, Int>(NotEmpty(R.string.validation_car_model_required))
    val colorField = StateField<CarColor?, Int>(NotEmpty(R.string.validation_car_color_required))
    /**
     * A required plate gets MinMaxLength(5, 12) with a false last flag plus NotEmpty; otherwise it
     * gets only MinMaxLength(5, 12) with a true flag, because that flag is the negated
     * requirement.
     */
    val licensePlateField = StateField<String, Int>(
        *if (configManager.requireLicenseNumberOnVehicleRequired)
            arrayOf(
                MinMaxLength(5, 12, R.string.vehicle_license_plate_validation, !configManager.requireLicenseNumberOnVehicleRequired),
                NotEmpty(R.string.validation_license_plate_required)
            )
        else arrayOf(
            MinMaxLength(5, 12, R.string.vehicle_license_plate_validation, !configManager.requireLicenseNumberOnVehicleRequired)
        )
    )
    val optionalLabel = MutableLiveData<Int>()

    val yearField = StateField<String?, Int>(NotEmpty(R.string.validation_car_year_required))
    val manufacturers = MutableLiveData<List<CarModelManufacturerDto?>>()
    val carModels = KotlinLiveData(mutableListOf<CarModelDto?>())
    val carColors = MutableLiveData<List<CarColor?>>()
    val carYears = MutableLiveData<ArrayList<String?>>(ArrayList())
    val colorsList = MutableLiveData<List<CarColor>>(CarColor.values().toList())
    /**
     * onCreate replaces this with the intent car, a fresh DTO or the test-data car, and the
     * success handler of the manufacturer fetch reads it again.
     */
    var customerCar: CustomerCarDto = CustomerCarDto()
    /**
     * Keeps insertion order and starts with manufacturer and model; onCreate adds colour, plate
     * and year, and as a set it never holds the same field twice.
     */
    val requiredFields = linkedSetOf<StateField<*, *>>(manufacturerField, modelField)

    /**
     * Needs manufacturers filled first: the manufacturer is matched by id in that list, and the
     * model is searched in carModels only after a manufacturer matched, so an unmatched
     * manufacturer leaves both fields unset.
     */
    fun populateFields(customerCarDto: CustomerCarDto) {
        customerCarDto.carModelManufacturerId?.let { manufacturerId ->
            manufacturers.value?.find { it?.id == manufacturerId }?.let { manufacturerDto ->
                manufacturerField.setValue(manufacturerDto)
                customerCarDto.carModelId?.let { modelId ->
                    carModels.getValue().find { it?.id == modelId }?.let { modelDto ->
                        modelField.setValue(modelDto)
                    }
                }
            }
        }
        customerCarDto.licensePlateNumber?.let(licensePlateField::setValue)
        // Colour and year go through postValue, so they are applied later on the main thread,
        // unlike the setValue calls above; a null year is still posted.
        customerCarDto.carColor?.let(colorField.value::postValue)
        // A null isMine counts as false.
        isMine.value = customerCarDto.isMine == true
        yearField.value.postValue(customerCarDto.year)
    }

    /**
     * The error handler of the manufacturer fetch fires this with Unit.
     */
    val fetchCompleteEvent = LiveEvent<Unit>()

    override fun onCreate(bundle: Bundle?, intent: Intent?) {
        // The safe cast gives null when the extra is missing or is not a CustomerCarDto.
        val carDto: CustomerCarDto? = intent?.getSerializableExtra(CustomerCarDto.serializableExtraName) as? CustomerCarDto
        if (carDto == null) {
            AnalyticsUtil.get().log(DrAnalyticEvent.vehicle_new_page_show)
        } else {
            AnalyticsUtil.get().log(DrAnalyticEvent.vehicle_edit_page_show)
        }
        // Analytics checks the DTO and the title checks its id, so a DTO without an id logs the
        // edit event but shows the create title.
        if (carDto?.id == null) {
            titleResId.value = R.string.vehicle_create_title
        } else {
            titleResId.value = R.string.vehicle_update_title
        }

        // Both pickers get a null entry first, for example [null, then every CarColor in enum
        // order].
        carColors.value = ArrayList(EnumSet.allOf(CarColor::class.java)).apply { add(0, null) }
        carYears.value = ArrayList<String?>(VehicleYearsListFactory.getVehicleYears(configManager)).apply { add(0, null) }
        // With a saved bundle and an already populated view model this block is skipped:
        // customerCar keeps what it holds and nothing is fetched.
        if (bundle == null || manufacturers.value == null) {
            customerCar = carDto ?: CustomerCarDto()
            // Example: a new car (id null) gives canEdit true and, just below, canDelete false; an
            // existing car that is not marked mine is editable and deletable only with a
            // paying-entity login.
            canEdit.value = customerCar.id == null || authService.isLoggedInPayingEntity || customerCar.isMine == true
            canDelete.value = canEdit.value
            if (customerCar.id == null) {
                canDelete.value = false
            }
            // With test data enabled, the intent car is replaced by a fixed sample car with no id,
            // while canEdit and canDelete keep the values computed from the intent car.
            if (preferencesService.isTestDataEnabled) {
                customerCar = CustomerCarDto().apply {
                    carModelId = 1491L
                    carModelManufacturerId = 20L
                    year = "2012"
                    licensePlateNumber = "ABCD1234"
                    carColor = CarColor.GREEN
                }
            }
            // Required fields are added here: colour and plate when their fields are visible, year
            // in every case.
            if (colorFieldVisibility.value == View.VISIBLE) {
                requiredFields += colorField
            }
            if (!configManager.requireLicenseNumberOnVehicleRequired) {
                optionalLabel.value = R.string.common_optional_postfix
            }
            if (licensePlateFieldVisibility.value == View.VISIBLE) {
                requiredFields += licensePlateField
            }
            requiredFields += yearField
            // A one-entry manufacturer list built from the car's stored names and ids lets
            // populateFields match the manufacturer before the server list arrives.
            val carModelDto = CarModelDto(customerCar.carModelName, customerCar.carModelId)
            val carModelManufacturerDto = CarModelManufacturerDto(customerCar.carModelManufacturerName, customerCar.carModelManufacturerId)
                    .apply { carModelDtos = mutableListOf(carModelDto) }
            manufacturers.value = mutableListOf(carModelManufacturerDto)
            populateFields(customerCar)
            // The fetch callbacks switch simpleProgressEvent on and off, and success replaces the
            // one-entry list with the sorted server list.
            carModelManufacturerService.findAll(VMApiCallback<MutableList<CarModelManufacturerDto>>()
                    .progress { simpleProgressEvent.value = true }
                    .complete { simpleProgressEvent.value = false }
                    .success {
                        // The response must be non-null, and names that are compared with !! must
                        // be non-null; for example [bmw, Other, Audi] sorts case-insensitively to
                        // [Audi, bmw, Other].
                        val sorted = ArrayList(it!!)
                        // "Other" always sorts last
                        sorted.sortWith(Comparator { o1, o2 ->
                            when {
                                (o1.name == "Other") -> 1
                                (o2.name == "Other") -> -1
                                else -> o1.name!!.compareTo(o2.name!!, ignoreCase = true)
                            }
                        })
                        // Null goes at index 0, and carModels is reset to a single null before
                        // populateFields runs again against the fetched manufacturers.
                        val list: MutableList<CarModelManufacturerDto?> = ArrayList(sorted)
                        list.add(0, null)
                        carModels.value = mutableListOf(null)
                        manufacturers.value = list
                        populateFields(customerCar)
                    }
                    .error { type, msg ->
                        if (type == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                            errorTypeEvent.value = type
                        } else {
                            errorMsgEvent.value = R.string.register_vehicle_page_fetch_error
                        }
                        fetchCompleteEvent.value = Unit
                    }
            )
        }
        // Runs on every onCreate, restored or not: actions show for a car with an id when logged
        // in as a paying entity, or for any car marked mine.
        actionsVisibility.value = (((customerCar.id != null && authService.isLoggedInPayingEntity) || customerCar.isMine == true)).toVisibility()
    }

}
