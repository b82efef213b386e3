/*
 * Binds the login fragment's views to a LoginPageVM in both directions. The view model's LiveData
 * and two StateField objects set texts, error lists, visibilities, the button's enabled state and
 * the switch. Three InverseBindingListener objects copy edited text and the switch state back into
 * the model, and three OnClickListener callbacks route clicks to onItemClicked. Every source of
 * change sets one bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits and updates only the views whose masks match, registering each StateField before the
 * value and errors LiveData read through it.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData

import com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ZalvadexEditTextBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.SwitchViewBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText
import com.zalvadex.mobile.android.esb.driver.R
import com.rey.material.widget.Switch

/**
 * Slot 0 of bindings is the root RelativeLayout. Slots 1 to 9 fill the superclass's typed view
 * fields, in the order its constructor lists them.
 */
class FragmentLoginPageBindingImpl private constructor(
    component: DataBindingComponent?, view: View, bindings: Array<Any?>
) : FragmentLoginPageBinding(
    component, view,
    bindings[5] as Button,
    bindings[3] as ZalvadexEditText,
    bindings[6] as Button,
    bindings[4] as Switch,
    bindings[2] as ZalvadexEditText,
    bindings[8] as LinearLayout,
    bindings[9] as TextView,
    bindings[7] as TextView,
    bindings[1] as RelativeLayout
), OnClickListener.Listener {

    /**
     * mapBindings fills fourteen slots, 0 to 13. sViewsWithIds places four views found only by id
     * in slots 10 to 13, which are located but not passed on.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds)
    )

    companion object {

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.home_logo, 10)
            sViewsWithIds.put(R.id.fr_signin_content, 11)
            sViewsWithIds.put(R.id.fragment_sign_in_bottom_container, 12)
            sViewsWithIds.put(R.id.fragment_sign_in_register_container, 13)
        }
    }

    /**
     * Bits: 0x1 loadingVisibility, 0x2 passwordField.value, 0x4 ccpaText, 0x8 ccpaTextVisibility,
     * 0x10 isLoading, 0x20 emailField.value, 0x40 forgotPasswordText, 0x80 passwordField.errors,
     * 0x100 stayLoggedIn, 0x200 passwordField, 0x400 emailField.errors, 0x800 emailField, 0x1000
     * new view model, 0x2000 full rebind. It is declared above the init block, so invalidateAll's
     * value replaces the -1.
     */
    @JvmField
    var dirtyFlags: Long = -1
    // Inverse Binding Event Handlers

    val usernameInverseBindingListener = object : InverseBindingListener {
        // Runs on each text change of emailEditText and copies that text into
        // viewModel.passwordField.value. A null view model, field or LiveData anywhere along the
        // chain drops the edit without error.
        override fun onChange() {
            // Inverse of viewModel.passwordField.value

            val passwordFieldValue = TextViewBindingAdapter.getTextString(emailEditText)
            val viewModel = this@FragmentLoginPageBindingImpl.viewModel

            if (viewModel != null) {
                val viewModelPasswordField = viewModel.passwordField
                if (viewModelPasswordField != null) {
                    val viewModelPasswordFieldValue = viewModelPasswordField.value
                    if (viewModelPasswordFieldValue != null) {
                        // Setting the LiveData notifies its observer, which sets bit 0x2 and
                        // rebinds. TextViewBindingAdapter.setText then returns early because the
                        // EditText already holds that text, so the edit does not loop.
                        viewModelPasswordFieldValue.setValue(passwordFieldValue)
                    }
                }
            }


        }
    }
    val rememberMeInverseBindingListener = object : InverseBindingListener {
        // Attached by bindChecked during the full-rebind pass. It copies rememberSwitch.isChecked
        // into viewModel.stayLoggedIn and skips the write when the model or the LiveData is null.
        override fun onChange() {
            // Inverse of viewModel.stayLoggedIn

            val stayLoggedIn = rememberSwitch.isChecked
            val viewModel = this@FragmentLoginPageBindingImpl.viewModel

            if (viewModel != null) {
                val viewModelStayLoggedIn = viewModel.stayLoggedIn
                if (viewModelStayLoggedIn != null) {
                    viewModelStayLoggedIn.setValue(stayLoggedIn)
                }
            }
        }
    }
    val passwordInverseBindingListener = object : InverseBindingListener {
        // Runs on text changes of passwordEditText and copies that text into
        // viewModel.emailField.value, the same source executeBindings shows in passwordEditText. A
        // null anywhere along the chain drops the edit.
        override fun onChange() {
            // Inverse of viewModel.emailField.value

            val emailFieldValue = TextViewBindingAdapter.getTextString(passwordEditText)
            val viewModel = this@FragmentLoginPageBindingImpl.viewModel

            if (viewModel != null) {
                val viewModelEmailField = viewModel.emailField
                if (viewModelEmailField != null) {
                    val viewModelEmailFieldValue = viewModelEmailField.value
                    if (viewModelEmailFieldValue != null) {
                        viewModelEmailFieldValue.setValue(emailFieldValue)
                    }
                }
            }


        }
    }

    /**
     * Each callback carries the id that onItemClicked switches on: 1 goes to loginButton, 2 to
     * secondaryButton and 3 to subtitleText.
     */
    val mCallback2: OnClickListener
    val mCallback1: OnClickListener
    val mCallback3: OnClickListener

    init {

        this.loginButton.setTag(null)
        this.emailEditText.setTag(null)
        this.secondaryButton.setTag(null)
        this.rememberSwitch.setTag(null)
        this.passwordEditText.setTag(null)
        this.container.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        this.rootLayout.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // listeners
        mCallback2 = OnClickListener(this, 2)
        mCallback1 = OnClickListener(this, 1)
        mCallback3 = OnClickListener(this, 3)
        invalidateAll()
    }

    /**
     * Assigns 0x2000 instead of OR-ing. Every mask includes 0x2000, so one bit makes the next pass
     * read every property, and only this bit attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8192
        }
        requestRebind()
    }


    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * variableId is not checked. The value is cast to LoginPageVM, so another type throws and null
     * is allowed. Bit 0x1000 is in every read mask but not in the 0x2000 listener block. A new
     * model therefore gets fresh values and registrations, while the attached listeners keep
     * working because they read this.viewModel at event time.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.viewModel = variable as LoginPageVM?

        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1000L
        }
        notifyPropertyChanged(4)
        requestRebind()
        return true
    }

    /**
     * Slots follow the registration calls in executeBindings rather than the handler names: 1
     * passwordField.value, 3 ccpaTextVisibility, 4 isLoading, 5 emailField.value, 7
     * passwordField.errors, 9 passwordField, 10 emailField.errors, 11 emailField. Only fieldId 0
     * sets a bit; anything else returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {

            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }

            1 -> return onChangeViewModelUsernameText(fieldId)
            2 -> return onChangeViewModelTitleText(fieldId)
            3 -> return onChangeViewModelProgressVisibility(fieldId)
            4 -> return onChangeViewModelButtonEnabled(fieldId)
            5 -> return onChangeViewModelPasswordText(fieldId)
            6 -> return onChangeViewModelSubtitle(fieldId)
            7 -> return onChangeViewModelSecondaryText(fieldId)
            8 -> return onChangeViewModelRememberMe(fieldId)
            9 -> return onChangeViewModelUsernameField(fieldId)
            10 -> return onChangeViewModelPasswordErrors(fieldId)
            11 -> return onChangeViewModelPasswordField(fieldId)


        }

        return false
    }

    /**
     * Slot 1 is registered to passwordField.value, so bit 0x2 resets emailEditText's text from it.
     */
    fun onChangeViewModelUsernameText(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }

        }
        return false
    }

    fun onChangeViewModelTitleText(fieldId: Int): Boolean {

        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }

        }
        return false
    }


    fun onChangeViewModelProgressVisibility(fieldId: Int): Boolean {

        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }

        }
        return false
    }

    /**
     * Slot 4 is registered to isLoading; bit 0x10 updates loginButton's enabled state.
     */
    fun onChangeViewModelButtonEnabled(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }

        }
        return false
    }

    fun onChangeViewModelPasswordText(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }

        }
        return false
    }

    fun onChangeViewModelSubtitle(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x40L
                }
                return true
            }

        }
        return false
    }

    /**
     * Slot 7 holds passwordField.errors; bit 0x80 refreshes the error display on emailEditText.
     */
    fun onChangeViewModelSecondaryText(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x80L
                }
                return true
            }

        }
        return false
    }

    fun onChangeViewModelRememberMe(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x100L
                }
                return true
            }

        }
        return false
    }

    /**
     * Slot 9 is the passwordField StateField itself, registered with updateRegistration. Bit 0x200
     * re-reads its value and errors LiveData and re-binds emailEditText's focus listener.
     */
    fun onChangeViewModelUsernameField(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x200L
                }
                return true
            }

        }
        return false
    }

    fun onChangeViewModelPasswordErrors(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x400L
                }
                return true
            }

        }
        return false
    }

    /**
     * Slot 11 is the emailField StateField. Bit 0x800 re-reads its value and errors and re-binds
     * passwordEditText's focus listener.
     */
    fun onChangeViewModelPasswordField(fieldId: Int): Boolean {
        when (fieldId) {

            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x800L
                }
                return true
            }

        }
        return false
    }



    // Listener Stub Implementations

    override fun onItemClicked(position: Int) {
        // position is the id given to each OnClickListener: 1 submits the login, while 2 and 3
        // post Unit to signUpEvent and forgotPasswordEvent. Any other position, or a null view
        // model, does nothing.
        when (position) {

            1 -> {
                val viewModel = this.viewModel

                if (viewModel != null) {
                    viewModel.submitLogin()

                }


            }

            2 -> {
                val viewModel = this.viewModel

                if (viewModel != null) {
                    viewModel.signUpEvent.value = Unit

                }


            }

            3 -> {
                val viewModel = this.viewModel

                if (viewModel != null) {
                    viewModel.forgotPasswordEvent.value = Unit

                }


            }

        }

    }

    override fun executeBindings() {

        // Copying and clearing under the lock means changes raised during this pass set new bits
        // and schedule another pass.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0
            flags
        }
        var viewModelLoadingVisibility: KotlinLiveData<Int>? = null
        var viewModelLoadingVisibilityGetValue = 0
        var viewModelCcpaText: MutableLiveData<String>? = null
        var viewModelCcpaTextGetValue: String? = null
        var viewModelCcpaTextVisibility: MutableLiveData<Int>? = null
        var viewModelCcpaTextVisibilityGetValue = 0
        var viewModelButtonEnabled: MutableLiveData<Boolean>? = null
        var viewModelButtonEnabledGetValue = false
        var viewModelSubtitle: MutableLiveData<CharSequence>? = null
        var viewModelSubtitleGetValue: CharSequence? = null
        var viewModelRememberMe: MutableLiveData<Boolean>? = null
        var viewModelRememberMeGetValue = false
        var viewModelPasswordField: StateField<*, *>? = null
        var viewModelPasswordFieldValue: MutableLiveData<*>? = null
        var viewModelPasswordFieldValueGetValue: String? = null
        var viewModelPasswordFieldErrors: MutableLiveData<*>? = null
        var viewModelPasswordFieldErrorsGetValue: ArrayList<String>? = null
        var viewModelEmailField: StateField<*, *>? = null
        var viewModelEmailFieldValue: MutableLiveData<*>? = null
        var viewModelEmailFieldValueGetValue: String? = null
        var viewModelEmailFieldErrors: MutableLiveData<*>? = null
        var viewModelEmailFieldErrorsGetValue: ArrayList<String>? = null
        val viewModel = this.viewModel

        // Each block reads one property when its bit, 0x1000 or 0x2000 is set. For example, an
        // edit to stayLoggedIn sets 0x100; 0x100 and 0x3100 is nonzero, so only the stayLoggedIn
        // block and the rememberSwitch update run.
        if ((dirtyFlags and 0x3fffL) != 0L) {

            if ((dirtyFlags and 0x3001L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.loadingVisibility
                    viewModelLoadingVisibility = viewModel.loadingVisibility
                }
                updateLiveDataRegistration(0, viewModelLoadingVisibility)

                // safeUnbox maps a null Int to 0, which is View.VISIBLE, and a null Boolean to
                // false.
                viewModelLoadingVisibilityGetValue =
                    ViewDataBinding.safeUnbox(viewModelLoadingVisibility?.value)
            }

            if ((dirtyFlags and 0x3004L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.ccpaText
                    viewModelCcpaText = viewModel.ccpaText
                }
                updateLiveDataRegistration(2, viewModelCcpaText)

                if (viewModelCcpaText != null) {
                    viewModelCcpaTextGetValue = viewModelCcpaText.value
                }
            }
            if ((dirtyFlags and 0x3008L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.ccpaTextVisibility
                    viewModelCcpaTextVisibility = viewModel.ccpaTextVisibility
                }
                updateLiveDataRegistration(3, viewModelCcpaTextVisibility)

                viewModelCcpaTextVisibilityGetValue =
                    ViewDataBinding.safeUnbox(viewModelCcpaTextVisibility?.value)
            }
            if ((dirtyFlags and 0x3010L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelButtonEnabled = viewModel.isLoading
                }
                updateLiveDataRegistration(4, viewModelButtonEnabled)

                viewModelButtonEnabledGetValue =
                    ViewDataBinding.safeUnbox(viewModelButtonEnabled?.value)
            }
            if ((dirtyFlags and 0x3040L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.forgotPasswordText
                    viewModelSubtitle = viewModel.forgotPasswordText
                }
                updateLiveDataRegistration(6, viewModelSubtitle)

                if (viewModelSubtitle != null) {
                    viewModelSubtitleGetValue = viewModelSubtitle.value
                }
            }
            if ((dirtyFlags and 0x3100L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.stayLoggedIn
                    viewModelRememberMe = viewModel.stayLoggedIn
                }
                updateLiveDataRegistration(8, viewModelRememberMe)

                viewModelRememberMeGetValue =
                    ViewDataBinding.safeUnbox(viewModelRememberMe?.value)
            }

            // The outer mask 0x3282 also covers 0x2 and 0x80, so a change to the nested value or
            // errors LiveData re-reads passwordField first. The inner masks 0x3202 and 0x3280 then
            // pick which nested LiveData to re-register. For example, 0x80 alone skips the value
            // block, because 0x80 and 0x3202 is zero.
            if ((dirtyFlags and 0x3282L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.passwordField
                    viewModelPasswordField = viewModel.passwordField
                }
                // The StateField is watched as an observable object, separately from its LiveData.
                // A change it reports itself sets 0x200, which re-reads both value and errors.
                updateRegistration(9, viewModelPasswordField)

                if ((dirtyFlags and 0x3202L) != 0L) {
                    if (viewModelPasswordField != null) {
                        // read viewModel.passwordField.value
                        viewModelPasswordFieldValue = viewModelPasswordField.value
                    }
                    // Registering through the current field moves the observer to whatever
                    // LiveData passwordField now returns; a null field unregisters slot 1.
                    updateLiveDataRegistration(1, viewModelPasswordFieldValue)

                    if (viewModelPasswordFieldValue != null) {
                        viewModelPasswordFieldValueGetValue = viewModelPasswordFieldValue.value as String?
                    }
                }

                if ((dirtyFlags and 0x3280L) != 0L) {
                    if (viewModelPasswordField != null) {
                        // read viewModel.passwordField.errors
                        viewModelPasswordFieldErrors = viewModelPasswordField.errors
                    }
                    updateLiveDataRegistration(7, viewModelPasswordFieldErrors)

                    if (viewModelPasswordFieldErrors != null) {
                        @Suppress("UNCHECKED_CAST")
                        viewModelPasswordFieldErrorsGetValue =
                            viewModelPasswordFieldErrors.value as ArrayList<String>?
                    }
                }
            }

            // emailField uses the same two-level scheme: the outer mask 0x3c20 re-reads the field,
            // the inner 0x3820 handles value (slot 5) and 0x3c00 handles errors (slot 10).
            if ((dirtyFlags and 0x3c20L) != 0L) {

                if (viewModel != null) {
                    // read viewModel.emailField
                    viewModelEmailField = viewModel.emailField
                }
                updateRegistration(11, viewModelEmailField)

                if ((dirtyFlags and 0x3820L) != 0L) {
                    if (viewModelEmailField != null) {
                        // read viewModel.emailField.value
                        viewModelEmailFieldValue = viewModelEmailField.value
                    }
                    updateLiveDataRegistration(5, viewModelEmailFieldValue)

                    if (viewModelEmailFieldValue != null) {
                        viewModelEmailFieldValueGetValue = viewModelEmailFieldValue.value as String?
                    }
                }

                if ((dirtyFlags and 0x3c00L) != 0L) {
                    if (viewModelEmailField != null) {
                        // read viewModel.emailField.errors
                        viewModelEmailFieldErrors = viewModelEmailField.errors
                    }
                    updateLiveDataRegistration(10, viewModelEmailFieldErrors)

                    if (viewModelEmailFieldErrors != null) {
                        @Suppress("UNCHECKED_CAST")
                        viewModelEmailFieldErrorsGetValue =
                            viewModelEmailFieldErrors.value as ArrayList<String>?
                    }
                }
            }
        }
        // loginButton's enabled state is set directly from isLoading's value; a null model or
        // value gives false.
        if ((dirtyFlags and 0x3010L) != 0L) {

            this.loginButton.setEnabled(viewModelButtonEnabledGetValue)
        }
        // Only the full-rebind bit attaches click callbacks, text watchers and the switch
        // listener. They are therefore installed once per invalidateAll, not on every data change.
        if ((dirtyFlags and 0x2000L) != 0L) {

            this.loginButton.setOnClickListener(mCallback1)

            // With the three callback slots null, only the inverse listener runs, once on every
            // text change.
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, usernameInverseBindingListener)

            this.secondaryButton.setOnClickListener(mCallback2)

            SwitchViewBinding.bindChecked(rememberSwitch, rememberMeInverseBindingListener)

            TextViewBindingAdapter.setTextWatcher(passwordEditText, null, null, null, passwordInverseBindingListener)

            this.subtitleText.setOnClickListener(mCallback3)
        }
        // emailEditText shows passwordField.value. The 0x3202 mask matches the block that read it,
        // so the value is fresh whenever this runs.
        if ((dirtyFlags and 0x3202L) != 0L) {

            TextViewBindingAdapter.setText(this.emailEditText, viewModelPasswordFieldValueGetValue)
        }
        if ((dirtyFlags and 0x3280L) != 0L) {

            ZalvadexEditTextBinding.setErrors(this.emailEditText, viewModelPasswordFieldErrorsGetValue)
        }
        // The focus listener is bound with the StateField itself, which may be null. This happens
        // whenever the field is re-read: on a new model, a full rebind or its own change (0x200).
        if ((dirtyFlags and 0x3200L) != 0L) {

            ZalvadexEditTextBinding.bindFocusListener(emailEditText, viewModelPasswordField)
        }
        if ((dirtyFlags and 0x3100L) != 0L) {

            // A null model or value unchecks the switch.
            rememberSwitch.isChecked = viewModelRememberMeGetValue
        }
        if ((dirtyFlags and 0x3820L) != 0L) {

            TextViewBindingAdapter.setText(this.passwordEditText, viewModelEmailFieldValueGetValue)
        }
        if ((dirtyFlags and 0x3c00L) != 0L) {

            ZalvadexEditTextBinding.setErrors(this.passwordEditText, viewModelEmailFieldErrorsGetValue)
        }
        if ((dirtyFlags and 0x3800L) != 0L) {

            ZalvadexEditTextBinding.bindFocusListener(passwordEditText, viewModelEmailField)
        }
        // container's visibility follows ccpaTextVisibility, and titleText below shows ccpaText.
        if ((dirtyFlags and 0x3008L) != 0L) {

            container.setVisibility(viewModelCcpaTextVisibilityGetValue)
        }
        if ((dirtyFlags and 0x3004L) != 0L) {

            TextViewBindingAdapter.setText(titleText, viewModelCcpaTextGetValue)
        }

        if ((dirtyFlags and 0x3040L) != 0L) {

            TextViewBindingAdapter.setText(subtitleText, viewModelSubtitleGetValue)
        }

        if ((dirtyFlags and 0x3001L) != 0L) {

            // rootLayout's visibility follows loadingVisibility; with no view model it becomes 0,
            // which is View.VISIBLE.
            rootLayout.setVisibility(viewModelLoadingVisibilityGetValue)
        }
    }
}
