/*
 * Keeps the views of a vehicle form (color, manufacturer, model and year spinners, a license plate
 * text field, a switch, a button and three layouts) in step with LiveData held by a VehiclePageVM,
 * in both directions. Each observed LiveData or StateField gets a slot number; when it changes,
 * onFieldChange routes to a helper that ORs that slot's bit into dirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the flags, re-reads only the values whose bits are set,
 * re-registers their observers and writes only the views those bits affect. The
 * InverseBindingListener fields carry user edits back into the view model and are attached only on
 * a full rebind. dirtyFlags is the one piece of shared state, and every read or write of it is
 * made under synchronized(this).
 */
package com.zalvadex.mobile.android.driver.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.core.view.ValidatedSpinner
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ZalvadexEditTextBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.SwitchViewBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ValidatedSpinnerBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageVM
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.CarColor
import com.zalvadex.mobile.core.model.api.user.CarModelDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.rey.material.widget.Button
import com.rey.material.widget.Switch

/**
 * The superclass receives each view from the array that mapBindings fills, picked by its slot
 * index; slot 0, the root LinearLayout, is not passed up and only has its tag cleared in init.
 */
class ActivityVehiclePageBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ActivityVehiclePageBinding(
    bindingComponent,
    root,
    bindings[6] as LinearLayout?,
    bindings[4] as LinearLayout?,
    bindings[8] as LinearLayout?,
    bindings[7] as ValidatedSpinner?,
    bindings[10] as Button?,
    bindings[9] as Switch?,
    bindings[5] as ZalvadexEditText?,
    bindings[1] as ValidatedSpinner?,
    bindings[2] as ValidatedSpinner?,
    bindings[3] as ValidatedSpinner?
) {
    /**
     * mapBindings walks the inflated root and returns an array of 11 entries, one per slot 0..10,
     * which the primary constructor unpacks by index.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent,
        root,
        11,
        null,
        null
    ))

    // Two-way binding listeners pushing the views' values back into the view model.
    val colorSpinnerListener: InverseBindingListener = object : InverseBindingListener {
        // Reads the color spinner's selection and stores it in viewModel.colorField.value. If
        // viewModel, colorField or its value LiveData is null, the edit is dropped without an
        // error. The cast throws ClassCastException if the selected item is neither a CarColor nor
        // null.
        override fun onChange() {
            val binding: ActivityVehiclePageBinding = this@ActivityVehiclePageBindingImpl
            val selected = ValidatedSpinnerBinding.getSpinnerSelection<Any>(binding.colorSpinner)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val stateField = viewModel.colorField
                if (stateField != null) {
                    val valueData = stateField.value
                    if (valueData != null) {
                        // This write notifies the observer in slot 22, which sets bit 0x400000, so
                        // the next pass re-applies the colors list and this selection to the
                        // spinner.
                        valueData.value = selected as CarColor?
                    }
                }
            }
        }
    }

    /**
     * Attached to the switch on a full rebind. It copies isChecked into viewModel.isMine, and the
     * change comes back through slot 24 (bit 0x1000000) as setChecked on the next pass.
     */
    val switchListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityVehiclePageBinding = this@ActivityVehiclePageBindingImpl
            val checked = binding.isMineSwitch.isChecked
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val isMineData = viewModel.isMine
                if (isMineData != null) {
                    isMineData.value = checked
                }
            }
        }
    }

    /**
     * Passed to setTextWatcher as its only callback, so it runs on each text change and writes the
     * string into licensePlateField.value. That notifies slot 9 (bit 0x200), and the next pass
     * calls TextViewBindingAdapter.setText, which leaves the view alone when the text is
     * unchanged. This keeps typing from looping back into the field.
     */
    val textListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityVehiclePageBinding = this@ActivityVehiclePageBindingImpl
            val text = TextViewBindingAdapter.getTextString(binding.licensePlateEditText)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val stateField = viewModel.licensePlateField
                if (stateField != null) {
                    val valueData = stateField.value
                    if (valueData != null) {
                        valueData.value = text
                    }
                }
            }
        }
    }

    /**
     * Same walk as the color listener, for the manufacturer spinner. The selection must be a
     * CarModelManufacturerDto or null, or the cast throws. The write comes back through slot 12
     * (bit 0x1000).
     */
    val manufacturerSpinnerListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityVehiclePageBinding = this@ActivityVehiclePageBindingImpl
            val selected = ValidatedSpinnerBinding.getSpinnerSelection<Any>(binding.manufacturerSpinner)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val stateField = viewModel.manufacturerField
                if (stateField != null) {
                    val valueData = stateField.value
                    if (valueData != null) {
                        valueData.value = selected as CarModelManufacturerDto?
                    }
                }
            }
        }
    }

    /**
     * Model spinner counterpart. The selection is cast to CarModelDto, and the write comes back
     * through slot 8 (bit 0x100), which also re-reads carModels for the selection call.
     */
    val modelSpinnerListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityVehiclePageBinding = this@ActivityVehiclePageBindingImpl
            val selected = ValidatedSpinnerBinding.getSpinnerSelection<Any>(binding.modelSpinner)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val stateField = viewModel.modelField
                if (stateField != null) {
                    val valueData = stateField.value
                    if (valueData != null) {
                        valueData.value = selected as CarModelDto?
                    }
                }
            }
        }
    }

    /**
     * Year spinner counterpart. Its items are handled as String, and the write comes back through
     * slot 21 (bit 0x200000).
     */
    val stringSpinnerListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityVehiclePageBinding = this@ActivityVehiclePageBindingImpl
            val selected = ValidatedSpinnerBinding.getSpinnerSelection<Any>(binding.yearSpinner)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val stateField = viewModel.yearField
                if (stateField != null) {
                    val valueData = stateField.value
                    if (valueData != null) {
                        valueData.value = selected as String?
                    }
                }
            }
        }
    }

    // One bit per observed field; 0x8000000 is the view model variable, 0x10000000 a full rebind.
    var dirtyFlags: Long = -1L

    /**
     * mapBindings finds views by their tags, so these are cleared once the views are mapped. The
     * root is tagged with this binding so it can be looked up from the view. invalidateAll then
     * replaces the starting value of -1 (all bits set) with only the full-rebind bit and schedules
     * the first pass.
     */
    init {
        colorLayout.setTag(null)
        licensePlateLayout.setTag(null)
        actionsLayout.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        colorSpinner.setTag(null)
        deleteButton.setTag(null)
        isMineSwitch.setTag(null)
        licensePlateEditText.setTag(null)
        manufacturerSpinner.setTag(null)
        modelSpinner.setTag(null)
        yearSpinner.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Each onChange helper handles one observer slot, and its bit is 1 shl slot: here slot 17
     * gives 0x20000. For fieldId 0 it ORs that bit in and returns true so a rebind is requested;
     * any other fieldId changes nothing and returns false. Bit 0x20000 only drives deleteButton
     * visibility.
     */
    fun onChangeActionsVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 6, bit 0x40. It re-reads canEdit and canDelete, then updates the enabled state of the
     * five inputs and of the model spinner.
     */
    fun onChangeCanEdit(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    /**
     * Slot 24, bit 0x1000000. It re-reads isMine and calls setChecked on the switch.
     */
    fun onChangeIsMine(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1000000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 11, bit 0x800. It re-reads optionalLabel and rewrites the license plate field's helper
     * text.
     */
    fun onChangeOptionalLabel(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x800L
                return true
            }
        }
        return false
    }

    /**
     * Slot 2, bit 4, set when the StateField object itself reports a change. The next pass
     * re-reads both its errors and its value, so setErrors and setText both run.
     */
    fun onChangeLicensePlateField(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
                return true
            }
        }
        return false
    }

    /**
     * Slot 9, bit 0x200. The next pass re-reads only the plate value and calls setText, leaving
     * the shown errors untouched.
     */
    fun onChangeLicensePlateValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x200L
                return true
            }
        }
        return false
    }

    /**
     * Slot 5, bit 0x20. The next pass re-reads only the plate errors and calls setErrors.
     */
    fun onChangeLicensePlateErrors(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    /**
     * Slot 15, bit 0x8000. The myCarFieldVisibility value drives actionsLayout's visibility.
     */
    fun onChangeMyCarFieldVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 19, bit 0x80000. It shares its read mask with canEdit, so both are re-read and the
     * model spinner's canEdit && canDelete is worked out from current values.
     */
    fun onChangeCanDelete(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 14, bit 0x4000. Like the other StateField slots, it re-reads the field's errors and
     * value. It also re-reads the colors list, because the selection call needs list and value
     * together.
     */
    fun onChangeColorField(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 22, bit 0x400000. It falls in colorDirty, so the colors list and the value are re-read
     * and setSpinnerInitialSelection runs on the color spinner.
     */
    fun onChangeColorValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x400000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 1, bit 2. The next pass re-reads only the color errors and calls showSpinnerError on
     * the color spinner.
     */
    fun onChangeColorErrors(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
                return true
            }
        }
        return false
    }

    /**
     * Slot 16, bit 0x10000. It drives licensePlateLayout's visibility.
     */
    fun onChangeLicensePlateFieldVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 3, bit 8. The next pass re-reads the manufacturer value, its errors and the
     * manufacturers list.
     */
    fun onChangeManufacturerField(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
                return true
            }
        }
        return false
    }

    /**
     * Slot 12, bit 0x1000. The next pass re-reads the manufacturers list and value and re-applies
     * the selection.
     */
    fun onChangeManufacturerValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 25, bit 0x2000000. The next pass re-reads only the manufacturer errors and shows them
     * on the manufacturer spinner.
     */
    fun onChangeManufacturerErrors(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2000000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 4, bit 0x10. The next pass re-reads the model value, model errors and carModels.
     */
    fun onChangeModelField(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    /**
     * Slot 8, bit 0x100. The next pass re-reads the model value with carModels and re-applies the
     * model selection.
     */
    fun onChangeModelValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100L
                return true
            }
        }
        return false
    }

    /**
     * Slot 20, bit 0x100000. The next pass re-reads only the model errors.
     */
    fun onChangeModelErrors(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 26, bit 0x4000000. It is part of every year mask, so carYears, the year errors and the
     * year value are all re-read.
     */
    fun onChangeYearField(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4000000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 21, bit 0x200000. It falls in yearDirty, so carYears and the year value are re-read
     * together.
     */
    fun onChangeYearValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x200000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 13, bit 0x2000. The next pass re-reads only the year errors.
     */
    fun onChangeYearErrors(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 10, bit 0x400. It also re-reads yearField and its value, because
     * setSpinnerInitialSelection needs the list and the current year together.
     */
    fun onChangeCarYears(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x400L
                return true
            }
        }
        return false
    }

    /**
     * Runs in two phases. First it reads values out of the view model, each guarded by a mask of
     * the dirty bits that affect it, and values not read stay null, 0 or false. Then it writes
     * views, each guarded by a mask. Each view write below fires only on bits that also caused its
     * values to be read, so views that were not re-read never receive those placeholders. A new
     * observed value needs its own slot, its bit in the matching read and write masks, and a case
     * in onFieldChange.
     */
    override fun executeBindings() {
        // The flags are taken and zeroed under the lock, so a change that arrives while this pass
        // runs sets a fresh bit for the next pass instead of being lost.
        val dirty: Long = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        // Copied once so every read in this pass uses the same view model. When it is null, every
        // read below produces null, 0 or false.
        val viewModel = viewModel
        // A var with a null default, because it is assigned only when the year value LiveData
        // exists.
        var yearValue: String? = null
        val canEdit: Boolean
        val yearErrors: ArrayList<*>?
        val licensePlateText: String?
        val modelValue: CarModelDto?
        val manufacturerValue: CarModelManufacturerDto?
        val manufacturers: List<CarModelManufacturerDto?>?
        val modelErrors: ArrayList<*>?
        val carYears: ArrayList<String?>?
        val optionalLabel: Int?
        val colors: List<CarColor>?
        val licensePlateFieldVisibility: Int
        val actionsVisibility: Int
        val colorFieldVisibility: Int
        val carModels: List<CarModelDto?>?
        val isMine: Boolean
        val colorValue: CarColor?
        val licensePlateErrors: ArrayList<*>?
        val colorErrors: ArrayList<*>?
        val myCarFieldVisibility: Int
        val manufacturerErrors: ArrayList<*>?
        val canDelete: Boolean
        // Mask 0x1fffffff covers bits 0 to 28, which includes every slot bit plus the view model
        // and full-rebind bits. With none of them set, the else branch sets every local to its
        // default, and none of the guarded writes below fire.
        if ((dirty and 0x1fffffffL) != 0L) {
            // colorDirty combines the colors list (1), colorField (0x4000) and color value
            // (0x400000) bits with the view model and rebind bits. It guards both the list read
            // here and the value read further down, and it matches the write mask for the color
            // selection.
            val colorDirty = dirty and 0x18404001L
            if (colorDirty != 0L) {
                val colorsData = if (viewModel != null) viewModel.colorsList else null
                // updateLiveDataRegistration points slot 0 at the current LiveData and drops the
                // observer on any earlier one. Because of this, a new view model moves all
                // observation over to its own objects.
                updateLiveDataRegistration(0, colorsData)
                colors = if (colorsData != null) colorsData.value else null
            } else {
                colors = null
            }
            // 0x18000224 combines the field (4), errors (0x20) and value (0x200) bits. The nested
            // masks then re-read only the part that changed. For example, dirty = 0x200 enters
            // here, skips the errors read (0x18000024 & 0x200 = 0), reads the text, and later only
            // setText runs.
            if ((dirty and 0x18000224L) != 0L) {
                val licensePlateField = if (viewModel != null) viewModel.licensePlateField else null
                // Observing the StateField itself means a change to the field object (bit 4)
                // re-reads both of its children.
                updateRegistration(2, licensePlateField)
                if ((dirty and 0x18000024L) != 0L) {
                    val errorsData = if (licensePlateField != null) licensePlateField.errors else null
                    updateLiveDataRegistration(5, errorsData)
                    licensePlateErrors = if (errorsData != null) errorsData.value as ArrayList<*>? else null
                } else {
                    licensePlateErrors = null
                }
                if ((dirty and 0x18000204L) != 0L) {
                    val valueData = if (licensePlateField != null) licensePlateField.value else null
                    updateLiveDataRegistration(9, valueData)
                    licensePlateText = if (valueData != null) valueData.value as String? else null
                } else {
                    licensePlateText = null
                }
            } else {
                licensePlateText = null
                licensePlateErrors = null
            }
            // 0x1a001088 combines the field (8), manufacturers (0x80), value (0x1000) and errors
            // (0x2000000) bits. The value read also includes the list bit, because setting the
            // selection needs both.
            if ((dirty and 0x1a001088L) != 0L) {
                val manufacturerField = if (viewModel != null) viewModel.manufacturerField else null
                updateRegistration(3, manufacturerField)
                if ((dirty and 0x18001088L) != 0L) {
                    val valueData = if (manufacturerField != null) manufacturerField.value else null
                    updateLiveDataRegistration(12, valueData)
                    manufacturerValue = if (valueData != null) valueData.value as CarModelManufacturerDto? else null
                } else {
                    manufacturerValue = null
                }
                if ((dirty and 0x1a000008L) != 0L) {
                    val errorsData = if (manufacturerField != null) manufacturerField.errors else null
                    updateLiveDataRegistration(25, errorsData)
                    manufacturerErrors = if (errorsData != null) errorsData.value as ArrayList<*>? else null
                } else {
                    manufacturerErrors = null
                }
            } else {
                manufacturerValue = null
                manufacturerErrors = null
            }
            // 0x18900110 combines the field (0x10), value (0x100), errors (0x100000) and carModels
            // (0x800000) bits.
            if ((dirty and 0x18900110L) != 0L) {
                val modelField = if (viewModel != null) viewModel.modelField else null
                updateRegistration(4, modelField)
                if ((dirty and 0x18800110L) != 0L) {
                    val valueData = if (modelField != null) modelField.value else null
                    updateLiveDataRegistration(8, valueData)
                    modelValue = if (valueData != null) valueData.value as CarModelDto? else null
                } else {
                    modelValue = null
                }
                if ((dirty and 0x18100010L) != 0L) {
                    val errorsData = if (modelField != null) modelField.errors else null
                    updateLiveDataRegistration(20, errorsData)
                    modelErrors = if (errorsData != null) errorsData.value as ArrayList<*>? else null
                } else {
                    modelErrors = null
                }
            } else {
                modelValue = null
                modelErrors = null
            }
            // This mask includes canDelete's bit 0x80000, so a canDelete change also re-reads
            // canEdit.
            if ((dirty and 0x18080040L) != 0L) {
                val canEditData = if (viewModel != null) viewModel.canEdit else null
                updateLiveDataRegistration(6, canEditData)
                // safeUnbox turns a null Boolean into false, so a missing or empty canEdit
                // disables the inputs.
                canEdit = ViewDataBinding.safeUnbox(if (canEditData != null) canEditData.value else null)
            } else {
                canEdit = false
            }
            // The same mask as the manufacturer value read, so the list and the selected item are
            // always fetched together.
            if ((dirty and 0x18001088L) != 0L) {
                val manufacturersData = if (viewModel != null) viewModel.manufacturers else null
                updateLiveDataRegistration(7, manufacturersData)
                manufacturers = if (manufacturersData != null) manufacturersData.value else null
            } else {
                manufacturers = null
            }
            // yearDirty covers carYears (0x400), the year value (0x200000), yearField (0x4000000)
            // and the view model and rebind bits. It guards the list read here, the value read
            // below and the year selection write.
            val yearDirty = dirty and 0x1c200400L
            if (yearDirty != 0L) {
                val carYearsData = if (viewModel != null) viewModel.carYears else null
                updateLiveDataRegistration(10, carYearsData)
                carYears = if (carYearsData != null) carYearsData.value else null
            } else {
                carYears = null
            }
            if ((dirty and 0x18000800L) != 0L) {
                val optionalLabelData = if (viewModel != null) viewModel.optionalLabel else null
                updateLiveDataRegistration(11, optionalLabelData)
                optionalLabel = if (optionalLabelData != null) optionalLabelData.value else null
            } else {
                optionalLabel = null
            }
            // Adds the color errors bit 2 to colorDirty, so any color-related bit re-registers
            // slot 14.
            if ((dirty and 0x18404003L) != 0L) {
                val colorField = if (viewModel != null) viewModel.colorField else null
                updateRegistration(14, colorField)
                if ((dirty and 0x18004002L) != 0L) {
                    val errorsData = if (colorField != null) colorField.errors else null
                    updateLiveDataRegistration(1, errorsData)
                    colorErrors = if (errorsData != null) errorsData.value as ArrayList<*>? else null
                } else {
                    colorErrors = null
                }
                // The value uses the same colorDirty mask as the colors list, so the two reach
                // setSpinnerInitialSelection together.
                if (colorDirty != 0L) {
                    val valueData = if (colorField != null) colorField.value else null
                    updateLiveDataRegistration(22, valueData)
                    colorValue = if (valueData != null) valueData.value as CarColor? else null
                } else {
                    colorValue = null
                }
            } else {
                colorErrors = null
                colorValue = null
            }
            // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so a null
            // visibility LiveData leaves its view shown.
            if ((dirty and 0x18008000L) != 0L) {
                val visibilityData = if (viewModel != null) viewModel.myCarFieldVisibility else null
                updateLiveDataRegistration(15, visibilityData)
                myCarFieldVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value else null)
            } else {
                myCarFieldVisibility = 0
            }
            if ((dirty and 0x18010000L) != 0L) {
                val visibilityData = if (viewModel != null) viewModel.licensePlateFieldVisibility else null
                updateLiveDataRegistration(16, visibilityData)
                licensePlateFieldVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value else null)
            } else {
                licensePlateFieldVisibility = 0
            }
            if ((dirty and 0x18020000L) != 0L) {
                val visibilityData = if (viewModel != null) viewModel.actionsVisibility else null
                updateLiveDataRegistration(17, visibilityData)
                actionsVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value else null)
            } else {
                actionsVisibility = 0
            }
            if ((dirty and 0x18040000L) != 0L) {
                val visibilityData = if (viewModel != null) viewModel.colorFieldVisibility else null
                updateLiveDataRegistration(18, visibilityData)
                colorFieldVisibility = ViewDataBinding.safeUnbox(if (visibilityData != null) visibilityData.value else null)
            } else {
                colorFieldVisibility = 0
            }
            if ((dirty and 0x18080040L) != 0L) {
                val canDeleteData = if (viewModel != null) viewModel.canDelete else null
                updateLiveDataRegistration(19, canDeleteData)
                canDelete = ViewDataBinding.safeUnbox(if (canDeleteData != null) canDeleteData.value else null)
            } else {
                canDelete = false
            }
            // Slot 23 holds a KotlinLiveData, read through getValue.
            if ((dirty and 0x18800110L) != 0L) {
                val carModelsData = if (viewModel != null) viewModel.carModels else null
                updateLiveDataRegistration(23, carModelsData)
                carModels = if (carModelsData != null) carModelsData.getValue() else null
            } else {
                carModels = null
            }
            if ((dirty and 0x19000000L) != 0L) {
                val isMineData = if (viewModel != null) viewModel.isMine else null
                updateLiveDataRegistration(24, isMineData)
                isMine = ViewDataBinding.safeUnbox(if (isMineData != null) isMineData.value else null)
            } else {
                isMine = false
            }
            // 0x1c202400 covers yearField, carYears, the year value and the year errors bits, so
            // any of them re-registers slot 26.
            if ((dirty and 0x1c202400L) != 0L) {
                val yearField = if (viewModel != null) viewModel.yearField else null
                updateRegistration(26, yearField)
                if ((dirty and 0x1c002000L) != 0L) {
                    val errorsData = if (yearField != null) yearField.errors else null
                    updateLiveDataRegistration(13, errorsData)
                    yearErrors = if (errorsData != null) errorsData.value as ArrayList<*>? else null
                } else {
                    yearErrors = null
                }
                if (yearDirty != 0L) {
                    val valueData = if (yearField != null) yearField.value else null
                    updateLiveDataRegistration(21, valueData)
                    // When yearField or its value is null, yearValue keeps its null default and
                    // the year spinner gets a null selection.
                    if (valueData != null) {
                        yearValue = valueData.value as String?
                    }
                }
            } else {
                yearErrors = null
            }
        } else {
            // Nothing relevant is dirty; the defaults only satisfy the vals and are never written
            // to views, because every write mask needs a bit from 0x1fffffff.
            optionalLabel = null
            colorErrors = null
            colors = null
            manufacturerErrors = null
            colorValue = null
            licensePlateErrors = null
            licensePlateText = null
            manufacturerValue = null
            manufacturers = null
            modelErrors = null
            carModels = null
            modelValue = null
            yearErrors = null
            yearValue = null
            carYears = null
            licensePlateFieldVisibility = 0
            colorFieldVisibility = 0
            myCarFieldVisibility = 0
            actionsVisibility = 0
            isMine = false
            canEdit = false
            canDelete = false
        }
        // colorFieldVisibility sets colorLayout; the values are View visibility constants passed
        // through unchanged.
        if ((dirty and 0x18040000L) != 0L) {
            colorLayout.setVisibility(colorFieldVisibility)
        }
        if ((dirty and 0x18010000L) != 0L) {
            licensePlateLayout.setVisibility(licensePlateFieldVisibility)
        }
        // actionsLayout follows myCarFieldVisibility (slot 15), while deleteButton follows
        // actionsVisibility (slot 17).
        if ((dirty and 0x18008000L) != 0L) {
            actionsLayout.setVisibility(myCarFieldVisibility)
        }
        // canEdit switches focusable, clickable and enabled together on five inputs; the model
        // spinner is handled separately below.
        if ((dirty and 0x18000040L) != 0L) {
            colorSpinner.setFocusable(canEdit)
            colorSpinner.setClickable(canEdit)
            colorSpinner.setEnabled(canEdit)
            isMineSwitch.setFocusable(canEdit)
            isMineSwitch.setClickable(canEdit)
            isMineSwitch.setEnabled(canEdit)
            licensePlateEditText.setFocusable(canEdit)
            licensePlateEditText.setClickable(canEdit)
            licensePlateEditText.setEnabled(canEdit)
            manufacturerSpinner.setFocusable(canEdit)
            manufacturerSpinner.setClickable(canEdit)
            manufacturerSpinner.setEnabled(canEdit)
            yearSpinner.setFocusable(canEdit)
            yearSpinner.setClickable(canEdit)
            yearSpinner.setEnabled(canEdit)
        }
        if ((dirty and 0x18004002L) != 0L) {
            ValidatedSpinnerBinding.showSpinnerError(colorSpinner, colorErrors)
        }
        // Listeners are attached only on the full-rebind bit, so setVariable's bit does not attach
        // them again. They read viewModel each time they fire, so they follow a newly set view
        // model.
        if ((dirty and 0x10000000L) != 0L) {
            ValidatedSpinnerBinding.bindSelectionListener(colorSpinner, colorSpinnerListener)
            SwitchViewBinding.bindChecked(isMineSwitch, switchListener)
            TextViewBindingAdapter.setTextWatcher(licensePlateEditText, null, null, null, textListener)
            ValidatedSpinnerBinding.bindSelectionListener(manufacturerSpinner, manufacturerSpinnerListener)
            ValidatedSpinnerBinding.bindSelectionListener(modelSpinner, modelSpinnerListener)
            ValidatedSpinnerBinding.bindSelectionListener(yearSpinner, stringSpinnerListener)
        }
        if ((dirty and 0x18404001L) != 0L) {
            // Receives both the list of choices and the current value, so it can select the
            // matching item.
            ValidatedSpinnerBinding.setSpinnerInitialSelection(colorSpinner, colors, colorValue)
        }
        if ((dirty and 0x18020000L) != 0L) {
            deleteButton.setVisibility(actionsVisibility)
        }
        if ((dirty and 0x19000000L) != 0L) {
            isMineSwitch.setChecked(isMine)
        }
        if ((dirty and 0x18000024L) != 0L) {
            ZalvadexEditTextBinding.setErrors(licensePlateEditText, licensePlateErrors)
        }
        if ((dirty and 0x18000204L) != 0L) {
            TextViewBindingAdapter.setText(licensePlateEditText, licensePlateText)
        }
        // Bit 0x800 only; a null label hides the helper text and clears it to an empty string.
        if ((dirty and 0x18000800L) != 0L) {
            val editText = licensePlateEditText
            // The helper text may be given as text or as a string resource id
            val helperText: Any? = optionalLabel
            if (helperText is String) {
                editText.setHelperText(helperText)
                editText.setHelperTextAlwaysShown(true)
            } else if (helperText is Int) {
                // context.getString throws Resources.NotFoundException if the Int is not a valid
                // string resource id.
                editText.setHelperText(editText.context.getString(helperText))
                editText.setHelperTextAlwaysShown(true)
            } else {
                editText.setHelperTextAlwaysShown(false)
                editText.setHelperText("")
            }
        }
        if ((dirty and 0x1a000008L) != 0L) {
            ValidatedSpinnerBinding.showSpinnerError(manufacturerSpinner, manufacturerErrors)
        }
        if ((dirty and 0x18001088L) != 0L) {
            ValidatedSpinnerBinding.setSpinnerInitialSelection(manufacturerSpinner, manufacturers, manufacturerValue)
        }
        // The model spinner needs canEdit (bit 0x40), like the other inputs, and canDelete (bit
        // 0x80000), which the page sets once the make's models are loaded.
        if ((dirty and 0x18080040L) != 0L) {
            modelSpinner.setFocusable(canEdit && canDelete)
            modelSpinner.setClickable(canEdit && canDelete)
            modelSpinner.setEnabled(canEdit && canDelete)
        }
        if ((dirty and 0x18100010L) != 0L) {
            ValidatedSpinnerBinding.showSpinnerError(modelSpinner, modelErrors)
        }
        if ((dirty and 0x18800110L) != 0L) {
            ValidatedSpinnerBinding.setSpinnerInitialSelection(modelSpinner, carModels, modelValue)
        }
        if ((dirty and 0x1c002000L) != 0L) {
            ValidatedSpinnerBinding.showSpinnerError(yearSpinner, yearErrors)
        }
        if ((dirty and 0x1c200400L) != 0L) {
            // Year items and the year value are Strings here, unlike the DTO-typed spinners.
            ValidatedSpinnerBinding.setSpinnerInitialSelection(yearSpinner, carYears, yearValue)
        }
    }

    /**
     * True while any bit is set, including the -1 value the flags hold before init runs
     * invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags rather than ORing into them. Every read and write mask includes
     * 0x10000000, so the next pass refreshes every view and attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10000000L
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
     * executeBindings. Each cast only asserts the observable's type and throws ClassCastException
     * on a mismatch, and unknown slots return false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // Slot 0 (the colors list, bit 1) is handled inline here rather than through a
                // helper method, with the same fieldId 0 rule.
                observable as MutableLiveData<*>?
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                        changed = true
                    }
                }
                return changed
            }
            1 -> {
                observable as MutableLiveData<*>?
                return onChangeColorErrors(fieldId)
            }
            2 -> {
                observable as StateField<*, *>?
                return onChangeLicensePlateField(fieldId)
            }
            3 -> {
                observable as StateField<*, *>?
                return onChangeManufacturerField(fieldId)
            }
            4 -> {
                observable as StateField<*, *>?
                return onChangeModelField(fieldId)
            }
            5 -> {
                observable as MutableLiveData<*>?
                return onChangeLicensePlateErrors(fieldId)
            }
            6 -> {
                observable as MutableLiveData<*>?
                return onChangeCanEdit(fieldId)
            }
            7 -> {
                observable as MutableLiveData<*>?
                return onChangeManufacturers(fieldId)
            }
            8 -> {
                observable as MutableLiveData<*>?
                return onChangeModelValue(fieldId)
            }
            9 -> {
                observable as MutableLiveData<*>?
                return onChangeLicensePlateValue(fieldId)
            }
            10 -> {
                observable as MutableLiveData<*>?
                return onChangeCarYears(fieldId)
            }
            11 -> {
                observable as MutableLiveData<*>?
                return onChangeOptionalLabel(fieldId)
            }
            12 -> {
                observable as MutableLiveData<*>?
                return onChangeManufacturerValue(fieldId)
            }
            13 -> {
                observable as MutableLiveData<*>?
                return onChangeYearErrors(fieldId)
            }
            14 -> {
                observable as StateField<*, *>?
                return onChangeColorField(fieldId)
            }
            15 -> {
                observable as MutableLiveData<*>?
                return onChangeMyCarFieldVisibility(fieldId)
            }
            16 -> {
                observable as MutableLiveData<*>?
                return onChangeLicensePlateFieldVisibility(fieldId)
            }
            17 -> {
                observable as MutableLiveData<*>?
                return onChangeActionsVisibility(fieldId)
            }
            18 -> {
                observable as MutableLiveData<*>?
                return onChangeColorFieldVisibility(fieldId)
            }
            19 -> {
                observable as MutableLiveData<*>?
                return onChangeCanDelete(fieldId)
            }
            20 -> {
                observable as MutableLiveData<*>?
                return onChangeModelErrors(fieldId)
            }
            21 -> {
                observable as MutableLiveData<*>?
                return onChangeYearValue(fieldId)
            }
            22 -> {
                observable as MutableLiveData<*>?
                return onChangeColorValue(fieldId)
            }
            // Unlike its neighbours, slot 23 is cast as KotlinLiveData, matching the carModels
            // registration.
            23 -> {
                observable as KotlinLiveData<*>?
                return onChangeCarModels(fieldId)
            }
            24 -> {
                observable as MutableLiveData<*>?
                return onChangeIsMine(fieldId)
            }
            25 -> {
                observable as MutableLiveData<*>?
                return onChangeManufacturerErrors(fieldId)
            }
            26 -> {
                observable as StateField<*, *>?
                return onChangeYearField(fieldId)
            }
        }
        return false
    }

    /**
     * variableId is not checked, so any id assigns the view model, and a value that is not a
     * VehiclePageVM throws ClassCastException. Bit 0x8000000 is in every read mask, so the next
     * pass re-reads and re-registers everything from the new model. It is not in the listener
     * mask, so the listeners are not attached again.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        viewModel = value as VehiclePageVM?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8000000L
        }
        notifyPropertyChanged(4)
        requestRebind()
        return true
    }

    /**
     * Slot 7, bit 0x80. It re-reads manufacturerField and its value with the new list and
     * re-applies the manufacturer selection.
     */
    fun onChangeManufacturers(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    /**
     * Slot 23, bit 0x800000. It re-reads the model value with the new carModels list and
     * re-applies the model selection.
     */
    fun onChangeCarModels(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x800000L
                return true
            }
        }
        return false
    }

    /**
     * Slot 18, bit 0x40000. It re-reads colorFieldVisibility and sets colorLayout's visibility.
     */
    fun onChangeColorFieldVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40000L
                return true
            }
        }
        return false
    }
}
