/*
 * Draws the shadow for one arc corner as a radially shaded pie slice. For a non-negative sweep, it
 * clips away the arc's own wedge and widens the bounds by shadowSize, so only the ring outside the
 * arc is shaded. For a negative sweep, it shades the arc's own bounds with the colour order
 * reversed and no clip.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import T2.a_2;

public final class ArcShadowOperation extends ShadowOperation {
	public final ArcShapePath arcPath;

	public ArcShadowOperation(ArcShapePath path) {
		arcPath = path;
	}

	@Override
	public final void draw(Matrix concatMatrix, a_2 shadowPaints, int shadowSize, Canvas canvas) {
		float startAngle = arcPath.startAngle;
		float sweepAngle = arcPath.sweepAngle;
		RectF bounds =
				new RectF(
						/* left= */ arcPath.left,
						/* top= */ arcPath.top,
						/* right= */ arcPath.right,
						/* bottom= */ arcPath.bottom);

		// A negative sweep reverses the gradient and draws without clipping.
		boolean shouldInvertShadow = sweepAngle < 0;

		Path arcClipPath = shadowPaints.g;

		// The colour and stop arrays are reached statically and overwritten on every call.
		int[] colors = a_2.j;

		if (shouldInvertShadow) {
			colors[0] = 0;
			colors[1] = shadowPaints.f;
			colors[2] = shadowPaints.e;
			colors[3] = shadowPaints.d;
		} else {
			arcClipPath.rewind();

			arcClipPath.moveTo(bounds.centerX(), bounds.centerY());
			arcClipPath.arcTo(bounds, startAngle, sweepAngle);
			arcClipPath.close();

			// A negative inset grows each side by shadowSize, so the zero-size bounds built by
			// ShapePathBuilder.addArc become a circle of radius shadowSize.
			bounds.inset(-shadowSize, -shadowSize);

			colors[0] = 0;
			colors[1] = shadowPaints.d;
			colors[2] = shadowPaints.e;
			colors[3] = shadowPaints.f;
		}

		float radiusRatio = bounds.width() / 2f;
		// A ring with no radius has nothing to shade, and RadialGradient refuses a radius of 0.
		if (radiusRatio <= 0) {
			return;
		}
		// Stops are fractions of the radius: radius 20 and shadowSize 10 put stop 1 at 0.5 and
		// stop 2 at 0.75, and a radius equal to shadowSize puts stop 1 at 0.
		float innerRatio = 1f - shadowSize / radiusRatio;
		float[] stops = a_2.k;

		stops[1] = innerRatio;
		stops[2] = innerRatio + (1f - innerRatio) / 2f;

		Paint fillPaint = shadowPaints.b;

		fillPaint.setShader(
				new RadialGradient(
						/* centerX= */ bounds.centerX(),
						/* centerY= */ bounds.centerY(),
						/* radius= */ bounds.width() / 2f,
						/* colors= */ colors,
						/* stops= */ stops,
						/* tileMode= */ Shader.TileMode.CLAMP));

		canvas.save();
		canvas.concat(concatMatrix);

		if (!shouldInvertShadow) {
			canvas.clipPath(arcClipPath, Region.Op.DIFFERENCE);
		}

		canvas.drawArc(bounds, startAngle, sweepAngle, true, fillPaint);

		canvas.restore();
	}
}
