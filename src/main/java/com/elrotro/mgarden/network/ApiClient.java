/*
 * Builds HTTP requests from a URL and a string parameter map, all through one static client, after
 * addCommonParams adds app, device and location fields to that map. requestSync returns the
 * response object to its caller, which SyncStudyLogJob uses from the job queue. requestAsync and
 * requestWithCallback attach a callback and return the call at once. uploadPortrait also adds the
 * given file as a headPortrait part. Every request carries a User-Agent built once from the device
 * model, product and SDK level.
 */
package com.elrotro.mgarden.network;

import android.os.Build;
import android.text.TextUtils;

import com.elrotro.mgarden.MGardenApplication;
import com.elrotro.mgarden.utils.DeviceIdStore;
import com.elrotro.mgarden.utils.DeviceUtil;
import com.elrotro.mgarden.utils.LocationUtil;
import com.elrotro.mgarden.utils.netutils.HttpConfig;
import com.orhanobut.logger.Logger;

import for_.catch_;
import for_.import_;
import for_.native_;
import for_.new__2;
import for_.public_;
import for_.short_;
import for_.super_;
import for_.throw_;
import for_.try_;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Stays empty if encoding fails, and every request then sends an empty User-Agent value.
     */
    static String userAgent = "";

    static {
        try {
            // URL-encoded so that model and product names with spaces or non-ASCII characters
            // become a plain ASCII header value, e.g. a space becomes +.
            userAgent = URLEncoder.encode(Build.MODEL + "_" + Build.PRODUCT + "_" + Build.VERSION.SDK_INT + "_2.7.8_68", "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once at class load and shared by every method here, so its proxy selector and the
     * three 20-second durations apply to all requests.
     */
    static throw_ httpClient = new throw_.do__2()
            .do__7(true)
            .do__6(HttpConfig.proxySelector)
            .if__5(true)
            .if__4(20, TimeUnit.SECONDS)
            .for__4(20, TimeUnit.SECONDS)
            .do__5(20, TimeUnit.SECONDS)
            .do__9();

    /**
     * Filled lazily by addCommonParams; while it is empty, the channel is looked up again on each
     * call.
     */
    private static String appChannel;

    public static public_ requestSync(String url, Map<String, String> params) throws IOException {
        Logger.i("请求地址：%s", url);
        catch_.do__2 builder = new catch_.do__2();
        if (null != params) {
            // The caller's map is changed in place, and common keys overwrite caller entries of
            // the same name. A null map skips this step, so no common fields are sent.
            addCommonParams(params);
            for (String key : params.keySet()) {
                builder.do__5(key, params.get(key));
            }
        }
        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(builder.do__6())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();
        return httpClient.do__22(request).do__6();
    }

    public static new__2 requestAsync(String url, Map<String, String> params, ApiCallback callback) {
        Logger.i("请求地址：%s", url);
        catch_.do__2 builder = new catch_.do__2();
        if (null != params) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                builder.do__5(key, params.get(key));
            }
        }
        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(builder.do__6())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();
        new__2 call = httpClient.do__22(request);
        call.do__7(callback);
        return call;
    }

    /**
     * Identical to requestAsync except that the callback is a try_ instead of an ApiCallback.
     */
    public static new__2 requestWithCallback(String url, Map<String, String> params, try_ callback) {
        Logger.i("请求地址：%s", url);
        catch_.do__2 builder = new catch_.do__2();
        if (null != params) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                builder.do__5(key, params.get(key));
            }
        }
        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(builder.do__6())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();
        new__2 call = httpClient.do__22(request);
        call.do__7(callback);
        return call;
    }

    static Map<String, String> addCommonParams(Map<String, String> params) {
        if (TextUtils.isEmpty(appChannel)) {
            appChannel = DeviceUtil.getChannel(MGardenApplication.instance);
        }
        // emptyIfNull maps null or empty to "", so every common key is present with a non-null
        // value.
        params.put("app_pkg_name", emptyIfNull("com.example.learning"));
        params.put("app_channel", emptyIfNull(appChannel));
        params.put("mac", emptyIfNull(DeviceUtil.getMacAddress()));
        params.put("deviceImei", emptyIfNull(DeviceUtil.getImei(MGardenApplication.instance)));
        // The location is read twice, once per key spelling, so the two values come from separate
        // getLocation calls.
        params.put("Location", emptyIfNull(LocationUtil.getLocation()));
        params.put("location", emptyIfNull(LocationUtil.getLocation()));
        params.put("client_version", emptyIfNull("68"));
        params.put("accountType", emptyIfNull("50"));
        params.put("deviceVersion", emptyIfNull(Build.PRODUCT + ""));
        params.put("diviceId", emptyIfNull(DeviceIdStore.deviceId));
        params.put("deviceType", "Android");
        params.put("client_type", "2");
        // Logs only the key names, not the values.
        Logger.i(params.keySet().toString());
        return params;
    }

    static String emptyIfNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    public static new__2 uploadPortrait(String url, File file, Map<String, String> params, ApiCallback callback) {
        Logger.i("请求地址：%s", url);
        super_.do__2 builder = new super_.do__2().do__5(super_.new__4);
        if (null != params) {
            addCommonParams(params);
            for (String key : params.keySet()) {
                builder.do__6(key, params.get(key));
            }
        }
        // The file goes in after all text parameters, as the headPortrait part named with the
        // file's own name and typed application/octet-stream.
        builder.do__7("headPortrait", file.getName(), native_.do__9(short_.do__5("application/octet-stream"), file));
        import_ request = new import_.do__2()
                .do__6(url)
                .do__10(builder.do__9())
                .do__12(url)
                .if__4("User-Agent", userAgent)
                .do__13();
        new__2 call = httpClient.do__22(request);
        call.do__7(callback);
        return call;
    }
}
