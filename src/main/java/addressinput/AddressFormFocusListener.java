/*
 * Forwards a view's focus changes to static methods of AddressFormInput, and the fixed index picks
 * which one. Indexes 0 to 4 each map to their own method, and any other index falls through to a.
 */
package addressinput;

import android.view.View;

import com.adyen.checkout.card.ui.AddressFormInput;

public final class AddressFormFocusListener implements View.OnFocusChangeListener
{
	public final AddressFormInput input;

	public final int index;

	public AddressFormFocusListener(AddressFormInput input, int index)
	{
		this.index = index;
		this.input = input;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		// The index is fixed at construction, so one listener instance always routes to the same
		// method.
		switch (index)
		{
		case 0:
			AddressFormInput.b(input, hasFocus);
			break;
		case 1:
			AddressFormInput.f(input, hasFocus);
			break;
		case 2:
			AddressFormInput.j(input, hasFocus);
			break;
		case 3:
			AddressFormInput.c(input, hasFocus);
			break;
		case 4:
			AddressFormInput.e(input, hasFocus);
			break;
		default:
			AddressFormInput.a(input, hasFocus);
		}
	}
}
