/*
 * Builds the app's OkHttp client, Retrofit instance and VideoChatApi service on first use and
 * caches them in static fields. getApiService goes through getRetrofit, which goes through
 * getHttpClient, which calls createHttpClient only while no client is stored. Every client gets
 * the header, API and log interceptors, a disk cache, persistent cookies and 20 s timeouts. The
 * base URL and the https check both come from SC.ⲱ applied to the environment number from
 * EnvironmentSwitcher, and an https base URL adds a trust store filled by createSslSocketFactory
 * plus a one-host hostname check.
 */
package app.network;

import com.crashlytics.android.Crashlytics;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.stringcare.library.SC;
import com.xiaomai.environmentswitcher.EnvironmentSwitcher;

import in.evvelio.videochat.core.App;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import app.network.interceptor.ApiInterceptor;
import app.network.interceptor.HeaderInterceptor;
import app.network.interceptor.LogInterceptor;
import app.network.interceptor.TimingEventListener;

import app.util.DesUtil;
import app.util.FileUtils2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds lazily built singletons for the HTTP client, the retrofit instance and the API service.
 */
public class ApiClient {

    /**
     * Public and writable; a direct call to createHttpClient replaces the stored client, but not
     * the one Retrofit was already built with.
     */
    public static OkHttpClient mClient;
    public static Retrofit retrofit;
    public static VideoChatApi apiService;

    public static OkHttpClient createHttpClient() {
        final LogInterceptor loggingInterceptor = new LogInterceptor();
        // The log interceptor stays in the chain but is set to log nothing.
        loggingInterceptor.setLevel(LogInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HeaderInterceptor.Builder headerBuilder = new HeaderInterceptor.Builder();
        headerBuilder.addHeader("User-Agent", App.getUserAgent());
        // Application interceptors run in the order added: headers, then ApiInterceptor, then
        // logging, so the logger sees the request with the headers already applied.
        builder.addInterceptor(headerBuilder.build());
        builder.addInterceptor(new ApiInterceptor.Builder().build());
        builder.addInterceptor(loggingInterceptor);
        // Response cache of 10 MiB in the app cache directory.
        builder.cache(new Cache(App.getInstance().getCacheDir(), 10 * 1024 * 1024));
        builder.eventListenerFactory(TimingEventListener.FACTORY);
        // Each of the three limits is 20 s and applies to a single connect, read or write, not to
        // the whole call.
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        // Cookies are held in memory by SetCookieCache and persisted in shared preferences, so
        // they survive an app restart.
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getInstance())));
        // The pinned certificates are for an https base URL; a plain-http one (this machine) uses none.
        if (SC.ⲱ(Integer.parseInt(EnvironmentSwitcher.getAppEnvironment(App.getInstance(), false))).startsWith("https")) {
            // Trusts only the certificates loaded by createSslSocketFactory. If that returns null, the
            // builder gets null.
            builder.sslSocketFactory(createSslSocketFactory());
            // Accepts only the single hostname held in SC; every other host fails verification.
            builder.hostnameVerifier((hostname, session) -> hostname.equalsIgnoreCase(SC.ⲱ(2131755762)));
        }
        mClient = builder.build();
        // Raises the per-host limit from the OkHttp default of 5 to 25 concurrent requests.
        mClient.dispatcher().setMaxRequestsPerHost(25);
        return mClient;
    }

    /**
     * Built at most once under the class lock; the second null check stops a thread that waited on
     * the lock from building again.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Goes through getHttpClient, so the first Retrofit build also creates the
                    // client if none exists yet.
                    builder.client(getHttpClient());
                    // The environment setting is parsed as an integer key and passed to SC for the
                    // base URL; a non-numeric value throws here.
                    builder.baseUrl(SC.ⲱ(Integer.parseInt(EnvironmentSwitcher.getAppEnvironment(App.getInstance(), false))));
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    // Converter order matters: scalars come first, so String and primitive bodies
                    // are read as plain text and everything else falls through to Gson.
                    builder.addConverterFactory(ScalarsConverterFactory.create());
                    builder.addConverterFactory(GsonConverterFactory.create());
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Not synchronized, so racing first calls can each build a client; the last one built is
     * stored.
     */
    public static OkHttpClient getHttpClient() {
        if (mClient == null) {
            mClient = createHttpClient();
        }
        return mClient;
    }

    public static VideoChatApi getApiService() {
        if (apiService == null) {
            // The null check is outside the lock and not repeated inside, so concurrent first
            // calls may each create the service.
            synchronized (VideoChatApi.class) {
                apiService = getRetrofit().create(VideoChatApi.class);
            }
        }
        return apiService;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        // Stays null unless every step below succeeds, so any failure returns null.
        SSLSocketFactory sslSocketFactory = null;
        File cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded, here with null to start empty, before entries can be set.
            keyStore.load(null); // must, don't remove
            int index = 0;
            // The certificate names come from DesUtil.decryptHex; each name is both the SC lookup
            // key and the cache file name.
            List<String> asList = Arrays.asList(DesUtil.decryptHex("N1DmPC121XQUeDTRBN0fUg==", "com.example.app"));
            for (String certName : asList) {
                // Certificate bytes are cached on disk after the first load
                cert = new File(App.getInstance().getFilesDir(), "cache/" + certName);
                ByteArrayInputStream bais = null;
                if (!cert.exists()) {
                    // On first use the bytes come from SC.Ⱬ().㚈 and are written to disk before
                    // they are parsed, so a file that fails to parse is removed by the catch.
                    byte[] array = SC.Ⱬ().㚈(certName);
                    bais = new ByteArrayInputStream(array);
                    FileUtils2.writeBytesToFile(cert, array);
                } else {
                    bais = new ByteArrayInputStream(FileUtils2.readFileBytes(cert.getAbsolutePath()));
                }
                // Entries are aliased "0", "1", … in list order.
                keyStore.setCertificateEntry(Integer.toString(index++), cf.generateCertificate(bais));
                // Skipped if generateCertificate throws; a ByteArrayInputStream holds no system
                // resource, so nothing leaks.
                bais.close();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS"); // SSL , TLS , SSLv3.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from this key store accept only server chains that lead to
            // these certificates, in place of the system's trusted roots.
            trustManagerFactory.init(keyStore);
            // No key managers are given, so the client presents no certificate of its own.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Failures are logged to Crashlytics and printed, not rethrown.
            Crashlytics.logException(e);
            e.printStackTrace();
            // If loading fails, only the last file touched is deleted, so a corrupt cached
            // certificate is fetched again next time. The method then returns null.
            if (cert != null && cert.exists()) {
                cert.delete();
            }
        }
        return sslSocketFactory;
    }

}
