package app.dialogs;

import android.content.DialogInterface;

import com.adyen.checkout.dropin.ui.DropInActivity;
import com.adyen.checkout.dropin.ui.paymentmethods.PaymentMethodListDialogFragment;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;
import com.stripe.android.view.AlertDisplayer;

/**
 * caseIndex selects the action; any value outside 0 to 4 goes to the Stripe alert handler.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
	public final int caseIndex;

	public DialogClickListener(int caseIndex)
	{
		super();

		this.caseIndex = caseIndex;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		switch (caseIndex)
		{
			case 0:
			{
				// Static read kept for its class-initialization side effect
				int dropInValue = DropInActivity.y;
				dialog.dismiss();

				break;
			}
			case 1:
			{
				int paymentMethodListValue = PaymentMethodListDialogFragment.h;
				dialog.dismiss();

				break;
			}
			// Unlike cases 0 and 1, this case only reads a static value and leaves the dialog
			// open.
			case 2:
			{
				int offset = DateUtil.defaultOffset;

				break;
			}
			case 3:
			{
				ProfilePageActivity.onDeleteAccountCancelled(dialog, which);
				break;
			}
			case 4:
			{
				OTPPersonDialog.ignoreDialogClick(dialog, which);
				break;
			}
			default:
			{
				// stripe
				AlertDisplayer.DefaultAlertDisplayer.a(dialog, which);
				break;
			}
		}
	}
}
