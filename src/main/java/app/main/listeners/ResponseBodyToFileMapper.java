package app.main.listeners;

import app.util.FileUtils2;

import in.evvelio.videochat.activity.mvp.main.Main;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;

import u423c.u1241.u313b_2;
import u423c.u1241.u5e8_2;

/**
 * Writes the downloaded body to the file and emits that file.
 */
public class ResponseBodyToFileMapper implements Function<ResponseBody, u313b_2<File>> {

  public final Main main;
  public final File file;

  public ResponseBodyToFileMapper(Main main, File file) {
    this.main = main;
    this.file = file;
  }

  @Override public u313b_2<File> apply(ResponseBody body) throws Exception {

    // Reads the whole body into memory before writing it, so large bodies cost their full size in
    // memory.
    FileUtils2.writeBytes(file.getAbsolutePath(), body.bytes());

    return u5e8_2.ṷ(file);
  }
}
