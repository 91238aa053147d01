/*
 * Uploads the user's class, chapter and wrong-answer study records as one request and, when the
 * server result is 1, queues ClearStudyLogJob with the same record map. The run first checks that
 * a uid and token are stored and that the stored uid is the one the job was built for. loadRecords
 * then reads all three provider tables for that uid into lists of column-to-value maps. A failed
 * HTTP status throws IOException; a result other than 1 is only logged.
 */
package com.elrotro.mgarden.job;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.elrotro.mgarden.bean.BResponceBean;
import com.elrotro.mgarden.network.ApiClient;
import com.elrotro.mgarden.utils.CursorUtil;
import com.elrotro.mgarden.utils.PrefsUtil;
import com.orhanobut.logger.Logger;

import for_.public_;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SyncStudyLogJob extends Job {

    private String uid;

    public SyncStudyLogJob(String uid) {
        // Every instance for the same uid carries identical strings: e.g. uid "42" gives
        // SyncStudyLogJob@42, passed twice alongside the bare class name.
        super(new Params(0).do__7(SyncStudyLogJob.class.getSimpleName() + "@" + uid)
                .do__8(SyncStudyLogJob.class.getSimpleName(), uid, SyncStudyLogJob.class.getSimpleName() + "@" + uid).if__4()
                .do__6(600L).do__5());
        this.uid = uid;
    }

    @Override
    public void do__17() {
    }

    @Override
    public void if__8() throws Throwable {
        String currentUid = PrefsUtil.getString(do__15(), "SP_UID_KEY");
        String currentToken = PrefsUtil.getString(do__15(), "SP_TOKEN_KEY");
        // TextUtils.equals is null-safe. A job queued for a user who has since logged out or
        // switched accounts fails this check and finishes without uploading.
        if (!TextUtils.isEmpty(currentUid) && !TextUtils.isEmpty(currentToken) && TextUtils.equals(currentUid, uid)) {
            Map<String, List<Map<String, String>>> data = loadRecords(currentUid);
            // loadRecords always puts all three lists, so these gets never return null, though the
            // lists may be empty.
            List<Map<String, String>> cls = data.get("cls");
            List<Map<String, String>> ch = data.get("ch");
            List<Map<String, String>> err = data.get("errs");
            // With no rows, nothing is sent and no ClearStudyLogJob is queued.
            if (cls.size() + ch.size() + err.size() > 0) {
                Logger.i("开始同步学习日志！");
                Map<String, String> params = new HashMap<>();
                params.put("uid", PrefsUtil.getString(do__15(), "SP_UID_KEY"));
                params.put("token", PrefsUtil.getString(do__15(), "SP_TOKEN_KEY"));
                // Serializes to a JSON object with keys cls, ch and errs, each an array of objects
                // holding only the non-empty columns of one row.
                params.put("data", JSONObject.toJSONString(data));
                // Before sending, requestSync adds ApiClient's common app, device and location
                // fields to params.
                public_ resp = ApiClient.requestSync("http://api.example:80/app_das/gradeMarketAction_uploadClassStudyLog.do", params);
                if (!resp.do__7()) {
                    Logger.i("同步学习日志失败：" + resp.do__6() + " " + resp.do__8());
                    resp.close();
                    // Throwing makes the job queue treat the run as failed; the response is closed
                    // first because its body is not read on this path.
                    throw new IOException("Unexpected code: " + resp.do__6() + " " + resp.do__8());
                }
                BResponceBean bean = JSONObject.parseObject(resp.do__13().do__7(), BResponceBean.class);
                if (bean.getResult() == 1) {
                    Logger.i("同步学习日志成功！");
                    // The same map, holding exactly the rows that were uploaded, is handed on, so
                    // rows written to the tables after loadRecords ran are not part of it.
                    SyncJobManager.getInstance(do__15()).do__6(new ClearStudyLogJob(data));
                } else {
                    Logger.i("同步学习日志失败：" + bean.getDescription());
                }
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

    private Cursor queryClasses(String uid) {
        return do__15().getContentResolver().query(Uri.parse("content://com.example.learning.provider/rec_class"), null, "uid = ?", new String[]{uid}, null);
    }

    private Cursor queryChapters(String uid) {
        return do__15().getContentResolver().query(Uri.parse("content://com.example.learning.provider/rec_ch"), null, "uid = ?", new String[]{uid}, null);
    }

    private Cursor queryWrongRecords(String uid) {
        return do__15().getContentResolver().query(Uri.parse("content://com.example.learning.provider/rec_wrong"), null, "uid = ?", new String[]{uid}, null);
    }

    private Map<String, List<Map<String, String>>> loadRecords(String uid) {
        // A null cursor leaves its list empty rather than failing, so the caller always gets all
        // three keys.
        Map<String, List<Map<String, String>>> data = new HashMap<>(3);
        List<Map<String, String>> cls = new LinkedList<>();
        List<Map<String, String>> chs = new LinkedList<>();
        List<Map<String, String>> errs = new LinkedList<>();
        data.put("cls", cls);
        data.put("ch", chs);
        data.put("errs", errs);
        Cursor clc = queryClasses(uid);
        if (null != clc) {
            String[] columnNames = clc.getColumnNames();
            while (clc.moveToNext()) {
                Map<String, String> record = new HashMap<>(6);
                cls.add(record);
                for (String field : columnNames) {
                    // Every column is read as a string and null or empty values are skipped. A
                    // row's map may therefore lack a column, and a row whose columns are all empty
                    // still adds an empty map.
                    String value = clc.getString(clc.getColumnIndex(field));
                    if (!TextUtils.isEmpty(value)) {
                        record.put(field, value);
                    }
                }
            }
        }
        CursorUtil.closeQuietly(clc);
        Cursor chc = queryChapters(uid);
        if (null != chc) {
            String[] columnNames = chc.getColumnNames();
            while (chc.moveToNext()) {
                Map<String, String> record = new HashMap<>(12);
                chs.add(record);
                for (String field : columnNames) {
                    String value = chc.getString(chc.getColumnIndex(field));
                    if (!TextUtils.isEmpty(value)) {
                        record.put(field, value);
                    }
                }
            }
        }
        CursorUtil.closeQuietly(chc);
        Cursor errc = queryWrongRecords(uid);
        if (null != errc) {
            while (errc.moveToNext()) {
                String[] columnNames = errc.getColumnNames();
                Map<String, String> record = new HashMap<>(7);
                errs.add(record);
                for (String field : columnNames) {
                    String value = errc.getString(errc.getColumnIndex(field));
                    if (!TextUtils.isEmpty(value)) {
                        record.put(field, value);
                        // the wrong-times count is also stored under u_ch_wrong_times
                        if ("u_study_wrong_times".equals(field)) {
                            // This only happens for a non-empty count: e.g. a value of "3" is
                            // stored under both keys, while an empty one adds neither.
                            record.put("u_ch_wrong_times", value);
                        }
                    }
                }
            }
        }
        CursorUtil.closeQuietly(errc);
        return data;
    }

    @Override
    protected int if__5() {
        return 3;
    }
}
