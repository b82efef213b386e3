/*
 * Socket check box that presents the has-adapter option. Every constructor passes its arguments to
 * SocketCheckBox and then runs init. init tags the view with TAG and sets the inherited icon to
 * the image the image factory gives for an available TESLA_R socket. It then sets the inherited
 * label from a string resource, aligned to the view's start.
 */
package com.zalvadex.mobile.android.driver.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;

/**
 * The type Has tesla adapter check box.
 */
public class HasTeslaAdapterCheckBox extends SocketCheckBox {

  /**
   * Tag assigned in init, which lets a parent locate this view with findViewWithTag.
   */
  public static final String TAG = "tesla_adapter_check_box";

  @SuppressWarnings("WeakerAccess")
  public HasTeslaAdapterCheckBox(Context context) {
    super(context);
    init();
  }

  @SuppressWarnings("WeakerAccess")
  public HasTeslaAdapterCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  @SuppressWarnings("WeakerAccess")
  public HasTeslaAdapterCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * The four-argument View constructor exists only from API 21, hence the target annotation.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @SuppressWarnings("WeakerAccess")
  public HasTeslaAdapterCheckBox(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    setTag(TAG);
    socketIcon.setImageResource(
        AndroidDriverImageFactory.getSocketImage(SocketStatus.AVAILABLE, SocketType.TESLA_R,
            false, null, false, true, null));
    socketName.setText(getContext().getString(R.string.charger_socket_has_tesla_adapter));
    socketName.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
  }
}
