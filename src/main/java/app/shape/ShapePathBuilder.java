/*
 * Builds an outline as LinePath segments plus a list of shadow operations while walking around a
 * shape. Each addLine first adds an arc shadow turning the current heading toward the new edge,
 * then the edge shadow, and then moves position and heading to the line's end.
 */
package app.shape;

import java.util.ArrayList;

public final class ShapePathBuilder {
	public final ArrayList shapePaths = new ArrayList();
	public final ArrayList shadowOperations = new ArrayList();

	public float startAngle;
	public float endAngle;
	public float startX;
	public float startY;
	public float currentAngle;

	public ShapePathBuilder() {
		reset(0f, 270f, 0f);
	}

	public final void addArc(float targetAngle) {
		float currentAngle = this.currentAngle;

		if (currentAngle != targetAngle) {
			// The turn is the forward gap in 0 to 360. From 270 to 0 it is 90, so an arc is added.
			// From 0 to 270 it is 270, which is over 180, so nothing is added and the heading
			// stays unchanged.
			float sweepFromTarget = ((targetAngle - currentAngle) + 360f) % 360f;

			if (!(sweepFromTarget > 180f)) {
				float startX = this.startX;
				float startY = this.startY;
				ArcShapePath arcShapePath = new ArcShapePath(startX, startY, startX, startY);
				arcShapePath.startAngle = this.currentAngle;
				arcShapePath.sweepAngle = sweepFromTarget;

				shadowOperations.add(
						new ArcShadowOperation(arcShapePath));
				this.currentAngle = targetAngle;
			}
		}
	}

	public final void addLine(float endX, float endY) {
		LinePath linePath = new LinePath();
		linePath.x = endX;
		linePath.y = endY;
		shapePaths.add(linePath);

		EdgeShadowOperation shadowPath = new EdgeShadowOperation(linePath, startX, startY);

		float angleRelativeToForward = shadowPath.computeRotation() + 270f;
		float shadowOperationAngle = shadowPath.computeRotation() + 270f;
		addArc(angleRelativeToForward);
		shadowOperations.add(shadowPath);

		this.currentAngle = shadowOperationAngle;
		this.startX = endX;
		this.startY = endY;
	}

	/**
	 * The first argument fills startAngle and startY, startX is always 0, the second argument
	 * becomes currentAngle, and endAngle is the second plus the third modulo 360.
	 */
	public final void reset(float startX, float startY, float endAngle) {
		this.startAngle = startX;
		this.startX = 0f;
		this.startY = startX;
		this.currentAngle = startY;
		this.endAngle = (startY + endAngle) % 360f;
		this.shapePaths.clear();
		this.shadowOperations.clear();
	}
}
