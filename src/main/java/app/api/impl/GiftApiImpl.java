/*
 * Keeps gift packages on local storage under a folder named by the gift's rid inside
 * GiftFileUtils.GIFT_DIR. queryGiftSystem reports a ready result when the saved archive's MD5
 * matches bean.md5 and the WebP path from GiftFileUtils exists, and otherwise calls downloadGift.
 * downloadGift clears the gift folder at subscribe time, streams the response into rid.gift
 * through saveGiftFile, checks its MD5 and unzips it. It reports the outcome as a GiftResult
 * status rather than as an error. isInside guards the paths that downloadGift and saveGiftFile
 * build from bean fields, and the config and send-gift requests are composed with the two
 * scheduler transformers.
 */
package app.api.impl;

import android.text.TextUtils;

import in.evvelio.videochat.http.exception.ApiException;
import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.SendGiftResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

import okhttp3.ResponseBody;

import app.api.GiftApi;
import app.gift.send.GiftFileUtils;
import app.gift.send.GiftResult;
import app.network.ApiClient;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import app.base.main.util.FileHelper;
import app.util.FileUtils2;
import app.util.Md5Utils;
import app.analytics.AnalyticsManager;

import io.reactivex.Observable;

public class GiftApiImpl implements GiftApi {

    /**
     * Outcomes arrive as a GiftResult status. The Observable ends in error only when the path
     * check below fails (code 10004) or when the request or saveGiftFile throws. No transformers
     * are applied here, unlike the service wrappers in this class.
     */
    public final Observable<GiftResult> downloadGift(final GiftSystemBean bean) {
        String giftDir = GiftFileUtils.GIFT_DIR + bean.rid;
        // The gname check runs only when type is not 0, because only then is the archive unpacked
        // into a gname subfolder. A gname whose canonical path leaves the rid folder rejects the
        // gift before any request is made.
        if (!isInside(GiftFileUtils.GIFT_DIR, giftDir)
                || (bean.type != 0 && !isInside(giftDir, giftDir + File.separator + bean.gname))) {
            return Observable.error(new ApiException(10004));
        }
        return ApiClient.getApiService().downloadFromUrl(bean.url)
                .doOnSubscribe(disposable -> FileHelper.deleteDirectory(GiftFileUtils.GIFT_DIR + bean.rid))
                .flatMap(body -> {
                    GiftResult res = new GiftResult();
                    res.rid = bean.rid;
                    res.pos = bean.position;

                    // saveGiftFile returns null only when its own folder check fails, so 10003
                    // marks a rejected folder. Read or write failures are thrown instead and reach
                    // subscribers through onError.
                    File giftFile = saveGiftFile(body, bean);
                    if (giftFile != null) {
                        String md5 = Md5Utils.md5File(giftFile.getAbsolutePath());
                        if (TextUtils.equals(md5, bean.md5)) {
                            boolean unzipResult;
                            // Type 0 unpacks straight into the rid folder; other types unpack into
                            // a gname subfolder. For example, rid 7 and gname fire give GIFT_DIR +
                            // "7/fire/".
                            if (bean.type == 0) {
                                unzipResult = FileUtils2.unzip(giftFile, GiftFileUtils.GIFT_DIR + bean.rid + File.separator);
                            } else {
                                unzipResult = FileUtils2.unzip(giftFile, GiftFileUtils.GIFT_DIR + bean.rid + File.separator + bean.gname + File.separator);
                            }

                            if (unzipResult) {
                                // unpacked and ready
                                res.status = 2;

                                return Observable.just(res);
                            } else {
                                // unzip failed
                                res.status = 10001;

                                return Observable.just(res);
                            }
                        } else {
                            // md5 mismatch
                            res.status = 10002;

                            return Observable.just(res);
                        }
                    } else {
                        // file not saved
                        res.status = 10003;

                        return Observable.just(res);
                    }
                });
    }

    @Override
    public Observable<GiftSystemResponse> getGiftSystemConfig() {
        return ApiClient.getApiService().getGiftList()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @SneakyThrows
    public static File saveGiftFile(ResponseBody body, GiftSystemBean bean) {
        String dir = GiftFileUtils.GIFT_DIR + bean.rid;
        if (!isInside(GiftFileUtils.GIFT_DIR, dir)) {
            return null;
        }
        dir = dir + File.separator;

        // This name matches the zipPath that queryGiftSystem checks, so a saved archive is found
        // there on later queries.
        String fileName = bean.rid + ".gift";

        File fileDirs = new File(dir);
        FileHelper.createDirectory(fileDirs);
        File file = new File(fileDirs, fileName);
        FileHelper.createFile(file);
        InputStream is = null;
        byte[] buf = new byte[8192];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } finally {
            FileHelper.closeQuietly(is);
            FileHelper.closeQuietly(fos);
        }
    }

    /**
     * Compares canonical paths, so ".." segments are resolved before the prefix test. A trailing
     * separator is added to the base, so "/gifts2/x" does not count as inside "/gifts", and a path
     * equal to the base is not inside either. An IOException while resolving counts as outside.
     */
    private static boolean isInside(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Observable<SendGiftResponse> sendGift(String gift) {
        return ApiClient.getApiService().sendGift(gift)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<GiftResult> queryGiftSystem(GiftSystemBean bean) {
        // A null bean or an empty url logs an analytics event and fails with the same 10004 code
        // used for rejected paths.
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            AnalyticsManager.getInstance().onEvent("evvelio_room_gift_zip_null_");
            return Observable.error(new ApiException(10004));
        }
        String zipPath = GiftFileUtils.GIFT_DIR + bean.rid + File.separator + bean.rid + ".gift";
        String webPPath = GiftFileUtils.getGiftWebpPath(bean.rid, bean.gname);
        boolean needdown = true;
        // The download is skipped only when all three checks pass: the archive exists at zipPath,
        // its MD5 equals bean.md5, and the WebP file exists. Any miss downloads the whole package
        // again.
        if (FileUtils2.pathExists(zipPath)) {
            String md5 = Md5Utils.md5File(zipPath);
            if (TextUtils.equals(md5, bean.md5)) {
                if (FileUtils2.pathExists(webPPath)) {
                    needdown = false;
                }
            }
        }
        if (!needdown) {
            // The cached result mirrors downloadGift's success case: status 2 with the bean's
            // position and rid.
            GiftResult res = new GiftResult();
            res.status = 2;
            res.pos = bean.position;
            res.rid = bean.rid;
            return Observable.just(res);
        }
        return downloadGift(bean);
    }
}
