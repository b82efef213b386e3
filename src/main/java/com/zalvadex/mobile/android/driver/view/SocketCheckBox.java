/*
 * Selectable row for one socket type, made of an icon, a localized name and an inner CheckBox. The
 * inner CheckBox holds the real state: setChecked and toggle only forward to it. Its change
 * callback writes the checked field and then notifies the listener, so isChecked reports the last
 * state the box announced. setSocketType fills the icon, the label and the tag.
 */
package com.zalvadex.mobile.android.driver.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketType;

public class SocketCheckBox extends LinearLayout implements Checkable {

    @BindView(R.id.iv_socket_icon)
    protected ImageView socketIcon;
    @BindView(R.id.tv_socket_name)
    protected TextView socketName;
    @BindView(R.id.cb_socket_compound)
    protected CheckBox checkBox;
    /**
     * Must be set before the inner box changes state, because checkFromView calls it without a
     * null check.
     */
    OnCheckedChangeListener onCheckedChangeListener;

    SocketType socketType;
    boolean checked;

    public SocketCheckBox(Context context) {
        super(context);
        this.checked = false;
        init();
    }

    public SocketCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checked = false;
        init();
    }

    public SocketCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.checked = false;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SocketCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.checked = false;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_cb_socket_type, this);
        ButterKnife.bind(this, this);
        // A CompoundButton calls its listener only when the state actually changes, so setChecked
        // with the current value neither updates checked nor notifies anyone.
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Flips based on the cached field, which matches the inner box because only the box's callback
     * writes it.
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkFromView(isChecked);
    }

    private void checkFromView(boolean checked) {
        this.checked = checked;
        onCheckedChangeListener.onCheckedChanged(this, checked);
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
        // The tag holds the enum itself, so a parent can find this row with
        // findViewWithTag(socketType).
        setTag(socketType);

        // The icon is always drawn as AVAILABLE: not reserved, not in maintenance, with a null
        // managed flag and third-party status shown.
        socketIcon.setImageResource(AndroidDriverImageFactory.getSocketImage(SocketStatus.AVAILABLE, socketType, false, null, false, true, null));

        // The label resource is found by name: the enum's string form goes after "socket_type_". A
        // resource with that name must exist, because getIdentifier returns 0 otherwise and
        // setText(0) fails.
        int resId = getResources().getIdentifier(String.format("socket_type_%s", socketType), "string", getContext().getPackageName());
        socketName.setText(resId);
        socketName.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(SocketCheckBox buttonView, boolean isChecked);
    }

}
