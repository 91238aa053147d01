/*
 * Uploads a user's changed course records and holds the two helpers the other sync jobs share.
 * loadRows reads every row of one provider table for one uid into a list of column-to-value maps.
 * upload checks the stored login, posts the maps as a JSON string with uid and token through
 * ApiClient.requestSync, and reads the BResponceBean reply. Unlike SyncCoinJob, this job deletes
 * nothing after a successful upload.
 */
package com.elrotro.mgarden.job;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.Job;
import com.elrotro.mgarden.bean.BResponceBean;
import com.elrotro.mgarden.network.ApiClient;
import com.elrotro.mgarden.utils.CursorUtil;
import com.elrotro.mgarden.utils.PrefsUtil;
import com.orhanobut.logger.Logger;

import for_.public_;

import java.io.IOException;
import java.util.*;

public class SyncCourseRecordJob extends Job {

    private String uid;

    public SyncCourseRecordJob(String uid) {
        // Single id e.g. SyncCourseRecordJob@u1, so at most one waiting job per user.
        super(new Params(0).do__7(SyncCourseRecordJob.class.getSimpleName() + "@" + uid)
                .do__8(SyncCourseRecordJob.class.getSimpleName(), uid).if__4()
                .do__6(600L).do__5());
        this.uid = uid;
    }

    @Override
    public void if__8() throws Throwable {
        // Two keys, cls from update_class and ch from update_ch, each a list of row maps.
        Map<String, List<Map<String, String>>> data = new HashMap<>(2);
        data.put("cls", loadRows(do__15(), "update_class", uid));
        data.put("ch", loadRows(do__15(), "update_ch", uid));
        // The boolean is ignored: a result other than 1 just ends the run, while an IOException
        // thrown by upload leaves the job and goes to the job queue.
        upload(do__15(), uid, "http://api.example:80/app_das/gradeMarketAction_uploadClassRecord.do", data);
    }

    @Override
    protected int if__5() {
        return 3;
    }

    static List<Map<String, String>> loadRows(Context context, String table, String uid) {
        List<Map<String, String>> rows = new LinkedList<>();
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.example.learning.provider/" + table), null, "uid = ?", new String[]{uid}, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                Map<String, String> record = new HashMap<>();
                // The map is added before it is filled, so a row whose columns are all empty still
                // appears, as an empty map.
                rows.add(record);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String value = cursor.getString(i);
                    // Null and empty values are skipped, so the JSON leaves out those keys instead
                    // of sending null or an empty string.
                    if (!TextUtils.isEmpty(value)) {
                        record.put(cursor.getColumnName(i), value);
                    }
                }
            }
        }
        // closeQuietly also accepts the null cursor returned when the query fails.
        CursorUtil.closeQuietly(cursor);
        return rows;
    }

    /**
     * Returns true only when the server answers result 1. It returns false before any request in
     * these cases: no uid or token is stored; the stored uid differs from the argument (e.g. a job
     * for u2 while u1 is logged in); or every list in data is empty, which an empty map also
     * counts as. A reply that is not successful throws IOException.
     */
    static boolean upload(Context context, String uid, String url, Map<String, List<Map<String, String>>> data) throws IOException {
        // PrefsUtil gives an empty string for a missing key, so an unset login fails the isEmpty
        // checks.
        String currentUid = PrefsUtil.getString(context, "SP_UID_KEY");
        String currentToken = PrefsUtil.getString(context, "SP_TOKEN_KEY");
        if (TextUtils.isEmpty(currentUid) || TextUtils.isEmpty(currentToken) || !TextUtils.equals(currentUid, uid) || data.values().stream().allMatch(List::isEmpty)) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", currentUid);
        params.put("token", currentToken);
        // The whole map travels as one JSON string in the data field, e.g.
        // {"cls_coin":[{"uid":"u1","u_time":"7"}]}.
        params.put("data", JSONObject.toJSONString(data));
        public_ resp = ApiClient.requestSync(url, params);
        // An unsuccessful reply is closed and turned into an IOException carrying its code and
        // message, e.g. "Unexpected code: 500 Server Error", so the calling job fails.
        if (!resp.do__7()) {
            resp.close();
            throw new IOException("Unexpected code: " + resp.do__6() + " " + resp.do__8());
        }
        BResponceBean bean = JSONObject.parseObject(resp.do__13().do__7(), BResponceBean.class);
        // A result other than 1 is only logged with its description; the method returns false
        // without throwing.
        if (bean.getResult() != 1) {
            Logger.i("Upload failed: " + bean.getDescription());
        }
        return bean.getResult() == 1;
    }
}
