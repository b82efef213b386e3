/*
 * Holds the socket list, its empty-state text, a note text and a replacement container of the
 * station sockets page, each stored once by the constructor in a final field.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStationSocketsPageBinding extends ViewDataBinding {
  public final TextView noteText;

  public final LinearLayout replacementContainer;

  public final TextView emptyText;

  public final RecyclerView socketsList;

  public FragmentStationSocketsPageBinding(Object _bindingComponent, View _root,
      TextView noteText, LinearLayout replacementContainer,
      TextView emptyText, RecyclerView socketsList) {
    // The binding observes zero local fields.
    super(_bindingComponent, _root, 0);
    this.noteText = noteText;
    this.replacementContainer = replacementContainer;
    this.emptyText = emptyText;
    this.socketsList = socketsList;
  }
}
