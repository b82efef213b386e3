/*
 * A labelled cell with an icon, a title and a value text, laid out vertically or horizontally.
 * Every constructor calls init, which reads up to four styled attributes and sets the orientation.
 * It then calls inflateView to add the child layout and bind the three views, and finally applies
 * the icon, the title and the value alignment. init and inflateView are public and overridable,
 * and init calls inflateView, so a subclass can swap in its own layout and still reuse the
 * attribute handling. After construction the setters change the icon, title, value and line mode
 * directly on the bound views.
 */
package com.zalvadex.mobile.android.driver.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.esb.driver.R;

public class TitledTextCellView extends LinearLayout {

    @BindView(R.id.titled_text_cell_icon)
    ImageView ivIcon;
    @BindView(R.id.titled_text_cell_title)
    TextView tvTitle;
    @BindView(R.id.titled_text_cell_value)
    TextView tvValue;

    public TitledTextCellView(Context context) {
        super(context);
        init(null);
    }

    public TitledTextCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TitledTextCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitledTextCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * With no attributes, as for a view created in code, the defaults hold: no title, no icon,
     * vertical layout and start alignment. This method runs from the superclass constructor, so an
     * override executes before any subclass field initializers.
     */
    public void init(AttributeSet attrs) {
        String title = null;
        Drawable icon = null;
        boolean verticalOrientation = true;
        boolean useRtlTextAlignment = true;

        if (attrs != null) {
            // The indices are positions within the attrsQuad styleable. Index 2 is read as the
            // title, 0 as the icon resource, 3 as vertical orientation and 1 as the alignment
            // flag. recycle must follow the reads.
            TypedArray a = getContext().obtainStyledAttributes(attrs, com.zalvadex.mobile.android.driver.R.styleable.attrsQuad);
            title = a.getString(2);

            int iconResId = a.getResourceId(0, -1);
            // -1 marks an absent icon resource, and icon then stays null.
            if (iconResId != -1) {
                icon = AppCompatResources.getDrawable(getContext(), iconResId);
            }

            verticalOrientation = a.getBoolean(3, true);
            useRtlTextAlignment = a.getBoolean(1, true);
            a.recycle();
        }

        setOrientation(verticalOrientation ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // This must run before the lines that follow, because they use the views that inflateView
        // binds.
        inflateView();
        setIcon(icon);
        tvTitle.setText(title);

        // Vertical layout puts the value under the title, aligned to the start. Horizontal layout
        // pushes it to the end edge, opposite the title.
        int textGravity = verticalOrientation ? Gravity.START : Gravity.END;
        tvValue.setGravity(textGravity);

        if (useRtlTextAlignment) {
            // VIEW_START follows the view's layout direction, so in right-to-left layouts the
            // value starts from the right.
            tvValue.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }

    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_titled_text_view, this);
        ButterKnife.bind(this, this);
    }

    public void setIcon(Drawable icon) {
        ivIcon.setImageDrawable(icon);
    }

    public void setIcon(int drawableId) {
        ivIcon.setImageResource(drawableId);
    }

    public void setRtlIcon() {
        ivIcon.setScaleX(-1f);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

    public CharSequence getValue() {
        return tvValue.getText();
    }

    /**
     * true limits the value to one line that ends in an ellipsis. false lifts the limit by
     * allowing Integer.MAX_VALUE lines.
     */
    public void setSingleLine(boolean singleLine) {
        tvValue.setSingleLine(singleLine);
        if (singleLine) tvValue.setEllipsize(TextUtils.TruncateAt.END);
        tvValue.setMaxLines(singleLine ? 1 : Integer.MAX_VALUE);
    }
}
