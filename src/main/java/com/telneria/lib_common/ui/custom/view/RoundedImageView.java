/*
 * Shows an image clipped to a circle or to rounded corners, with an optional border and an
 * optional height derived from the width. Every image set on the view is wrapped by
 * DrawableFactory into a RoundedDrawable, which does the scaling, clipping and border drawing
 * itself through a BitmapShader. The view holds the settings, and updateDrawableAttrs copies them
 * onto the current drawable after each image change, setter call and layout pass. Because
 * ImageView is told FIT_XY for all but MATRIX, the drawable gets the whole content area as bounds
 * and applies the real scale type itself. Radii are clamped to half the shorter content side in
 * onLayout.
 */
package com.telneria.lib_common.ui.custom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telneria.lib_common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RoundedImageView extends AppCompatImageView {
	/**
	 * Used when the border width attribute is absent or negative.
	 */
	public static final int DEFAULT_BORDER_WIDTH = 0;

	/**
	 * Circle mode ignores all radius fields; the drawable derives its radius from its bounds
	 * instead.
	 */
	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	@IntDef({
			TYPE_CIRCLE,
			TYPE_ROUND,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}

	/**
	 * Ordered so the integer read from android:scaleType indexes it directly, matching ImageView's
	 * own enum order (matrix is 0, centerInside is 7).
	 */
	private static final ScaleType[] sScaleTypeArray = {
			ScaleType.MATRIX,
			ScaleType.FIT_XY,
			ScaleType.FIT_START,
			ScaleType.FIT_CENTER,
			ScaleType.FIT_END,
			ScaleType.CENTER,
			ScaleType.CENTER_CROP,
			ScaleType.CENTER_INSIDE
	};

	/**
	 * Either TYPE_CIRCLE or TYPE_ROUND; decides in updateDrawableAttrs whether the drawable gets
	 * setCircular(true) or radii.
	 */
	@Type
	private int mType;

	/**
	 * The scale type the caller asked for; ImageView itself is given FIT_XY for every type but
	 * MATRIX, so this value only takes effect inside RoundedDrawable.
	 */
	private ScaleType mScaleType;

	/**
	 * Set only by checkRadius from the measured size.
	 */
	private int mWidth;
	private int mHeight;

	/**
	 * Height-to-width factor used by onMeasure; 0 leaves measuring to ImageView.
	 */
	private float mRatio;

	/**
	 * Uniform radius; while it is above 0 the drawable gets this single value and the four
	 * per-corner fields are not passed on.
	 */
	private int mRadius;
	private int mTopLeftRadius;
	private int mTopRightRadius;
	private int mBottomLeftRadius;
	private int mBottomRightRadius;

	/**
	 * The size in pixels of the border around the image.
	 *
	 * @see #mBorderColor
	 */
	private int mBorderWidth;

	/**
	 * The color of the border drawn around the image.
	 *
	 * @see #mBorderWidth
	 */
	private ColorStateList mBorderColor;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);

		// getInt returns -1 when android:scaleType is not set, which selects the FIT_XY default
		// below.
		int index = typedArray.getInt(R.styleable.RoundedImageView_android_scaleType, -1);
		if (index >= 0) {
			setScaleType(sScaleTypeArray[index]);
		} else {
			setScaleType(ScaleType.FIT_XY);
		}

		mType = typedArray.getInt(R.styleable.RoundedImageView_riv_type, TYPE_ROUND);

		mRatio = typedArray.getFloat(R.styleable.RoundedImageView_riv_ratio, 0f);

		mRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedImageView_riv_radius, 0);

		mTopLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedImageView_riv_radiusTopLeft, 0);
		mTopRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedImageView_riv_radiusTopRight, 0);
		mBottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedImageView_riv_radiusBottomLeft, 0);
		mBottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundedImageView_riv_radiusBottomRight, 0);

		// Reading with a -1 default tells a missing attribute apart from an explicit 0.
		mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundedImageView_riv_border_width, -1);
		if (mBorderWidth < 0) {
			mBorderWidth = DEFAULT_BORDER_WIDTH;
		}

		mBorderColor = typedArray.getColorStateList(R.styleable.RoundedImageView_riv_border_color);
		if (mBorderColor == null) {
			mBorderColor = ColorStateList.valueOf(RoundedDrawable.DEFAULT_BORDER_COLOR);
		}

		typedArray.recycle();

		// Corners left at 0 inherit the uniform radius. With radius 8 and top-left 4, top-left
		// stays 4 and the other three become 8.
		if (mRadius > 0) {
			mTopLeftRadius = mTopLeftRadius != 0 ? mTopLeftRadius : mRadius;
			mTopRightRadius = mTopRightRadius != 0 ? mTopRightRadius : mRadius;
			mBottomLeftRadius = mBottomLeftRadius != 0 ? mBottomLeftRadius : mRadius;
			mBottomRightRadius = mBottomRightRadius != 0 ? mBottomRightRadius : mRadius;
		}

		// No drawable from the layout has been wrapped yet at this point, so this only affects one
		// already set by the superclass.
		updateDrawableAttrs();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Null is rejected before any state changes.
		if (scaleType == null) {
			throw new NullPointerException();
		}

		if (mScaleType != scaleType) {
			mScaleType = scaleType;

			// FIT_XY makes ImageView stretch the drawable to the content area, so
			// RoundedDrawable's bounds equal the clip area and it can scale the bitmap itself.
			// MATRIX falls through unchanged.
			switch (scaleType) {
				case CENTER:
				case CENTER_CROP:
				case CENTER_INSIDE:
				case FIT_CENTER:
				case FIT_START:
				case FIT_END:
				case FIT_XY:
					super.setScaleType(ScaleType.FIT_XY);
					break;
				default:
					super.setScaleType(scaleType);
					break;
			}

			// Pushes the new type to the drawable before redrawing.
			updateDrawableAttrs();
			invalidate();
		}
	}

	public void setType(@Type int type) {
		if (mType != type) {
			mType = type;
			updateDrawableAttrs();
			invalidate();
		}
	}

	@Type
	public int getType() {
		return mType;
	}

	public void setRatio(float ratio) {
		if (mRatio != ratio) {
			mRatio = ratio;

			// Height depends on the ratio in onMeasure, so a new layout pass is needed, not just a
			// redraw.
			requestLayout();
			updateDrawableAttrs();
			invalidate();
		}
	}

	public float getRatio() {
		return mRatio;
	}

	public void setRadius(int radius) {
		if (mRadius != radius) {
			mRadius = radius;
			// Overwrites all four corners, discarding any per-corner values; a radius of 0 makes
			// the drawable use the per-corner path with square corners.
			mTopLeftRadius = mRadius;
			mTopRightRadius = mRadius;
			mBottomLeftRadius = mRadius;
			mBottomRightRadius = mRadius;

			updateDrawableAttrs();
			invalidate();
		}
	}

	public void setRadiusWithDp(int radius) {
		setRadius(dp2px(radius));
	}

	public int getRadius() {
		return mRadius;
	}

	/**
	 * Does not touch mRadius, so these corners reach the drawable only while mRadius is 0.
	 */
	public void setRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
		mTopLeftRadius = topLeftRadius;
		mTopRightRadius = topRightRadius;
		mBottomRightRadius = bottomRightRadius;
		mBottomLeftRadius = bottomLeftRadius;

		updateDrawableAttrs();
		invalidate();
	}

	public void setRadiusWithDp(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
		setRadius(dp2px(topLeftRadius), dp2px(topRightRadius), dp2px(bottomRightRadius), dp2px(bottomLeftRadius));
	}

	/**
	 * Uses the system display density and rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5,
	 * cast to 28.
	 */
	public static int dp2px(float dpValue) {
		float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void setImageResource(int resId) {
		// A resId of 0 clears the image; any other id is loaded and wrapped before ImageView sees
		// it.
		super.setImageDrawable(resId != 0 ? DrawableFactory.createFromDrawable(getResources().getDrawable(resId)) : null);
		updateDrawableAttrs();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(DrawableFactory.createFromDrawable(drawable));
		updateDrawableAttrs();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageDrawable(new RoundedDrawable(bitmap));
		updateDrawableAttrs();
	}

	@Override
	public void setImageURI(Uri uri) {
		// ImageView loads the URI first; the drawable it produced is then fetched back and
		// replaced with its wrapped form.
		super.setImageURI(uri);
		super.setImageDrawable(DrawableFactory.createFromDrawable(getDrawable()));
		updateDrawableAttrs();
	}

	private void updateDrawableAttrs() {
		updateDrawableAttrs(getDrawable());
	}

	@SuppressWarnings("all")
	private void updateDrawableAttrs(Drawable drawable) {
		if (drawable instanceof RoundedDrawable) {
			RoundedDrawable roundedDrawable = (RoundedDrawable) drawable;
			roundedDrawable.setScaleType(mScaleType);
			roundedDrawable.setBorderColor(mBorderColor);
			roundedDrawable.setBorderWidth(mBorderWidth);

			// Circle mode skips the radii entirely; the drawable computes its radius from its
			// bounds in updateDrawableRectF.
			if (mType == TYPE_CIRCLE) {
				roundedDrawable.setCircular(true);
			} else {
				roundedDrawable.setCircular(false);

				if (mRadius > 0) {
					roundedDrawable.setRadius(mRadius);
				} else {
					roundedDrawable.setRadius(mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);
				}
			}
		} else if (drawable instanceof LayerDrawable) {
			// Recurses into every layer, so each RoundedDrawable inside a layer list gets the same
			// settings as a top-level one.
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			int numberOfLayers = layerDrawable.getNumberOfLayers();

			for (int i = 0; i < numberOfLayers; i++) {
				updateDrawableAttrs(layerDrawable.getDrawable(i));
			}
		}
	}

	/**
	 * Turns any drawable with an intrinsic size into a RoundedDrawable so the corners can be clipped. Null is returned as
	 * null, and an existing RoundedDrawable is returned unchanged.
	 */
	private static class DrawableFactory {
		@SuppressWarnings("all")
		public static Drawable createFromDrawable(Drawable drawable) {
			if (drawable == null) {
				return null;
			}

			if (drawable instanceof RoundedDrawable) {
				return drawable;
			}

			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				return new RoundedDrawable(bitmapDrawable.getBitmap());
			}

			if (drawable instanceof LayerDrawable) {
				LayerDrawable layerDrawable = (LayerDrawable) drawable;
				int numberOfLayers = layerDrawable.getNumberOfLayers();

				for (int i = 0; i < numberOfLayers; i++) {
					// Layers without an id get their index as id so setDrawableByLayerId can
					// address each one when swapping in the wrapped child.
					if (layerDrawable.getId(i) == -1) {
						layerDrawable.setId(i, i);
					}

					Drawable childDrawable = layerDrawable.getDrawable(i);
					// Recursion wraps nested layers too; the same LayerDrawable instance is
					// returned with its children replaced.
					layerDrawable.setDrawableByLayerId(layerDrawable.getId(i), createFromDrawable(childDrawable));
				}

				return layerDrawable;
			}

			if (drawable instanceof ColorDrawable) {
				ColorDrawable colorDrawable = (ColorDrawable) drawable;
				// Solid colors are not rasterized; the color is kept and painted over the full
				// bounds.
				return new RoundedDrawable(colorDrawable.getColor());
			}

			// getIntrinsicWidth/Height return -1 when there is no intrinsic size (a shape or a
			// gradient). Such a drawable is drawn to whatever bounds it gets, so it is shown as it
			// is, without rounding, rather than rendered into a tiny bitmap and stretched.
			if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
				return drawable;
			}
			// After the check above both sizes are at least 1, so this lifts a 1-pixel side to 2,
			// for example 1x1 becomes 2x2.
			int width = Math.max(drawable.getIntrinsicWidth(), 2);
			int height = Math.max(drawable.getIntrinsicHeight(), 2);

			Bitmap bitmap = null;
			// Catching Throwable also covers allocation failure while creating the bitmap; in that
			// case the unwrapped drawable is returned.
			try {
				Bitmap renderedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(renderedBitmap);
				drawable.setBounds(0, 0, width, height);
				drawable.draw(canvas);
				bitmap = renderedBitmap;
			} catch (Throwable e) {
				e.printStackTrace();
			}

			return bitmap != null ? new RoundedDrawable(bitmap) : drawable;
		}
	}

	/**
	 * Paints either a bitmap through a BitmapShader or a solid color, inside a rounded rectangle
	 * or a per-corner path, then strokes an optional border on top.
	 */
	public static class RoundedDrawable extends Drawable {
		public static final int DEFAULT_BORDER_COLOR = 0;
		private static final int DEFAULT_PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;

		/**
		 * True only for the color constructor; switches drawing and the source rectangle from the
		 * bitmap to the bounds.
		 */
		private boolean isColor;

		private final Paint paint;
		private final Paint borderPaint;
		private final Bitmap bitmap;
		private final BitmapShader bitmapShader;
		private final Matrix shaderMatrix;

		private final RectF bounds;
		/**
		 * Source rectangle the shader matrix maps from: the bitmap size, or the bounds for a
		 * color.
		 */
		private final RectF drawableRectF;

		/**
		 * Above 0 means all corners use this value and drawRoundRect is used; 0 selects the
		 * per-corner path.
		 */
		private int radius;
		private int topLeftRadius;
		private int topRightRadius;
		private int bottomLeftRadius;
		private int bottomRightRadius;

		private boolean isCircular;
		private ImageView.ScaleType scaleType;

		private int borderWidth;
		private ColorStateList borderColor;

		public RoundedDrawable(Bitmap bitmap) {
			this.paint = new Paint(DEFAULT_PAINT_FLAGS);
			this.borderPaint = new Paint(DEFAULT_PAINT_FLAGS);
			this.shaderMatrix = new Matrix();
			this.bounds = new RectF();
			this.drawableRectF = new RectF();

			this.isCircular = false;
			this.isColor = false;

			this.borderWidth = DEFAULT_BORDER_WIDTH;
			this.borderColor = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);

			this.bitmap = bitmap;

			if (bitmap != null) {
				// CLAMP repeats edge pixels where the scaled bitmap does not cover the bounds, as
				// with CENTER_INSIDE.
				bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				paint.setShader(bitmapShader);
			} else {
				bitmapShader = null;
				paint.setShader(null);
			}

			initBorderPaint();
		}

		public RoundedDrawable(int color) {
			this.paint = new Paint(DEFAULT_PAINT_FLAGS);
			this.borderPaint = new Paint(DEFAULT_PAINT_FLAGS);
			this.shaderMatrix = new Matrix();
			this.bounds = new RectF();
			this.drawableRectF = new RectF();

			this.isCircular = false;
			this.isColor = true;

			this.borderWidth = DEFAULT_BORDER_WIDTH;
			this.borderColor = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);

			this.bitmap = null;
			this.bitmapShader = null;

			paint.setColor(color);

			initBorderPaint();
		}

		private void initBorderPaint() {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setAntiAlias(true);
			// Resolves the state list against the drawable's current state so the initial border
			// color matches it.
			borderPaint.setColor(borderColor.getColorForState(getState(), DEFAULT_BORDER_COLOR));
			borderPaint.setStrokeWidth(borderWidth);
		}

		/**
		 * Must run whenever bounds or circular mode change, since both the color source rect and
		 * the circle radius come from the bounds.
		 */
		private void updateDrawableRectF() {
			if (isColor) {
				drawableRectF.set(bounds);
			} else if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				drawableRectF.set(0, 0, width, height);
			}

			if (isCircular) {
				// The circle radius is half the shorter side of the drawn bounds. 200x100 bounds
				// give 50.
				radius = (int) Math.min(bounds.width(), bounds.height()) / 2;
			}
		}

		@Override
		public void draw(Canvas canvas) {
			// A bitmap drawable built from a null bitmap draws nothing.
			if (isColor) {
				drawColor(canvas);
			} else if (bitmap != null) {
				drawBitmap(canvas);
			}
		}

		private void drawColor(Canvas canvas) {
			// In circle mode this radius is half the shorter side, so square bounds give a true
			// circle.
			if (radius > 0) {
				canvas.drawRoundRect(bounds, radius, radius, paint);

				if (borderWidth > 0) {
					RectF borderRectF = generateBorderRectF(bounds);
					canvas.drawRoundRect(borderRectF, radius, radius, borderPaint);
				}
			} else {
				// Per-corner case: the same path fills the color and, scaled down, outlines the
				// border.
				final Path path = createPath();
				canvas.drawPath(path, paint);

				if (borderWidth > 0) {
					final Path borderPath = generateBorderPath(path);
					canvas.drawPath(borderPath, borderPaint);
				}
			}
		}

		private void drawBitmap(Canvas canvas) {
			// The shader matrix is rebuilt on every draw, so bounds or scale type changes take
			// effect without extra calls.
			updateMatrix();

			if (radius > 0) {
				canvas.drawRoundRect(bounds, radius, radius, paint);

				if (borderWidth > 0) {
					RectF borderRectF = generateBorderRectF(bounds);
					canvas.drawRoundRect(borderRectF, radius, radius, borderPaint);
				}
			} else {
				final Path path = createPath();
				canvas.drawPath(path, paint);

				if (borderWidth > 0) {
					final Path borderPath = generateBorderPath(path);
					canvas.drawPath(borderPath, borderPaint);
				}
			}
		}

		private void updateMatrix() {
			shaderMatrix.reset();

			// Circle mode stretches the bitmap to the bounds on each axis regardless of scale
			// type: a 100x50 bitmap in 80x80 bounds scales by 0.8 and 1.6.
			if (isCircular) {
				float scaleX = bounds.width() / drawableRectF.width();
				float scaleY = bounds.height() / drawableRectF.height();
				shaderMatrix.setScale(scaleX, scaleY);
			} else {
				switch (scaleType) {
					case CENTER:
						// Unscaled, only centered and rounded to whole pixels: a 50x50 bitmap in
						// 100x100 bounds shifts by 25, 25.
						float dx = (int) ((bounds.width() - drawableRectF.width()) * 0.5f + 0.5f);
						float dy = (int) ((bounds.height() - drawableRectF.height()) * 0.5f + 0.5f);
						shaderMatrix.setTranslate(dx, dy);
						break;
					case CENTER_CROP:
						float scale;
						dx = 0;
						dy = 0;

						// Compares aspect ratios without dividing. A 200x100 bitmap in 100x100
						// bounds is wider, so scale is 1 from the height and dx is -50, cropping
						// 50 pixels from each side.
						if (drawableRectF.width() * bounds.height() > bounds.width() * drawableRectF.height()) {
							scale = bounds.height() / drawableRectF.height();
							dx = (bounds.width() - drawableRectF.width() * scale) * 0.5f;
						} else {
							scale = bounds.width() / drawableRectF.width();
							dy = (bounds.height() - drawableRectF.height() * scale) * 0.5f;
						}

						shaderMatrix.setScale(scale, scale);
						shaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
						break;
					case CENTER_INSIDE:
						// Scales down only when the bitmap exceeds the bounds. A 400x200 bitmap in
						// 100x100 bounds gets scale 0.25, giving 100x50, with dy of 25 after
						// rounding.
						if (drawableRectF.width() <= getBounds().width() && drawableRectF.height() <= getBounds().height()) {
							scale = 1.0f;
						} else {
							scale = Math.min(getBounds().width() / drawableRectF.width(),
									getBounds().height() / drawableRectF.height());
						}

						dx = (int) ((getBounds().width() - drawableRectF.width() * scale) * 0.5f + 0.5f);
						dy = (int) ((getBounds().height() - drawableRectF.height() * scale) * 0.5f + 0.5f);

						shaderMatrix.setScale(scale, scale);
						shaderMatrix.postTranslate(dx, dy);
						break;
					case FIT_START:
						shaderMatrix.setRectToRect(drawableRectF, bounds, Matrix.ScaleToFit.START);
						break;
					case FIT_END:
						shaderMatrix.setRectToRect(drawableRectF, bounds, Matrix.ScaleToFit.END);
						break;
					case FIT_XY:
						shaderMatrix.setRectToRect(drawableRectF, bounds, Matrix.ScaleToFit.FILL);
						break;
					// FIT_CENTER and any type not listed, including MATRIX, land here.
					default:
						shaderMatrix.setRectToRect(drawableRectF, bounds, Matrix.ScaleToFit.CENTER);
						break;
				}
			}

			bitmapShader.setLocalMatrix(shaderMatrix);
		}

		private Path createPath() {
			Path path = new Path();

			// Arcs run clockwise from the top-left corner; with forceMoveTo false each arc is
			// joined to the previous one by a straight edge. A corner radius of 0 collapses its
			// arc to the corner point, leaving it square. Coordinates start at (0, 0) and span the
			// bounds' width and height.
			path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), 180, 90, false);
			path.arcTo(new RectF(bounds.width() - topRightRadius * 2, 0, bounds.width(), topRightRadius * 2), -90, 90, false);
			path.arcTo(new RectF(bounds.width() - bottomRightRadius * 2, bounds.height() - bottomRightRadius * 2, bounds.width(), bounds.height()), 0, 90, false);
			path.arcTo(new RectF(0, bounds.height() - bottomLeftRadius * 2, bottomLeftRadius * 2, bounds.height()), 90, 90, false);

			path.close();

			return path;
		}

		private Path generateBorderPath(Path path) {
			Matrix matrix = new Matrix();
			// Shrinks the shape by one border width per axis and shifts it by half, so the stroke
			// centered on it stays inside the bounds. With width 100 and border 10 the path spans
			// 5 to 95, and the stroke covers 0 to 100.
			matrix.setScale((bounds.width() - borderWidth) / bounds.width(), (bounds.height() - borderWidth) / bounds.height());
			matrix.postTranslate(borderWidth / 2f, borderWidth / 2f);

			Path borderPath = new Path();
			path.transform(matrix, borderPath);
			return borderPath;
		}

		private RectF generateBorderRectF(RectF rect) {
			RectF borderRect = new RectF();
			// Inset by half the stroke width on each side, because a stroke is drawn centered on
			// the rectangle edge.
			borderRect.left = rect.left + borderWidth / 2f;
			borderRect.top = rect.top + borderWidth / 2f;
			borderRect.right = rect.right - borderWidth / 2f;
			borderRect.bottom = rect.bottom - borderWidth / 2f;
			return borderRect;
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// Keeps a float copy of the bounds for drawing and matrix math, then refreshes the
			// source rect and circle radius.
			this.bounds.set(bounds);
			updateDrawableRectF();
		}

		@Override
		public void setAlpha(int alpha) {
			if (paint.getAlpha() != alpha) {
				paint.setAlpha(alpha);
				invalidateSelf();
			}
		}

		@Override
		public int getAlpha() {
			return paint.getAlpha();
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
			invalidateSelf();
		}

		@Override
		public ColorFilter getColorFilter() {
			return paint.getColorFilter();
		}

		@Override
		public int getOpacity() {
			// Rounded corners leave transparent pixels, so the drawable is never opaque.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public int getIntrinsicWidth() {
			// Color drawables report -1 so ImageView sizes them to the view rather than to a fixed
			// size.
			return bitmap != null ? bitmap.getWidth() : -1;
		}

		@Override
		public int getIntrinsicHeight() {
			return bitmap != null ? bitmap.getHeight() : -1;
		}

		public void setRadius(int radius) {
			// Unchanged values skip the redraw.
			if (this.radius == radius) {
				return;
			}

			this.radius = radius;
			this.topLeftRadius = this.radius;
			this.topRightRadius = this.radius;
			this.bottomLeftRadius = this.radius;
			this.bottomRightRadius = this.radius;
			invalidateSelf();
		}

		public void setRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
			// Zeroing the uniform radius makes draw use the per-corner path.
			this.radius = 0;
			this.topLeftRadius = topLeftRadius;
			this.topRightRadius = topRightRadius;
			this.bottomRightRadius = bottomRightRadius;
			this.bottomLeftRadius = bottomLeftRadius;
			invalidateSelf();
		}

		public void setScaleType(ScaleType scaleType) {
			// A null scale type falls back to FIT_CENTER, so updateMatrix always gets a value
			// after this call.
			if (scaleType == null) {
				scaleType = ScaleType.FIT_CENTER;
			}

			if (this.scaleType != scaleType) {
				this.scaleType = scaleType;
				invalidateSelf();
			}
		}

		public void setCircular(boolean circular) {
			if (isCircular == circular) {
				return;
			}

			isCircular = circular;
			updateDrawableRectF();
			invalidateSelf();
		}

		@Override
		public boolean isStateful() {
			// The drawable reacts to view states only when the border color varies by state.
			return borderColor.isStateful();
		}

		@Override
		protected boolean onStateChange(int[] state) {
			int color = borderColor.getColorForState(state, DEFAULT_BORDER_COLOR);
			if (borderPaint.getColor() != color) {
				borderPaint.setColor(color);
				// Returning true reports that the appearance changed, so the drawable is redrawn
				// with the new border color.
				return true;
			}

			return super.onStateChange(state);
		}

		public int getBorderWidth() {
			return borderWidth;
		}

		public void setBorderWidth(int borderWidth) {
			// No invalidateSelf here; the view's setters call invalidate after pushing the new
			// width.
			this.borderWidth = borderWidth;
			borderPaint.setStrokeWidth(this.borderWidth);
		}

		public int getBorderColor() {
			return borderColor.getDefaultColor();
		}

		public void setBorderColor(int borderColor) {
			setBorderColor(ColorStateList.valueOf(borderColor));
		}

		public ColorStateList getBorderColors() {
			return borderColor;
		}

		public void setBorderColor(ColorStateList borderColor) {
			// Null falls back to DEFAULT_BORDER_COLOR, and the paint is resolved against the
			// current state at once.
			this.borderColor = borderColor == null ? ColorStateList.valueOf(DEFAULT_BORDER_COLOR) : borderColor;
			borderPaint.setColor(this.borderColor.getColorForState(getState(), DEFAULT_BORDER_COLOR));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is forced to the width spec size times the ratio: width 300 and ratio 0.5 give an
		// exact height of 150.
		if (mRatio != 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Runs after every layout so radii are clamped to the final size and pushed to whatever
		// drawable is set by then.
		checkRadius();
		updateDrawableAttrs();
	}

	private void checkRadius() {
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();

		// Half the shorter side of the area inside the padding: a 100x60 view without padding
		// allows at most 30.
		int maxRadius = Math.min(mWidth - getPaddingLeft() - getPaddingRight(),
				mHeight - getPaddingTop() - getPaddingBottom()) / 2;

		// An oversized uniform radius resets all four corners to the limit, replacing any
		// per-corner values; otherwise each corner is clamped on its own.
		if (mRadius > maxRadius) {
			mRadius = maxRadius;
			mTopLeftRadius = maxRadius;
			mTopRightRadius = maxRadius;
			mBottomLeftRadius = maxRadius;
			mBottomRightRadius = maxRadius;
		} else {
			mTopLeftRadius = mTopLeftRadius > maxRadius ? maxRadius : mTopLeftRadius;
			mTopRightRadius = mTopRightRadius > maxRadius ? maxRadius : mTopRightRadius;
			mBottomLeftRadius = mBottomLeftRadius > maxRadius ? maxRadius : mBottomLeftRadius;
			mBottomRightRadius = mBottomRightRadius > maxRadius ? maxRadius : mBottomRightRadius;
		}
	}

	public float getBorderWidth() {
		return mBorderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		if (mBorderWidth == borderWidth) {
			return;
		}

		mBorderWidth = borderWidth;
		updateDrawableAttrs();
		invalidate();
	}

	public int getBorderColor() {
		return mBorderColor.getDefaultColor();
	}

	public void setBorderColor(int borderColor) {
		setBorderColor(ColorStateList.valueOf(borderColor));
	}

	public ColorStateList getBorderColors() {
		return mBorderColor;
	}

	public void setBorderColor(ColorStateList borderColor) {
		// A null argument never equals the stored list, so it continues and is replaced by the
		// default color below.
		if (mBorderColor.equals(borderColor)) {
			return;
		}

		mBorderColor = borderColor == null ? ColorStateList.valueOf(RoundedDrawable.DEFAULT_BORDER_COLOR) : borderColor;
		updateDrawableAttrs();

		// Redraws only when a border is visible; at width 0 the new color has nothing to change on
		// screen.
		if (mBorderWidth > 0) {
			invalidate();
		}
	}
}
