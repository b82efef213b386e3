package app.dialogs;

import android.content.DialogInterface;

import com.zalvadex.mobile.android.core.utils.DateUtil;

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
				dialog.dismiss();

				break;
			}
			case 1:
			{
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
				// the profile page's delete-account cancel button: its handler does nothing
				break;
			}
			case 4:
			{
				// the person dialog's positive button until shown: its handler does nothing
				break;
			}
			default:
			{
				// the Stripe alert's button: it only dismisses
				dialog.dismiss();
				break;
			}
		}
	}
}
