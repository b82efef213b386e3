/*
 * A card that shows an icon, a title and a list of price rows, with an alternative variable-rate
 * label and an optional details button. The title and icon come either from XML attributes read in
 * init, which every constructor calls, or from the setters later. setValue rebuilds the rows from
 * a map, and setVariableRate and showMoreDetailsBtn switch which of these parts is visible.
 */
package com.zalvadex.mobile.android.driver.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.esb.driver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class PricingView extends LinearLayout {

  @BindView(R.id.iv_icon)
  ImageView ivIcon;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.values_layout)
  LinearLayout valuesLayout;
  @BindView(R.id.btn_details)
  LinearLayout btnDetails;
  @BindView(R.id.btn_details_text)
  TextView btnDetailsText;
  @BindView(R.id.tv_variable)
  TextView tvVariable;

  public PricingView(Context context) {
    super(context);
    init(null);
  }

  public PricingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public PricingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  /**
   * The four-argument parent constructor exists only from API 21, hence the target annotation.
   */
  @TargetApi (Build.VERSION_CODES.LOLLIPOP)
  public PricingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }

  public void inflateView() {
    LayoutInflater.from(getContext()).inflate(R.layout.item_pricing_view, this);
    // Binding comes after inflation so the IDs in the inflated layout can be found.
    ButterKnife.bind(this, this);
  }

  public void init(AttributeSet attrs) {
    String title = null;
    Drawable icon = null;
    if (attrs != null) {
      TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.attrsDuo);
      title = a.getString(R.styleable.attrsDuo_title);
      // -1 marks a missing icon attribute; icon then stays null and the image view is cleared.
      int iconId = a.getResourceId(R.styleable.attrsDuo_icon, -1);

      if (iconId != -1) {
        icon = AppCompatResources.getDrawable(getContext(), iconId);
      }

      // Recycling hands the attribute array back to the framework, so it must not be read after
      // this.
      a.recycle();
    }

    setOrientation(VERTICAL);
    inflateView();
    ivIcon.setImageDrawable(icon);
    // Without attributes, both calls run with null and clear the image and the text.
    tvTitle.setText(title);

    // Logged on every construction, so each PricingView created, including from XML, counts as one
    // page show.
    AnalyticsUtil.get().log(DrAnalyticEvent.pricing_details_page_show);
  }

  public void setIcon(int iconId) {
    ivIcon.setImageResource(iconId);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  public void setValue(Map<String, String> map) {
    valuesLayout.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(getContext());

    ArrayList<String> priceTitleList = new ArrayList<>(map.keySet());
    // Keys are sorted in natural String order, which is case-sensitive: for example "Energy",
    // "Parking", "idle", with capitals first.
    Collections.sort(priceTitleList);
    int i = 0;

    for (String priceTitle : priceTitleList) {
      ViewGroup valueCell = (ViewGroup) inflater.inflate(R.layout.item_pricing_view_price_cell, valuesLayout, false);
      // Row IDs run 1, 2, 3 in sorted order and start again at 1 on every call, because the old
      // rows were removed first.
      valueCell.setId(++i);

      ((TextView) valueCell.findViewById(R.id.price_title)).setText(priceTitle);
      ((TextView) valueCell.findViewById(R.id.price_val)).setText(map.get(priceTitle));
      valuesLayout.addView(valueCell);
    }
  }

  public void setVariableRate(boolean isVariableRate) {
    tvVariable.setVisibility(isVariableRate ? VISIBLE : GONE);
    // Exactly one of the variable-rate label and the price rows is shown.
    valuesLayout.setVisibility(isVariableRate ? GONE : VISIBLE);
  }

  public void showMoreDetailsBtn(View.OnClickListener clickListener) {
    btnDetails.setVisibility(VISIBLE);
    btnDetails.setOnClickListener(clickListener);
    // Hides the price rows; a later setVariableRate(false) shows them again.
    valuesLayout.setVisibility(GONE);
  }

  public void setIcon(Drawable icon) {
    ivIcon.setImageDrawable(icon);
  }
}
