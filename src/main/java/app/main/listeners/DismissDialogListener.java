/*
 * Click handler that dismisses the dialog it receives whatever button index arrives in which, so
 * every button it is attached to simply closes the dialog.
 */
package app.main.listeners;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.main.Main;

public class DismissDialogListener implements DialogInterface.OnClickListener {

  public final Main main;

  public DismissDialogListener(Main main) {
    this.main = main;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
