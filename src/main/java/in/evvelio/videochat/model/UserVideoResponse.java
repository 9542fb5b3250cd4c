/*
 * Describes one user video by vid, url and image, along with paid, status and id. While
 * isUploading is set, bytesCurrent out of bytesTotal tracks the transfer.
 */
package in.evvelio.videochat.model;

public class UserVideoResponse {

    public long bytesCurrent;

    public long bytesTotal;
    public boolean isUploading;

    /**
     * vid : vi1000010004
     * url : /video/video/20190221/155055339923830082.mp4
     * image : /video/image/20190221/155055339923830082.jpg
     */
    public boolean paid;
    public String vid;
    public String url;
    public String image;

    /**
     * status : 0
     * id : 0
     */

    public int status;
    public int id;
}
