/*
 * Drives the auto-charge enrollment dialogs: a promo leads to an enroll prompt for a car or no
 * car, confirming shows a pending dialog, and a later error can replace it with a try-again
 * dialog. The Context and service locator are held weakly and checked before each dialog is built.
 * The callback's onStartEnroll fires on every confirm or retry. setEnrollTime supplies the
 * duration text that showPendingDialog appends. showError picks its path by whether a pending
 * dialog was visible when it was dismissed.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.error.ErrorType;

import java.lang.ref.WeakReference;

public class AutoChargeDialogs {

    /**
     * These static entry points are what the click lambdas call; each forwards to the matching
     * private handler, passing the instance when the handler needs state.
     */
    public static void confirmEnroll(AutoChargeDialogs autoChargeDialogs, MaterialDialog dialog, View view) {
        autoChargeDialogs.onConfirmEnroll(dialog, view);

    }

    public static void dismissEnroll(MaterialDialog dialog, View view) {
        onDismissEnroll(dialog, view);
    }

    public static void dismissPromo(MaterialDialog dialog, View view) {
        onDismissPromo( dialog, view);
    }

    public static void enrollWithoutCar(AutoChargeDialogs autoChargeDialogs, MaterialDialog dialog, View view) {
        autoChargeDialogs.onEnrollWithoutCar(dialog, view);
    }


    public static void retryEnroll(AutoChargeDialogs autoChargeDialogs, MaterialDialog dialog, DialogAction action) {
        autoChargeDialogs.onRetryEnroll(dialog, action);
    }

    public interface Callback {
        void onStartEnroll();
    }

    /**
     * Only the most recent pending dialog is tracked, and showPendingDialog overwrites it.
     */
    MaterialDialog pendingDialog;
    /**
     * Weak references let the Context and locator be garbage collected, so every use calls get()
     * again and may find null.
     */
    WeakReference<Context> contextRef;
    WeakReference<AndroidSystemServiceLocator> systemServiceLocatorRef;
    /**
     * This is the formatted duration appended to the pending dialog text; setEnrollTime sets it.
     */
    String enrollTime;

    Callback enrollCallback;

    public AutoChargeDialogs(Context context, AndroidSystemServiceLocator systemServiceLocator, Callback callback){
        this.contextRef =  new WeakReference<>(context);
        this.systemServiceLocatorRef = new WeakReference<>(systemServiceLocator);
        this.enrollCallback = callback;
    }

    private void onRetryEnroll(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The callback runs before the new pending dialog appears, so enrollment restarts while
        // the user sees the waiting state.
        enrollCallback.onStartEnroll();
        showPendingDialog();
    }

    private void onEnrollWithoutCar(MaterialDialog dialog, View v) {
        // The promo closes first, then the enroll prompt opens with the no-car message.
        dialog.dismiss();
        start(false);
    }

    private static void onDismissPromo(MaterialDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onConfirmEnroll(MaterialDialog dialog, View v) {
        // This is the order: start enrollment, close the prompt, then show the pending dialog that
        // a later showError will look for.
        enrollCallback.onStartEnroll();
        dialog.dismiss();
        showPendingDialog();

    }

    private static void onDismissEnroll(MaterialDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * The result says whether the dialog was visible at dismissal, not just whether it existed.
     * The reference is cleared, so a second call returns false.
     */
    public boolean dismissPendingDialog() {
        if (pendingDialog == null)
            return false;
        else {
            boolean hadPendingDialog = pendingDialog.isShowing();
            this.pendingDialog.dismiss();
            pendingDialog = null;
            return hadPendingDialog;
        }
    }

    public boolean isContextOk(){
        return contextRef.get()!= null && !contextIsBroken(contextRef.get());
    }

    public boolean isSystemServiceLocatorOk(){
        return systemServiceLocatorRef.get()!= null;
    }


    private boolean contextIsBroken(Context context) {
        // Only an Activity that is finishing counts as broken; any other non-null Context is
        // accepted.
        return context instanceof Activity && ((Activity)context).isFinishing();
    }

    public void setEnrollTime(int enrollTimeSec) {
        Context context = contextRef.get();
        // If the Context is gone, the previous enrollTime is kept.
        if (context == null)
            return;
        int defaultOffset = DateUtil.defaultOffset;
        // The seconds are split into whole minutes and the remainder. For example, 125 gives min 2
        // and sec 5, producing the two plural strings joined by a space. 60 gives only minutes,
        // and 0 leaves an empty string.
        int min = enrollTimeSec / 60;
        int sec = enrollTimeSec % 60;

        Resources res = context.getResources();

        String value ="";

        if(min>0){
            value =    res.getQuantityString(R.plurals.plural_min,min, min);
        }

        if(sec>0){
            value +=   (value.isEmpty() ? "" : " ") + res.getQuantityString(R.plurals.plural_sec,sec, sec);
        }

        this.enrollTime = value;
    }

    public void showError(ErrorType errorType) {
        // Dismissing first records whether a pending dialog was showing, and that record decides
        // which error path runs.
        boolean hadPendingDialog = dismissPendingDialog();

        if(!isContextOk())
            return;

        if(hadPendingDialog) {
            Context context = contextRef.get();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

            builder.content(EnumUtil.getLocalizedName(contextRef.get(), errorType));
            builder.title(R.string.charger_socket_auto_charge_dialog_error_title);
            builder.negativeText(R.string.common_try_again);
            builder.negativeColor(contextRef.get().getResources().getColor(R.color.dialog_negative));
            // The negative button is "try again" and restarts enrollment through retryEnroll; the
            // positive OK button only closes the dialog.
            builder.onNegative((materialDialog, dialogAction) -> retryEnroll(this, materialDialog, dialogAction));
            builder.positiveText(R.string.common_ok);
            builder.positiveColor(contextRef.get().getResources().getColor(R.color.dialog_positive));


            MaterialDialog dialog = builder.build();

            dialog.show();
        }
        else{
            // With no pending dialog visible, the localized error goes to the application-wide
            // display factory instead of a dialog, and only if the locator is still alive.
            if(!isSystemServiceLocatorOk()) return;

            systemServiceLocatorRef.get().getApplicationDisplayFactory().showError(EnumUtil.getLocalizedName(contextRef.get(), errorType));
        }

    }

    public void showPendingDialog(){
       if(!isContextOk())
           return;

        Context context = contextRef.get();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent because MaterialDialog hosts it as the custom
        // view.
        View dialogView = inflater.inflate(R.layout.dialog_autocharge_pending, null);

        builder.customView(dialogView, false);
        builder.positiveText(R.string.ok);
        builder.positiveColor(contextRef.get().getResources().getColor(R.color.dialog_positive));

        pendingDialog = builder.build();

        // The text view is looked up in the built dialog, so it must follow builder.build().
        TextView textView = (TextView) pendingDialog.findViewById(R.id.dialog_autocharge_pending_text);

        textView.setText(pendingDialog.getContext().getString(R.string.charger_socket_auto_charge_dialog_message) + " " +enrollTime);

        pendingDialog.show();
    }

    public void showPromo() {
        if(!isContextOk())
            return;

        Context context = contextRef.get();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_autocharge_promo, null);

        builder.customView(dialogView, false);
        MaterialDialog dialog = builder.build();

        // The promo's positive button skips the car choice and goes to the no-car enroll prompt;
        // the negative button only closes it.
        dialog.findViewById(R.id.dialog_autocharge_positive).setOnClickListener(view -> enrollWithoutCar(this, dialog, view));
        dialog.findViewById(R.id.dialog_autocharge_negative).setOnClickListener(view -> dismissPromo(dialog, view));
        dialog.show();
    }

    public void start(boolean isCar){
        if(!isContextOk())
            return;

        Context context = contextRef.get();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_autocharge_enroll, null);



        builder.customView(dialogView, false);

        MaterialDialog dialog = builder.build();

        dialog.findViewById(R.id.dialog_autocharge_positive).setOnClickListener(view -> confirmEnroll(this, dialog, view));
        dialog.findViewById(R.id.dialog_autocharge_negative).setOnClickListener(view -> dismissEnroll(dialog, view));

        TextView textView = (TextView) dialog.findViewById(R.id.dialog_autocharge_enroll_text);

        // isCar selects which enroll message is shown; both paths share the same confirm and
        // dismiss buttons.
        textView.setText(isCar ? R.string.charger_socket_auto_charge_dialog_car_message : R.string.charger_socket_auto_charge_dialog_no_car_message );
        dialog.show();
    }
}
