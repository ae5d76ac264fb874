/*
 * Arc segment of a shape outline, stored as bounds plus start and sweep angles. applyToPath maps
 * the path through the inverse of the given matrix, appends the arc in that space and maps the
 * path back.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShapePath extends ShapePath {
	public final float left;
	public final float top;
	public final float right;
	public final float bottom;

	public float startAngle;

	public float sweepAngle;

	/**
	 * One static RectF is shared by every instance and call, and refilled just before each arcTo.
	 */
	public static final RectF ARC_BOUNDS = new RectF();

	public ArcShapePath(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public final void applyToPath(Matrix inverseMatrix, Path localPath) {
		Matrix invertedMatrix = this.matrix;
		inverseMatrix.invert(invertedMatrix);

		localPath.transform(invertedMatrix);
		ARC_BOUNDS.set(left, top, right, bottom);
		localPath.arcTo(ARC_BOUNDS, startAngle, sweepAngle, false);
		localPath.transform(inverseMatrix);
	}
}
