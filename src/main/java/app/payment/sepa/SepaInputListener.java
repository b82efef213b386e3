/*
 * Reacts to text changes in a SepaView by copying one raw field value into the view's shared input
 * data and handing that data to the component through n. kind picks which field is read and which
 * data field is written. Both branches write into the same SepaInputData object, so each update
 * also carries the value last stored by the other branch.
 */
package app.payment.sepa;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.sepa.SepaComponent;
import com.adyen.checkout.sepa.SepaInputData;
import com.adyen.checkout.sepa.SepaView;

public final class SepaInputListener implements AdyenTextInputEditText.Listener {
    public final int kind;
    public final SepaView view;

    public SepaInputListener(SepaView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void a(Editable editable) {
        // kind 0 handles the first input field, any other kind the second one
        switch (kind) {
            case 0: {
                // The value comes from getRawValue, and the editable argument is ignored.
                String value = this.view.f.getRawValue();
                String iban = value;
                SepaInputData inputData = this.view.c;
                inputData.a = iban;
                SepaComponent component = ((SepaComponent) this.view.getComponent());
                // The whole data object is passed on each change, so the component sees both
                // stored values, not just the edited one.
                component.n(inputData);
                // The error on d is cleared on every change, whatever the new value.
                this.view.d.setError(null);
                return;
            }
            // Case 1 shares the default branch, so any kind other than 0 reads g and writes b.
            case 1:
            default: {
                String name = this.view.g.getRawValue();
                String ownerName = name;
                SepaInputData inputData = this.view.c;
                inputData.b = ownerName;
                SepaComponent component = ((SepaComponent) this.view.getComponent());
                component.n(inputData);
                this.view.e.setError(null);
            }
        }
    }
}
