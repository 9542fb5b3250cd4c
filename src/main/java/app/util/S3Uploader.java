/*
 * Uploads files to an S3 bucket through lazily built static singletons: getTransferUtility wraps
 * getS3Client, which uses Cognito credentials from getCredentialsProvider unless the s3.endpoint
 * system property is set. Each upload method builds a path from the bucket name, a category
 * folder, the current user id and today's date, then queues the file as publicly readable and
 * returns the TransferObserver used to track it. cancel and resume act on a transfer id from such
 * an observer.
 */
package app.util;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.stringcare.library.SC;

import in.evvelio.videochat.core.App;
import app.user.UserManager;
import common.util.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * AWS S3上传工具
 */
public class S3Uploader {

    /**
     * Built on the first call to getTransferUtility and reused by every upload, cancel and resume
     * after that.
     */
    public static TransferUtility transferUtility;
    public static AmazonS3Client s3Client;
    public static CognitoCachingCredentialsProvider credentialsProvider;

    public static String getBucketName() {
        // The bucket name is revealed at runtime by the StringCare library from a resource id; it
        // serves as the default bucket and as the first path segment of most prefixes.
        return SC.reveal(2131755008);
    }

    public static TransferObserver uploadFile(File file) {
        // The key is the file's name under the user-photo prefix, so the same name on the same day
        // for the same user maps to the same object.
        return upload(file.getName(), file);
    }

    public static TransferObserver uploadFileByPath(String path) {
        return uploadFile(new File(path));
    }

    public static TransferObserver upload(String key, File file) {
        return upload(getUserPhotoPrefix(), key, file);
    }

    public static TransferObserver upload(String prefix, String key, File file) {
        Logger.log("upload ==>" + prefix + key);
        try {
            // The prefix goes in TransferUtility's bucket position with the key after it. Only
            // this overload catches exceptions and returns null, so its callers must check for
            // null; the category uploads below let exceptions propagate.
            return getTransferUtility().
                    upload(prefix, key, file, CannedAccessControlList.PublicRead);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 上传日志
     *
     * @param file 日志文件
     * @return TransferObserver
     */
    public static TransferObserver uploadLog(File file) {
        return getTransferUtility().
                upload(getLogPrefix(), file.getName(), file, CannedAccessControlList.PublicRead);
    }

    /**
     * 上传视频
     *
     * @param file 视频文件
     * @return TransferObserver
     */
    public static TransferObserver uploadVideo(File file) {
        return getTransferUtility().
                upload(getVideoPrefix(), file.getName(), file, CannedAccessControlList.PublicRead);
    }

    public static TransferObserver uploadDailyRecord(File file) {
        return getTransferUtility().
                upload(getDailyRecordPrefix(), file.getName(), file, CannedAccessControlList.PublicRead);
    }

    public static TransferObserver uploadChatPic(File file) {
        return getTransferUtility().
                upload(getChatPicPrefix(), file.getName(), file, CannedAccessControlList.PublicRead);
    }

    public static boolean cancel(int id) {
        // id is the one reported by the TransferObserver of an earlier upload.
        return getTransferUtility().cancel(id);
    }

    public static TransferObserver resume(int id) {
        return getTransferUtility().resume(id);
    }

    public static String getLogPrefix() {
        // Unlike the other prefixes, the log path starts with a fixed segment instead of the
        // bucket name and has no date folder.
        String sb = "example.android.log" + "/" +
                "log" + "/" + UserManager.getManager().getUserId();
        return sb;
    }

    public static String getVideoPrefix() {
        // The date folder uses yyyyMMdd in the device's default time zone, so the folder follows
        // the local calendar day.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        String sb = getBucketName() + "/" +
                "video" + "/" + UserManager.getManager().getUserId() + "/" + date;
        return sb;
    }

    public static String getDailyRecordPrefix() {
        String date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        String sb = getBucketName() + "/" +
                "DailyRecordVideo" + "/" + UserManager.getManager().getUserId() + "/" + date;
        return sb;
    }

    public static String getChatPicPrefix() {
        String date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis()));
        String sb = getBucketName() + "/" +
                "chat/pic" + "/" + UserManager.getManager().getUserId() + "/" + date;
        return sb;
    }

    public static String getUserPhotoPrefix() {
        String date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis()));
        // User photos go under bucket/userId/yyyyMMdd, with no category folder.
        String sb = getBucketName() + "/" +
                UserManager.getManager().getUserId() + "/" + date;
        return sb;
    }

    public static TransferUtility getTransferUtility() {
        if (transferUtility == null) {
            // App.getInstance() must already be set; building here also forces the S3 client and,
            // without s3.endpoint, the credentials provider.
            transferUtility = TransferUtility.builder()
                    .context(App.getInstance())
                    .s3Client(getS3Client())
                    .defaultBucket(getBucketName())
                    .build();
        }
        return transferUtility;
    }

    public static AmazonS3Client getS3Client() {
        if (s3Client == null) {
            ClientConfiguration configuration = new ClientConfiguration();
            // Both timeouts are in milliseconds, 30 seconds each, and a failed request is retried
            // up to 3 times over HTTPS.
            configuration.setConnectionTimeout(30 * 1000);
            configuration.setSocketTimeout(30 * 1000);
            configuration.setMaxErrorRetry(3);
            configuration.setCurlLogging(false);
            configuration.setProtocol(Protocol.HTTPS);
            // The s3.endpoint setting points the client at another S3 server (the tests' stand-in,
            // path-style, no credentials); unset, the client talks to AWS.
            String endpoint = System.getProperty("s3.endpoint");
            s3Client = endpoint == null ? new AmazonS3Client(getCredentialsProvider(), configuration)
                    : new AmazonS3Client(new AnonymousAWSCredentials(), configuration);
            // Set the region of your S3 bucket
            s3Client.setRegion(Region.getRegion(Regions.fromName(SC.reveal(2131755009))));
            if (endpoint != null) {
                s3Client.setEndpoint(endpoint);
                // Path-style access puts the bucket in the URL path instead of the host name, so
                // the custom endpoint needs no per-bucket host names.
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
        }
        return s3Client;
    }

    public static CognitoCachingCredentialsProvider getCredentialsProvider() {
        // The Cognito identity pool id and its region are revealed from resource ids; the caching
        // provider keeps the identity id on the device between sessions.
        if (credentialsProvider == null) {
            // Initialize the Amazon Cognito credentials provider
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    App.getInstance(),
                    SC.reveal(2131755010),
                    Regions.fromName(SC.reveal(2131755011))
            );
        }
        return credentialsProvider;
    }


}
