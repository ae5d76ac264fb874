/*
 * Straight segment to (x, y): applyToPath maps the path through the inverse of the given matrix,
 * adds the line there, then maps the path back.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePath extends ShapePath {
	public float x;
	public float y;

	@Override
	public final void applyToPath(Matrix inverseMatrix, Path localPath) {
		Matrix invertedMatrix = this.matrix;
		inverseMatrix.invert(invertedMatrix);

		localPath.transform(invertedMatrix);
		localPath.lineTo(x, y);
		localPath.transform(inverseMatrix);
	}
}
