/* Stand-in for the vendored camera module's VideoMuxer (lib.camera, no published artifact; the
 * real one writes an MP4 with MediaMuxer, which a JVM does not have). prepare checks that the
 * output can be written (creating its directory); starting and stopping start and stop the
 * encoders that joined. No media is encoded: stopping leaves at the output path an MP4 file that holds
 * only its file-type box, so the recording exists as a file the app can play or upload. */
package lib.camera.encoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoMuxer {

    private final String outputPath;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private boolean prepared;
    private boolean recording;

    public VideoMuxer(String outputPath) throws IOException {
        if (outputPath == null || outputPath.isEmpty()) {
            throw new IOException("no output path");
        }
        this.outputPath = outputPath;
    }

    synchronized void addEncoder(MediaEncoder encoder) {
        if (prepared) {
            throw new IllegalStateException("muxer already prepared");
        }
        encoders.add(encoder);
    }

    public String getOutputPath() {
        return outputPath;
    }

    public synchronized void prepare() throws IOException {
        File dir = new File(outputPath).getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        prepared = true;
    }

    public void startRecording() {
        List<MediaEncoder> list;
        synchronized (this) {
            if (!prepared || recording) {
                return;
            }
            recording = true;
            list = new ArrayList<>(encoders);
        }
        for (MediaEncoder e : list) {
            e.start();
        }
    }

    public void stopRecording() {
        List<MediaEncoder> list;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            list = new ArrayList<>(encoders);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(outputPath)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (MediaEncoder e : list) {
            e.stop();
        }
    }

    public synchronized boolean isRecording() {
        return recording;
    }
}
