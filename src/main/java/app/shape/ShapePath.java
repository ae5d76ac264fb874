/*
 * Base for outline segments; matrix is per-instance scratch space that subclasses fill with an
 * inverse before appending.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class ShapePath {
	public final Matrix matrix = new Matrix();

	public abstract void applyToPath(Matrix inverseMatrix, Path localPath);
}
