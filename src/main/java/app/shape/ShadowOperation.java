/*
 * Base for one piece of a shape's shadow, drawn on a canvas under a matrix at a given shadow size.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import T2.a_2;

public abstract class ShadowOperation {
	public static final Matrix IDENTITY_MATRIX = new Matrix();

	public abstract void draw(Matrix shadowMatrix, a_2 shadowPaints, int shadowElevation, Canvas canvas);
}
