/*
 * Image view that can scale its drawable to cover the view and pin it to the bottom edge, centered
 * horizontally, by computing a new image matrix each time the frame is set. setup chooses MATRIX
 * scaling by default and CENTER_CROP when the first attribute of the styleable set is false. The
 * matrix from setFrame only takes effect under MATRIX.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalvadex.mobile.android.driver.R;

public class CenterBottomImageView extends AppCompatImageView {

    public CenterBottomImageView(Context context) {
        super(context);
        setup(null);
    }

    public CenterBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public CenterBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        boolean useMatrix = true;

        if (attrs != null) {
            final TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.attrsSingle);
            useMatrix = attrArray.getBoolean(0, true);
            attrArray.recycle();
        }

        if (useMatrix) {
            setScaleType(ScaleType.MATRIX);
        } else {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    public boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom) {
        // Without a drawable there are no intrinsic sizes to fit, so layout goes on unchanged.
        if (getDrawable() == null) {
            return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
        }

        // Getting image and frame sizes
        final float frameWidth = frameRight - frameLeft;
        final float frameHeight = frameBottom - frameTop;
        final float imageWidth = getDrawable().getIntrinsicWidth();
        final float imageHeight = getDrawable().getIntrinsicHeight();

        // If image is smaller than screen - use the bigger resize factor
        float mScaleFactor = 1.f;
        // Scales up only, using the larger factor so the image covers both dimensions. Frame
        // 1080x1920 and image 1000x1000 give factors 1.08 and 1.92, so the scale is 1.92 and the
        // image becomes 1920x1920. An image larger than the frame in both dimensions keeps scale
        // 1.
        if (frameWidth > imageWidth || frameHeight > imageHeight) {
            final float widthFactor = frameWidth / imageWidth;
            final float heightFactor = frameHeight / imageHeight;

            mScaleFactor = Math.max(widthFactor, heightFactor);
        }

        final float scaledWidth = imageWidth * mScaleFactor;
        final float scaledHeight = imageHeight * mScaleFactor;

        // Centering the image (Horizontal)
        float dx = (frameWidth - scaledWidth) / 2;

        // Setting the bottom of the image as the bottom of view
        float dy = frameHeight - scaledHeight;

        final Matrix mImageMatrix = getImageMatrix();

        // setScale resets the matrix before postTranslate, so repeated layouts don't stack
        // transforms. With the numbers above, dx is (1080 - 1920) / 2 = -420 and dy is 0. An image
        // taller than the frame gets a negative dy, which crops its top.
        mImageMatrix.setScale(mScaleFactor, mScaleFactor, 0, 0);

        mImageMatrix.postTranslate(dx, dy);

        setImageMatrix(mImageMatrix);

        return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
    }
}
