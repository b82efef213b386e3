/*
 * Shows the login page as a data-bound fragment. Dagger fills the view model factory and the
 * display factory in onCreate, and LoginPageVM is then built lazily through that factory.
 * onViewCreated sets up focus handling, the email field and the title and subtitle text. It also
 * turns the view model's forgot-password and sign-up events into navigation through
 * NavigatorUtils. updateViewWithApiServiceStatus enables or disables the form depending on whether
 * the API service is available.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.login

import android.graphics.Paint
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.fragment.register.EditorActionDispatcher
import com.zalvadex.mobile.android.driver.fragment.PageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.util.FocusUtil
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import app.station.LiveDataObserver
import javax.inject.Inject

class LoginPageFragment : BindingFragment<FragmentLoginPageBinding, LoginPageVM>(), PageFragment {
    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var displayFactory: ApplicationDisplayFactory


    override val layoutId: Int
        get() {
            return R.layout.fragment_login_page
        }

    override fun getTitleResId(): Int {
            return R.string.menu_item_login
        }

    /**
     * The viewModels delegate creates the instance on first access, which is only valid after
     * onCreate has injected viewModelFactory.
     */
    override val viewModel : LoginPageVM by viewModels { viewModelFactory }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that viewModelFactory and displayFactory are
        // set before anything in the base class can read them; reading an unset lateinit property
        // throws.
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onSocketReconnected() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FocusUtil.setupFocusHandling(activity, binding.passwordEditText, binding.emailEditText)

        binding.subtitleText.paintFlags = binding.subtitleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.loginButton.isEnabled = true
        binding.emailEditText.transformationMethod = PasswordTransformationMethod()
        binding.emailEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

        // Observing with viewLifecycleOwner ties these observers to the view, so they are removed
        // when the view is destroyed and are not added twice if the view is recreated.
        viewModel.forgotPasswordEvent.observe(viewLifecycleOwner, LiveDataObserver({
            NavigatorUtils.startForgotPasswordIntent(requireActivity())
        }, 6))

        viewModel.signUpEvent.observe(viewLifecycleOwner, LiveDataObserver({
            NavigatorUtils.startRegisterIntent(requireActivity())
        }, 7))

        binding.emailEditText.setOnEditorActionListener(
                EditorActionDispatcher(
                        this,
                        3))
    }

    override fun updateViewWithApiServiceStatus(apiServiceEnabled: Boolean) {
        // The text fields are switched through their enabled LiveData on the view model, while the
        // remember switch and the secondary button are set on the binding directly.
        viewModel.emailField.enabled.value = apiServiceEnabled
        viewModel.passwordField.enabled.value = apiServiceEnabled
        binding.rememberSwitch.isEnabled = apiServiceEnabled
        binding.secondaryButton.isEnabled = apiServiceEnabled
    }

}
