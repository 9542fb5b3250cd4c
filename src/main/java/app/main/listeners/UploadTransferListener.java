/*
 * S3 transfer listener for an upload started from Main. It clears Main's log-uploading flag when
 * the transfer completes, fails or reports an error, and it deletes the local file only on
 * completion.
 */
package app.main.listeners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import app.util.FileUtils2;

import in.evvelio.videochat.activity.mvp.main.Main;

import java.io.File;

import common.util.log.Logger;

public class UploadTransferListener implements TransferListener {
  public final Main main;
  public final File file;
  public final TransferObserver observer;

  public UploadTransferListener(Main main, TransferObserver observer, File file) {
    this.main = main;
    this.observer = observer;
    this.file = file;
  }

  @Override public void onStateChanged(int id, TransferState state) {
    // The bucket/name string is built on every state change but is only used in the log lines.
    String url = observer.getBucket() + "/" + file.getName();
    // Other states, such as IN_PROGRESS or WAITING, leave the flag set.
    if (state == TransferState.COMPLETED) {
      // Handle a completed upload
      Logger.d("log", "upload file:" + url + " success");

      FileUtils2.delete(file);
      Main.setLogUploading(main, false);
    } else if (state == TransferState.FAILED) {
      Main.setLogUploading(main, false);
      Logger.d("log", "upload file:" + url + " failed");
    }
  }

  @Override
  public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
  }

  @Override public void onError(int id, Exception ex) {
    Main.setLogUploading(main, false);
  }
}
