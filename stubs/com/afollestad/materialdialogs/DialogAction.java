/* Stand-in for material-dialogs 0.9 (afollestad; its 0.9 artifacts need the old support libraries, so it is not used here):
 * which button of a dialog was pressed. */
package com.afollestad.materialdialogs;

/**
 * Dialogs here never report NEUTRAL.
 */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
