/*
 * Applies face detection results to the crop view. Each detected face is added as a crop region,
 * and with no faces a default crop is applied instead. Then the image view is redrawn, the single
 * crop helper is selected when only one exists, and a toast is shown when more than one face was
 * found.
 */
package app.dialog;

import android.widget.Toast;

public class FaceResultRunnable implements Runnable {
    public final FaceDetectTask faceDetectTask;

    public FaceResultRunnable(FaceDetectTask faceDetectTask) {
        this.faceDetectTask = faceDetectTask;
    }

    public void run() {
        // Set before the crop helpers are added, so code reacting to those additions sees the
        // multi-face state.
        this.faceDetectTask.view.multipleFaces = this.faceDetectTask.faceCount > 1;
        if (this.faceDetectTask.faceCount > 0) {
            for (int index = 0; index < this.faceDetectTask.faceCount; index++) {
                FaceDetectTask.addFaceTo(this.faceDetectTask, this.faceDetectTask.faces[index]);
            }
        } else {
            FaceDetectTask.applyCrop(this.faceDetectTask);
        }
        FaceCropView.getImageView(this.faceDetectTask.view).invalidate();
        // With exactly one crop helper, it is selected automatically so the user does not need to
        // tap it.
        if (FaceCropView.getImageView(this.faceDetectTask.view).cropHelpers.size() == 1) {
            this.faceDetectTask.view.selectedTile = FaceCropView.getImageView(this.faceDetectTask.view).cropHelpers.get(0);
            this.faceDetectTask.view.selectedTile.setSelected(true);
        }
        if (this.faceDetectTask.faceCount > 1) {
            Toast.makeText(FaceCropView.getContext(this.faceDetectTask.view), "Multi face crop help", Toast.LENGTH_SHORT).show();
        }
    }
}
