/*
 * A single setter through which an implementer is handed a k_2 instance.
 */
package app.shape;

import U2.k_2;

public interface ShapeAppearanceAware {
	void setShapeAppearanceModel(k_2 shapeAppearanceModel);
}
