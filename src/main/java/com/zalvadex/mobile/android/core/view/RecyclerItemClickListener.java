/*
 * Turns single taps on RecyclerView rows into onItemClick calls with the row view and its
 * position. Each event goes to a GestureDetector whose onSingleTapUp returns true, so interception
 * happens when a tap completes over a child. A child can switch reporting off through
 * onRequestDisallowInterceptTouchEvent.
 */
package com.zalvadex.mobile.android.core.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final OnItemClickListener clickListener;
    public boolean disallowIntercept;

    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {
        this.clickListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        // Because of the short-circuit order, the detector sees only events that land on a child
        // while a listener is set.
        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            // While a child has set this flag, a completed tap is neither reported nor consumed.
            if (!this.disallowIntercept) {
                clickListener.onItemClick(childView, recyclerView.getChildPosition(childView));
                // Consumes the tap so that it ends here instead of reaching the row.
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean isDisallowIntercept) {
        this.disallowIntercept = isDisallowIntercept;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
