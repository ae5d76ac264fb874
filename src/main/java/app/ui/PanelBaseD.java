/*
 * Final subclass of Panel that declares no members of its own.
 */
package app.ui;

import app.panel.Panel;

public final class PanelBaseD extends Panel {
}
