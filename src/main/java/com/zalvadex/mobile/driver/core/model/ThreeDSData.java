/*
 * Collects a customer's e-mail, phone, billing address and shipping address as strings, either
 * from a customer record or from a one-time payment card, and carries them between Android
 * components as a Parcelable. Both public constructors fill all fourteen final fields; the Parcel
 * constructor reads them back in exactly the order writeToParcel writes them, so the two sequences
 * must change together. The static appendQueryParameter helper lets a caller copy these fields
 * onto a URI builder while skipping the ones that are null.
 */
package com.zalvadex.mobile.driver.core.model;

import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

/**
 * The customer's contact and addresses, passed to a payment gateway page for its 3-D Secure
 * check. The shipping address is the billing one when the customer marked them the same.
 */
public class ThreeDSData implements Parcelable {

    /**
     * Each field is copied from the source's getter without checks. The two numeric country codes
     * are null on the whole card path and for a separate shipping address.
     */
    public final String customerEmail;
    public final String customerPhone;
    public final String shippingAddress1;
    public final String shippingAddress2;
    public final String shippingCity;
    public final String shippingZipCode;
    public final String shippingCountryIsoNumericCode;
    public final String shippingState;
    public final String billingAddress1;
    public final String billingAddress2;
    public final String billingCity;
    public final String billingZipCode;
    public final String billingCountryIsoNumericCode;
    public final String billingState;

    /**
     * Billing fields come straight from the customer. The shipping fields either repeat the
     * billing values or come from the customer's own shipping getters, depending on the
     * same-address flag.
     */
    public ThreeDSData(CustomerDetailDto customer) {
        customerEmail = customer.getEmail();
        customerPhone = customer.getMobilePhone();
        billingAddress1 = customer.getBillingAddressAddress1();
        billingAddress2 = customer.getBillingAddressAddress2();
        billingCity = customer.getBillingAddressCity();
        billingZipCode = customer.getBillingAddressZipCode();
        // The numeric code is turned into its decimal text, so 250 becomes "250". Without the null
        // check, String.valueOf would store the four-letter text "null" instead of a real null.
        billingCountryIsoNumericCode = customer.getBillingAddressCountryNumCode() == null
                ? null : String.valueOf(customer.getBillingAddressCountryNumCode());
        billingState = customer.getBillingAddressUsaStateCode();
        // Boolean.TRUE.equals counts a null flag as false, so a customer with no flag set gets the
        // separate shipping getters.
        if (Boolean.TRUE.equals(customer.getShippingAddressSameAsBillingAddress())) {
            shippingAddress1 = billingAddress1;
            shippingAddress2 = billingAddress2;
            shippingCity = billingCity;
            shippingZipCode = billingZipCode;
            shippingCountryIsoNumericCode = billingCountryIsoNumericCode;
            shippingState = billingState;
        } else {
            shippingAddress1 = customer.getShippingAddressAddress1();
            shippingAddress2 = customer.getShippingAddressAddress2();
            shippingCity = customer.getShippingAddressCity();
            shippingZipCode = customer.getShippingAddressZipCode();
            // The customer record holds no numeric country code for a separate shipping address.
            shippingCountryIsoNumericCode = null;
            shippingState = customer.getShippingAddressUsaStateCode();
        }
    }

    /** From a one-time payment card: its holder's contacts and billing address, shipped to the same address. */
    public ThreeDSData(BillingCardDto card) {
        customerEmail = card.getCustomerDetailEmail();
        customerPhone = card.getCustomerDetailMobilePhone();
        shippingAddress1 = billingAddress1 = card.getBillingAddressAddress1();
        shippingAddress2 = billingAddress2 = card.getBillingAddressAddress2();
        shippingCity = billingCity = card.getBillingAddressCity();
        shippingZipCode = billingZipCode = card.getBillingAddressZipCode();
        // The card holds the country's ISO-2 code only, not the numeric one.
        shippingCountryIsoNumericCode = billingCountryIsoNumericCode = null;
        shippingState = billingState = card.getBillingAddressUsaStateCode();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Moving or adding one read on
     * only one side shifts every later field into the wrong slot.
     */
    protected ThreeDSData(Parcel in) {
        customerEmail = in.readString();
        customerPhone = in.readString();
        shippingAddress1 = in.readString();
        shippingAddress2 = in.readString();
        shippingCity = in.readString();
        shippingZipCode = in.readString();
        shippingCountryIsoNumericCode = in.readString();
        shippingState = in.readString();
        billingAddress1 = in.readString();
        billingAddress2 = in.readString();
        billingCity = in.readString();
        billingZipCode = in.readString();
        billingCountryIsoNumericCode = in.readString();
        billingState = in.readString();
    }

    /**
     * Adds the parameter only when it has a value.
     */
    public static void appendQueryParameter(String name, String value, Uri.Builder builder) {
        // A null value adds nothing, so the page never receives an empty or "null" parameter.
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor read for read: shipping block first, then
        // billing.
        dest.writeString(customerEmail);
        dest.writeString(customerPhone);
        dest.writeString(shippingAddress1);
        dest.writeString(shippingAddress2);
        dest.writeString(shippingCity);
        dest.writeString(shippingZipCode);
        dest.writeString(shippingCountryIsoNumericCode);
        dest.writeString(shippingState);
        dest.writeString(billingAddress1);
        dest.writeString(billingAddress2);
        dest.writeString(billingCity);
        dest.writeString(billingZipCode);
        dest.writeString(billingCountryIsoNumericCode);
        dest.writeString(billingState);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Android unparcels through this static CREATOR. createFromParcel defers to the Parcel
     * constructor, and newArray only allocates a typed array of the requested size.
     */
    public static final Creator<ThreeDSData> CREATOR = new Creator<ThreeDSData>() {
        @Override
        public ThreeDSData createFromParcel(Parcel in) {
            return new ThreeDSData(in);
        }

        @Override
        public ThreeDSData[] newArray(int size) {
            return new ThreeDSData[size];
        }
    };
}
