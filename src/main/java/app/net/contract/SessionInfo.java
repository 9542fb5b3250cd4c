/*
 * Getter-only contract for session values: uid, version code, token, platform, start time, cid,
 * status and VIP flag.
 */
package app.net.contract;

public interface SessionInfo {
    int getUid();

    int getVersionCode();

    String getToken();

    int getPlatform();

    int getStartTime();

    String getCid();

    int getStatus();

    boolean isVip();
}
