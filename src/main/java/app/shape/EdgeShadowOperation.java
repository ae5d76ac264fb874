/*
 * Draws the shadow strip along one straight edge, from the stored start point to the LinePath's
 * end. The canvas is moved to the start point and rotated to the edge's angle, so the strip is a
 * plain rectangle of the edge's length shaded by a vertical linear gradient.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import T2.a_2;

public final class EdgeShadowOperation extends ShadowOperation {
	public final LinePath linePath;
	public final float startX;
	public final float startY;

	public EdgeShadowOperation(LinePath linePath, float startX, float startY) {
		this.linePath = linePath;
		this.startX = startX;
		this.startY = startY;
	}

	@Override
	public final void draw(Matrix concatMatrix, a_2 shadowPaints, int shadowSize, Canvas canvas) {
		float dx = linePath.x - startX;
		float dy = linePath.y - startY;
		float edgeLength = (float) Math.hypot(dy, dx);

		RectF shadowBounds = new RectF(0f, 0f, edgeLength, 0f);

		Matrix edgeMatrix = new Matrix(concatMatrix);
		edgeMatrix.preTranslate(startX, startY);
		edgeMatrix.preRotate(computeRotation());

		shadowBounds.bottom += shadowSize;
		// In edge space the strip spans y = -shadowSize to 0: length 30 and shadowSize 4 give (0,
		// -4, 30, 0).
		shadowBounds.offset(0f, -shadowSize);

		int[] colors = a_2.h;

		colors[0] = shadowPaints.f;
		colors[1] = shadowPaints.e;
		colors[2] = shadowPaints.d;

		Paint shadowPaint = shadowPaints.c;

		shadowPaint.setShader(
				new LinearGradient(
						/* x0= */ shadowBounds.left,
						/* y0= */ shadowBounds.top,
						/* x1= */ shadowBounds.left,
						/* y1= */ shadowBounds.bottom,
						/* colors= */ colors,
						/* positions= */ a_2.i,
						/* tile= */ Shader.TileMode.CLAMP));

		canvas.save();
		canvas.concat(edgeMatrix);
		canvas.drawRect(shadowBounds, shadowPaint);
		canvas.restore();
	}

	public final float computeRotation() {
		float edgeDx = linePath.x - startX;
		float edgeDy = linePath.y - startY;
		// Math.atan gives -90 to 90 degrees. An edge with dx 0 divides to infinity and yields ±90,
		// and a zero-length edge yields NaN.
		return (float) Math.toDegrees(Math.atan(edgeDy / edgeDx));
	}
}
