/*
 * Moves and resizes a selected note on the preview canvas by touch, in one of two modes. With
 * ballMode false it is attached to the selected note: the constructor shows or refreshes the
 * customize panel and lays four corner resize balls around the note, and a drag moves the note and
 * its balls together. With ballMode true it is attached to one ball, and a drag moves that corner,
 * moves the two balls sharing its column and row, and resizes the note. Both modes keep their
 * shared state in PreviewNoteSettings and snap positions to a grid. A drag begins only after the
 * press is held past holdDelay.
 */
package com.calmetro.app;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class NoteResizeDragListener implements View.OnTouchListener {
    /**
     * Width, height, left and top of the selected note, as filled in by measureBounds.
     */
    public int[] bounds;
    public final PreviewNoteSettings settings;
    public int ballSize;
    /**
     * 0 while the hold has not yet passed, 1 once the press has been held past holdDelay, 2 while
     * a move is being applied; a release during a drag sets it back to 1.
     */
    public int dragState;
    /**
     * The first release that is not the end of a drag is absorbed, so it does not open the note
     * editor.
     */
    public boolean firstUp;
    /**
     * 300 ms for the first gesture, measured from construction; every later press sets it to 100
     * ms.
     */
    public long holdDelay;
    public boolean gridEnabled;
    public boolean gridShown;
    public final boolean ballMode;
    /**
     * Set to uptimeMillis at construction and to each press's event time after that; event times
     * share the same clock, so the difference is the time held.
     */
    public long touchDownTime;

    public NoteResizeDragListener(PreviewNoteSettings settings, boolean ballMode) {
        this.settings = settings;
        ballSize = 60;
        dragState = 0;
        firstUp = true;
        holdDelay = 300L;
        gridEnabled = false;
        gridShown = false;
        // dpToPx replaces the starting value of 60, so each ball is a 30 dp square.
        int size = settings.dpToPx(30.0F);
        ballSize = size;
        // Only the note's own listener deals with the panel; ball listeners, built later inside
        // addBallButton, find the panel already in place.
        if (!ballMode) {
            View selectedView = settings.selectedView;
            PreviewNoteSettings.CustomizeNoteView customizeView = settings.customizeView;
            if (customizeView == null) {
                View view = ((LayoutInflater) settings.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customize_view_panel, null);
                settings.customizeView = settings.new CustomizeNoteView(view, selectedView);
            } else {
                customizeView.showItemControls(selectedView);
            }
            settings.selectedView.bringToFront();
        }
        settings.selectionLocked = false;
        measureBounds();
        this.ballMode = ballMode;
        // The list is created before the first addBallButton call, so the ball-mode listeners
        // built there see a non-null list and add no balls of their own. Example: width 400,
        // height 200, left 50, top 100 and size 90 put ball0 at (50,100), ball1 at (360,100),
        // ball2 at (50,210) and ball3 at (360,210).
        ArrayList<?> balls = settings.resizeBalls;
        // bounds: width, height, left, top; balls are top-left, top-right, bottom-left, bottom-right
        if (balls == null) {
            settings.resizeBalls = new ArrayList<>();
            addBallButton(null, "ball0", bounds[2], bounds[3]);
            addBallButton(null, "ball1", bounds[2] + bounds[0] - size, bounds[3]);
            addBallButton(null, "ball2", bounds[2], bounds[3] + bounds[1] - size);
            addBallButton(null, "ball3", bounds[2] + bounds[0] - size, bounds[3] + bounds[1] - size);
        } else if (!ballMode) {
            addBallButton((ImageButton) balls.get(0), null, bounds[2], bounds[3]);
            addBallButton((ImageButton) settings.resizeBalls.get(1), null, bounds[2] + bounds[0] - size, bounds[3]);
            addBallButton((ImageButton) settings.resizeBalls.get(2), null, bounds[2], bounds[3] + bounds[1] - size);
            addBallButton((ImageButton) settings.resizeBalls.get(3), null, bounds[2] + bounds[0] - size, bounds[3] + bounds[1] - size);
        }
        this.touchDownTime = SystemClock.uptimeMillis();
        gridEnabled = settings.prefs.getBoolean("resize_and_drag_grid", false);
        // Needs settings.customizeView to be set, which the non-ball path above makes sure of
        // before any ball listener is built.
        alignCustomizeView();
    }

    /**
     * onTouch checks gridShown before showing, so only one grid is added per drag.
     */
    public final void setGridShown(boolean shown) {
        gridShown = shown;
        if (shown) {
            ViewGroup canvasLayout = settings.canvasLayout;
            LayoutInflater layoutInflater = (LayoutInflater) settings.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = layoutInflater.inflate(R.layout.resize_drag_grid_view, null);
            gridView.setTag("_RESIZE_DRAG_GRID");
            canvasLayout.addView(gridView);
        } else {
            ViewGroup canvasLayout = settings.canvasLayout;
            View gridView = canvasLayout.findViewWithTag("_RESIZE_DRAG_GRID");
            // When no grid is found, findViewWithTag returns null, indexOfChild gives -1 and
            // nothing is removed.
            if (canvasLayout.indexOfChild(gridView) > -1) {
                canvasLayout.removeView(gridView);
            }
        }
    }

    /**
     * Creates a ball when none is passed, with its own ball-mode listener, and appends it to
     * resizeBalls. Places it as a ballSize square at margins (x, y) and adds it to the canvas.
     * The tag must have the form "ball" plus a digit, because onTouch parses the corner from the
     * characters after "ball".
     */
    public final void addBallButton(ImageButton ball, String tag, int x, int y) {
        PreviewNoteSettings settings = this.settings;
        if (ball == null) {
            ball = new ImageButton(settings.context);
            ball.setBackground(settings.context.getDrawable(R.drawable.ic_aspect_ratio_24dp));
            ball.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ball.setTag(tag);
            ball.setTranslationZ(10);
            ball.setOnTouchListener(new NoteResizeDragListener(settings, true));
            settings.resizeBalls.add(ball);
        }

        ConstraintLayout.LayoutParams ballLayoutParams = new ConstraintLayout.LayoutParams(ballSize, ballSize);
        ballLayoutParams.leftToLeft = settings.canvasLayout.getId();
        ballLayoutParams.leftMargin = x;
        ballLayoutParams.topToTop = settings.canvasLayout.getId();
        ballLayoutParams.topMargin = y;
        ball.setLayoutParams(ballLayoutParams);
        settings.canvasLayout.addView(ball);
        ball.bringToFront();
    }

    /**
     * Flips the customize panel to the other edge when the selected note reaches it. Pinned
     * bottom: limit is the panel's top edge. Example: screenHeight 2000, panelHeight 300,
     * bottomOffset 100 gives 1600, so a note with top 1500 and height 400 (middle 1700) sends the
     * panel up. Pinned top: limit is the panel's bottom edge, and a note whose middle is above it
     * sends the panel down.
     */
    public final void alignCustomizeView() {
        PreviewNoteSettings settings = this.settings;
        ConstraintLayout.LayoutParams selectedViewLayout = (ConstraintLayout.LayoutParams) settings.selectedView.getLayoutParams();
        PreviewNoteSettings.CustomizeNoteView customizeView = settings.customizeView;
        boolean pinnedBottom = customizeView.isPinnedBottom;
        int panelHeight = customizeView.panelHeight;
        int limit = !pinnedBottom ? panelHeight + customizeView.topOffset : settings.screenHeight - (panelHeight + customizeView.bottomOffset);
        if (pinnedBottom && (selectedViewLayout.topMargin > limit || limit < selectedViewLayout.topMargin + selectedViewLayout.height / 2)) {
            customizeView.setPanelPosition(false);
        } else {
            if (!pinnedBottom && limit > selectedViewLayout.topMargin + selectedViewLayout.height / 2) {
                customizeView.setPanelPosition(true);
            }
        }
    }

    public final void measureBounds() {
        int[] measured = new int[4];
        PreviewNoteSettings settings = this.settings;
        // Stored bounds are looked up by the note's tag id.
        settings.loadBounds(PreviewNoteSettings.getTagId(settings.selectedView), measured);
        // A stored width of WRAP_CONTENT has no pixel size, so both width and height are taken
        // from the view's drawing rectangle instead.
        if (measured[0] == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Rect rect = new Rect();
            settings.selectedView.getDrawingRect(rect);
            measured[0] = rect.width();
            measured[1] = rect.height();
        }
        bounds = measured;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Checked on every event, so the first event after the hold time arms dragging; example: a
        // press at 1000 ms and a move at 1150 ms with a 100 ms delay sets state 1.
        if (dragState == 0 && event.getEventTime() - touchDownTime > holdDelay) {
            dragState = 1;
        }

        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            PreviewNoteSettings settings = this.settings;
            if (action != MotionEvent.ACTION_UP) {
                // A move before the hold has passed falls through to return true and changes
                // nothing.
                if (action == MotionEvent.ACTION_MOVE && dragState > 0) {
                    dragState = 2;
                    if (gridEnabled && !gridShown) {
                        setGridShown(true);
                    }

                    View panelView = settings.customizeView.panelView;
                    panelView.setAlpha(0.2F);
                    panelView.bringToFront();
                    int ballSize = this.ballSize;
                    // The snap grid scales with the ball size: 90 px balls give 360 horizontal and
                    // 720 vertical steps.
                    int columns = ballSize * 4;
                    int rows = ballSize * 8;
                    // Centres the view under the finger in raw screen coordinates, then clamps it
                    // inside screenWidth by screenHeight.
                    float snapX = event.getRawX() - v.getWidth() / 2;
                    float snapY = event.getRawY() - v.getHeight() / 2;
                    if (snapX < 0.0F) {
                        snapX = 0.0F;
                    }

                    int screenWidth = settings.screenWidth;
                    if (v.getWidth() + snapX >= screenWidth) {
                        snapX = screenWidth - v.getWidth();
                    }

                    if (snapY < 0.0F) {
                        snapY = 0.0F;
                    }

                    int screenHeight = settings.screenHeight;
                    if (v.getHeight() + snapY >= screenHeight) {
                        snapY = screenHeight - v.getHeight();
                    }

                    // Snap the position to a grid of columns x rows steps
                    float fractionX = (float) (int) snapX / (settings.screenWidth - v.getWidth());
                    float stepsX = columns;
                    float gridX = (int) ((settings.screenWidth - v.getWidth()) * ((int) (fractionX * stepsX) / stepsX));
                    float fractionY = (float) (int) snapY / (settings.screenHeight - v.getHeight());
                    float stepsY = rows;
                    float gridY = (int) ((settings.screenHeight - v.getHeight()) * ((int) (fractionY * stepsY) / stepsY));

                    if (ballMode) {
                        // Finds which ball tag v carries; the body runs only for the matching
                        // index.
                        for (int index = 0; index < 4; index++) {
                            if (v == settings.canvasLayout.findViewWithTag("ball" + index)) {
                                measureBounds();
                                int maxX = settings.screenWidth;
                                int maxY = settings.screenHeight;
                                // The minimum gap between opposite balls is screen width over ball
                                // size, for example 1080 / 90 = 12 px.
                                int gap = maxX / ballSize;
                                int corner = Integer.parseInt(((String) v.getTag()).substring(4));
                                int minX = 0;
                                int minY = 0;
                                // Balls that share this ball's column and row
                                int sameColumnBall = 0;
                                int sameRowBall = 0;
                                // Each corner is bounded by the balls across from it. Example:
                                // with ball1 at left 360, 90 px balls and a 12 px gap, ball0's
                                // maxX is 360 - 12 - 45 = 303, so the note can't turn inside out.
                                if (corner == 0) {
                                    maxX = settings.canvasLayout.findViewWithTag("ball1").getLeft() - gap - ballSize / 2;
                                    maxY = settings.canvasLayout.findViewWithTag("ball2").getTop() - gap - ballSize / 2;
                                    sameColumnBall = 2;
                                    sameRowBall = 1;
                                } else if (corner == 1) {
                                    minX = settings.canvasLayout.findViewWithTag("ball0").getLeft() + gap + ballSize / 2;
                                    maxY = settings.canvasLayout.findViewWithTag("ball3").getTop() - gap - ballSize / 2;
                                    sameColumnBall = 3;
                                    sameRowBall = 0;
                                } else if (corner == 2) {
                                    maxX = settings.canvasLayout.findViewWithTag("ball3").getLeft() - gap - ballSize / 2;
                                    minY = settings.canvasLayout.findViewWithTag("ball0").getTop() + gap + ballSize / 2;
                                    sameColumnBall = 0;
                                    sameRowBall = 3;
                                } else if (corner == 3) {
                                    minX = settings.canvasLayout.findViewWithTag("ball2").getLeft() + gap + ballSize / 2;
                                    minY = settings.canvasLayout.findViewWithTag("ball1").getTop() + gap + ballSize / 2;
                                    sameColumnBall = 1;
                                    sameRowBall = 2;
                                }

                                if (gridX < minX) {
                                    gridX = minX;
                                } else if (maxX < gridX) {
                                    gridX = maxX;
                                }

                                if (gridY < minY) {
                                    gridY = minY;
                                } else if (maxY < gridY) {
                                    gridY = maxY;
                                }

                                ConstraintLayout.LayoutParams ballLayoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                                ballLayoutParams.leftToLeft = settings.canvasLayout.getId();
                                int left = (int) gridX;
                                ballLayoutParams.leftMargin = left;
                                ballLayoutParams.topToTop = settings.canvasLayout.getId();
                                int top = (int) gridY;
                                ballLayoutParams.topMargin = top;
                                v.setLayoutParams(ballLayoutParams);
                                ConstraintLayout.LayoutParams selectedLayoutParams = (ConstraintLayout.LayoutParams) settings.selectedView.getLayoutParams();

                                // The first pass moves the ball in the same column to this ball's
                                // left and sets the note's height from their vertical distance;
                                // the second moves the ball in the same row to this ball's top and
                                // sets the width. Example: ball3 dragged to (500,400) with ball1
                                // top 100 and ball2 left 50 gives height 390 and width 540 for 90
                                // px balls.
                                for (int pass = 0; pass < 2; pass++) {
                                    int partner = pass == 0 ? sameColumnBall : sameRowBall;
                                    View partnerView = settings.canvasLayout.findViewWithTag("ball" + partner);
                                    ConstraintLayout.LayoutParams partnerLayoutParams = (ConstraintLayout.LayoutParams) partnerView.getLayoutParams();
                                    if (pass != 0) {
                                        partnerLayoutParams.topMargin = top;
                                        selectedLayoutParams.width = Math.abs(ballLayoutParams.leftMargin - partnerLayoutParams.leftMargin) + ballSize;
                                    } else {
                                        partnerLayoutParams.leftMargin = left;
                                        selectedLayoutParams.height = Math.abs(ballLayoutParams.topMargin - partnerLayoutParams.topMargin) + ballSize;
                                    }
                                    partnerView.setLayoutParams(partnerLayoutParams);
                                }

                                // The note's top-left follows the dragged corner only on the sides
                                // that corner owns; dragging ball3 changes size alone, as ball0
                                // holds the origin.
                                if (corner == 0) {
                                    selectedLayoutParams.leftMargin = left;
                                    selectedLayoutParams.topMargin = top;
                                } else if (corner == 1) {
                                    selectedLayoutParams.topMargin = top;
                                } else if (corner == 2) {
                                    selectedLayoutParams.leftMargin = left;
                                }

                                settings.selectedView.setLayoutParams(selectedLayoutParams);
                            }
                        }
                    } else {
                        // The note itself moves to the snapped spot, and every ball is placed from
                        // the new left and top using the note's current width and height, matching
                        // the corner layout used by the constructor.
                        ConstraintLayout.LayoutParams viewLayoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                        viewLayoutParams.leftToLeft = settings.canvasLayout.getId();
                        int left = (int) gridX;
                        viewLayoutParams.leftMargin = left;
                        viewLayoutParams.topToTop = settings.canvasLayout.getId();
                        int top = (int) gridY;
                        viewLayoutParams.topMargin = top;
                        v.setLayoutParams(viewLayoutParams);
                        ArrayList<?> balls = settings.resizeBalls;
                        if (balls != null) {
                            Iterator<?> iterator = balls.iterator();
                            while (iterator.hasNext()) {
                                View ball = (ImageButton) iterator.next();
                                int corner = Integer.parseInt(((String) ball.getTag()).substring(4));
                                ConstraintLayout.LayoutParams ballLayoutParams = (ConstraintLayout.LayoutParams) ball.getLayoutParams();
                                if (corner == 0) {
                                    ballLayoutParams.leftMargin = left;
                                    ballLayoutParams.topMargin = top;
                                } else if (corner == 1) {
                                    ballLayoutParams.leftMargin = v.getWidth() + left - ballSize;
                                    ballLayoutParams.topMargin = top;
                                } else if (corner == 2) {
                                    ballLayoutParams.leftMargin = left;
                                    ballLayoutParams.topMargin = v.getHeight() + top - ballSize;
                                } else if (corner == 3) {
                                    ballLayoutParams.leftMargin = v.getWidth() + left - ballSize;
                                    ballLayoutParams.topMargin = v.getHeight() + top - ballSize;
                                }
                                ball.setLayoutParams(ballLayoutParams);
                            }
                        }
                    }

                    // Runs after every applied move, so the panel flips away as soon as the note
                    // crosses its edge.
                    this.alignCustomizeView();
                    return true;
                }
            } else {
                // A release that ends a drag only drops back to state 1, so dragging never opens
                // the editor.
                if (dragState == 2) {
                    dragState = 1;
                } else if (firstUp) {
                    firstUp = false;
                } else if (PreviewNoteSettings.getTagId(settings.selectedView).charAt(0) == 'N') {
                    View selectedView = settings.selectedView;
                    settings.clearSelection();
                    Integer noteId = Integer.parseInt(PreviewNoteSettings.getTagId(selectedView).substring(1));
                    settings.mainActivity.showAddNoteDialog(noteId, true, true);
                }

                // The panel, dimmed to 0.2 during the drag, is shown fully again on every release,
                // and any grid is removed.
                View panelView = settings.customizeView.panelView;
                panelView.setAlpha(1.0F);
                panelView.bringToFront();
                if (gridShown) {
                    setGridShown(false);
                    return true;
                }
            }
            return true;
        }

        // A new press restarts hold timing with the shorter 100 ms delay and clears the drag
        // state.
        touchDownTime = event.getEventTime();
        holdDelay = 100L;
        dragState = 0;
        return true;
    }
}
