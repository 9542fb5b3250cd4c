/*
 * Plain data holder for the update-check answer.
 */
package in.evvelio.videochat.model;

/**
 * Answer of the update check: the newest build the server offers, or none.
 */
public class UpdateInfo {

    public UpdateBean update;

    /**
     * Describes one offered build: version number and name, download url, release text and the
     * force flag.
     */
    public static class UpdateBean {
        public int versionCode;
        public String versionName;
        public String url;
        public String content;
        /** 1 when the update must be installed before the app can be used. */
        public int force;
    }
}
