/*
 * RxJava mapping step that writes a downloaded response body into the given file and emits that
 * same file as a one-item Observable, for use in a flatMap.
 */
package app.main.listeners;

import app.util.FileUtils2;

import in.evvelio.videochat.activity.mvp.main.Main;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class ResponseBodyToFileMapper implements Function<ResponseBody, ObservableSource<File>> {

  public final Main main;
  public final File file;

  public ResponseBodyToFileMapper(Main main, File file) {
    this.main = main;
    this.file = file;
  }

  @Override public ObservableSource<File> apply(ResponseBody body) throws Exception {

    // bytes() reads the whole body into memory at once before writing.
    FileUtils2.writeBytes(file.getAbsolutePath(), body.bytes());

    return Observable.just(file);
  }
}
