/*
 * Binds the reader view field and the switch-camera click for QRCodeScanPageActivity, and undoes
 * both in unbind.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.zalvadex.mobile.android.esb.driver.R;

public class QRCodeScanPageActivity_ViewBinding implements Unbinder {
  private QRCodeScanPageActivity target;

  private View switchCameraView;

  @UiThread
  public QRCodeScanPageActivity_ViewBinding(QRCodeScanPageActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeScanPageActivity_ViewBinding(final QRCodeScanPageActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id, naming the field or method in the message.
    target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_reader_view, "field 'qrCodeReaderView'", QRCodeReaderView.class);
    view = Utils.findRequiredView(source, R.id.activity_qrcode_switch_camera, "method 'onSwitchCameraClick'");
    switchCameraView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap switches the camera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeScanPageActivity target = this.target;
    // A second unbind throws; target is cleared first so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeReaderView = null;

    // Removing the listener drops its reference to the activity.
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
