/*
 * Sends each editor (IME) action from a text field to a handler chosen by the kind given at
 * construction. Kinds 0, 1 and 2 forward to static handlers on the address, card and customer
 * register pages. Kind 3 handles the login page inline. Any other kind goes to the OTP address
 * dialog. Each branch casts the owner, so a mismatched owner throws ClassCastException.
 */
package com.zalvadex.mobile.android.driver.fragment.register

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalvadex.mobile.android.core.utils.KeyboardUtils
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog
import com.zalvadex.mobile.android.esb.driver.R

class EditorActionDispatcher(val owner: Fragment, val kind: Int) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> return RegisterAddressPageFragment.onBillingZipEditorAction(owner as RegisterAddressPageFragment, textView, actionId, event)
            1 -> return RegisterCardPageFragment.handleEditorAction(owner as RegisterCardPageFragment, textView, actionId, event)
            2 -> return RegisterCustomerPageFragment.onRetypePasswordEditorAction(owner as RegisterCustomerPageFragment, textView, actionId, event)
            3 -> {
                val loginPageFragment = owner as LoginPageFragment
                // IME_NULL is the id reported for a hardware Enter key. On that, on Go, or on the
                // custom sign-in action, the keyboard is hidden using the email field and the
                // login is submitted; any other action does nothing here.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || actionId == R.id.ime_action_signin) {
                    KeyboardUtils.hideKeyboard(loginPageFragment.activity, (loginPageFragment.binding as FragmentLoginPageBinding).emailEditText)
                    loginPageFragment.viewModel.submitLogin()
                }
                // False is returned even after submitting, so the action is not reported as
                // consumed and default editor handling can still run.
                return false
            }
            else -> return OtpAddressDialog.onZipEditorAction(owner as OtpAddressDialog, textView, actionId, event)
        }
    }
}
