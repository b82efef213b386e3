/*
 * Abstract frame layout for a swipe-to-act control, in which the user presses a drag child and
 * slides it toward a target child. On release past the target in the allowed direction the
 * callback's onSwiped fires; otherwise the child animates back to its start. Each constructor runs
 * init, which injects services and sets the default direction from the layout direction, and then
 * bindBase, which looks up both children and installs the press listener. Drag state is shared
 * between the child's touch listener, which records startX and enters drag mode on ACTION_DOWN,
 * and this view's onTouchEvent, which moves the child and decides on release. distance is
 * recomputed after each layout and in setAction, and subclasses supply the visuals through the
 * abstract hooks.
 */
package com.zalvadex.mobile.android.driver.view.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.nineoldandroids.animation.ValueAnimator;

import javax.inject.Inject;

public abstract class SocketSwipeView extends FrameLayout {

    public enum Direction {
        LEFT,
        RIGHT
    }

    @Inject AndroidSystemServiceLocator systemServiceLocator;
    @Inject AndroidDriverApplicationServiceLocator applicationServiceLocator;
    Direction direction;
    /**
     * Set by setEnabled(false); it stops a new drag from starting and stops the release decision,
     * but a drag already in progress still moves on ACTION_MOVE.
     */
    boolean blockSocketAction = false;

    View dragObject;
    View dragTarget;
    Callback callback;
    /**
     * Only stored and returned here; nothing in this class reads it to change behaviour.
     */
    boolean chargerBusy = false;
    boolean carDragMode = false;

    /**
     * Press position in this view's coordinates: a touch 10 px into a drag object whose left edge
     * is at 40 gives 50.
     */
    float startX = 0;
    /**
     * Signed travel from the drag object to the target: positive when sliding right, negative when
     * sliding left, and 0 until the first valid calculation.
     */
    float distance = 0;

    public SocketSwipeView(Context context) {
        super(context);
        init(null);
        bindBase();
    }

    public SocketSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        bindBase();
    }

    public SocketSwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        bindBase();
    }

    public void bindBase() {
        dragObject = findViewById(R.id.socket_slider_drag_object);
        if (dragObject == null) {
            // Both children must already be findable when the constructor runs, otherwise
            // construction fails here.
            throw new IllegalStateException("socket_slider_drag_object view isn't defined in layout");
        }
        dragTarget = findViewById(R.id.socket_slider_drag_target);
        if (dragTarget == null) {
            throw new IllegalStateException("socket_slider_drag_target view isn't defined in layout");
        }
        dragObject.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press is handled here; the rest of the gesture arrives at
                // onTouchEvent because onInterceptTouchEvent takes every non-DOWN event.
                if (!blockSocketAction && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.onStartDrag();
                    }
                    // The listener's x is relative to the drag object, so adding its left edge
                    // puts startX in the same coordinates as the event x read later in
                    // onTouchEvent.
                    startX = event.getX() + dragObject.getLeft();
                    carDragMode = true;
                    return true;
                }
                return false;
            }
        });
        if (!isInEditMode()) {
            ButterKnife.bind(this, this);
        }
    }

    public void calculateDistance() {
        // Before the first layout getRight() is 0, so distance keeps its previous value instead of
        // being computed from unplaced children.
        if (getRight() <= 0) return; //skip invalid calculation when view is not sized yet

        if (direction == Direction.RIGHT) {
            // Gap between the object's right edge and the target's left edge: a target left of 300
            // and an object right of 100 give 200.
            distance = dragTarget.getLeft() - dragObject.getRight();
        } else {
            // Gap between the object's left edge and the target's right edge, negative when the
            // target lies to the left: a target right of 80 and an object left of 300 give -220.
            distance = dragTarget.getRight() - dragObject.getLeft();
        }
    }

    public abstract void setNoMessageMode(boolean noMessage);

    public abstract void onSlideTransformation(float percentage);

    public abstract void setOverridenAvailableMessages(String message, String toCarMessage);

    public void init(AttributeSet attrs) {
        if (!isInEditMode()) {
            ZalvadexApplication.getComponent(getContext()).inject(this);
        }
        // Right-to-left layouts slide left by default; setAction can change this later.
        direction = ActivityUtil.isLayoutRtl(getContext()) ? Direction.LEFT : Direction.RIGHT;
    }

    public boolean isChargerBusy() {
        return chargerBusy;
    }

    public void onDragEnd() {
        if (callback != null) {
            callback.onSwiped();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Letting DOWN through lets the drag child's listener see the press, and intercepting the
        // rest sends moves and the release to this view's onTouchEvent.
        return ev.getAction() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        calculateDistance();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float endX = event.getX();
        float delta = endX - startX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (carDragMode) {
                    dragObject.setTranslationX(turnicateDelta(delta));
                    // The ratio uses the unclamped delta, so subclasses can receive values below 0
                    // or above 1.
                    onSlideTransformation(delta / distance);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!blockSocketAction && carDragMode) {
                    // The release must be in the slide direction and at least as far as the
                    // target: sliding right with distance 200, a delta of 210 swipes and 150
                    // resets; sliding left with distance -220, a delta of -230 swipes.
                    if ((direction == Direction.RIGHT ? delta >= 0 : delta <= 0)
                            && Math.abs(delta) >= Math.abs(distance)) {
                        onDragEnd();
                    } else {
                        resetSwipe();
                    }
                    // Cleared on every release, so later moves do nothing until the drag object is
                    // pressed again.
                    carDragMode = false;
                }
                break;
        }
        return true;
    }

    public void resetSwipe() {
        ValueAnimator objectAnimator = new ValueAnimator();
        // Animates from wherever the object was left back to its resting position.
        objectAnimator.setFloatValues(dragObject.getTranslationX(), 0);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragObject.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        objectAnimator.start();
    }

    public void setAction(boolean isOutlet) {
        // An outlet slides toward the reading direction's end (right in left-to-right layouts),
        // and any other action slides the opposite way.
        if (ActivityUtil.isLayoutRtl(getContext())) {
            direction = isOutlet ? Direction.LEFT : Direction.RIGHT;
        } else {
            direction = isOutlet ? Direction.RIGHT : Direction.LEFT;
        }
        updateLayoutOnAction(isOutlet);
        // The subclass layout change comes first so the gap is measured on the updated children;
        // onLayout measures it again after the next layout pass.
        calculateDistance();
    }

    public abstract void updateLayoutOnAction(boolean isOutlet);

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setChargerBusy(boolean chargerBusy) {
        this.chargerBusy = chargerBusy;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The view's own enabled flag is left as it is; disabling only blocks drags through
        // blockSocketAction and lets the subclass update its look.
        blockSocketAction = !enabled;
        updateLayoutOnEnabledState(enabled);
    }

    public abstract void updateLayoutOnEnabledState(boolean enabled);

    /**
     * Clamps a drag to between the start and the target: sliding right with distance 200, -30
     * becomes 0, 250 becomes 200 and 120 stays 120.
     */
    public float turnicateDelta(float delta) {
        if (this.direction == Direction.RIGHT && delta < 0
                || this.direction == Direction.LEFT && delta > 0) {
            delta = 0;
        }
        if (Math.abs(delta) > Math.abs(distance)) {
            delta = distance;
        }
        return delta;
    }

    public interface Callback {
        public void onStartDrag();

        public void onSwiped();
    }
}
