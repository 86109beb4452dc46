/*
 * Stand-in for the com.imagezoom ImageAttacher pinch-zoom helper, which no registry serves: the
 * full-image fragments attach it to an ImageView, set MAX_ZOOM and MIN_ZOOM and register a matrix
 * listener and a photo-tap listener. This small replacement shows the drawable fitted in the view
 * (scale type MATRIX), zooms it between MIN_ZOOM and MAX_ZOOM (times the fitted size) on a pinch or
 * a double tap, lets a zoomed image be dragged, reports single taps on the image as fractions of the
 * displayed rect and reports every matrix change with the displayed rect.
 */
package com.imagezoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class ImageAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    public static float MAX_ZOOM = 3.0f;
    public static float MIN_ZOOM = 1.0f;

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    // mBaseMatrix fits the drawable in the view, mSuppMatrix holds the user's zoom and drag
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private Drawable mDrawable;
    private int mWidth, mHeight;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;

    public ImageAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress() || getScale() <= 1.0f) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScale() < MAX_ZOOM ? MAX_ZOOM : 1.0f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
        imageView.setScaleType(ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        resetMatrix();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // a zoomed image keeps its drags, so a pager around it does not turn the page
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onPreDraw() {
        // a new drawable (an image that finished loading) or a new view size is fitted again
        if (mImageView.getDrawable() != mDrawable || mImageView.getWidth() != mWidth
                || mImageView.getHeight() != mHeight) {
            resetMatrix();
        }
        return true;
    }

    private void resetMatrix() {
        mDrawable = mImageView.getDrawable();
        mWidth = mImageView.getWidth();
        mHeight = mImageView.getHeight();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (mDrawable != null && mDrawable.getIntrinsicWidth() > 0 && mDrawable.getIntrinsicHeight() > 0
                && mWidth > 0 && mHeight > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight()),
                    new RectF(0, 0, mWidth, mHeight), Matrix.ScaleToFit.CENTER);
        }
        update();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        update();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = new Matrix(mBaseMatrix);
        matrix.postConcat(mSuppMatrix);
        matrix.mapRect(rect);
        return rect;
    }

    // keeps the image centred where it is smaller than the view and without gaps where it is larger
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        if (rect.width() <= mWidth) {
            dx = (mWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < mWidth) {
            dx = mWidth - rect.right;
        }
        if (rect.height() <= mHeight) {
            dy = (mHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < mHeight) {
            dy = mHeight - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
    }

    private void update() {
        checkBounds();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
        if (mMatrixChangeListener != null && mImageView.getDrawable() != null) {
            mMatrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }
}
