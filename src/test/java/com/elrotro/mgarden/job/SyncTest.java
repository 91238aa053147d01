/*
 * Robolectric tests for the sync jobs and ApiClient. Each test restarts the app, logs in as u1 and
 * starts ApiServer on a free port with a catch-all handler. The http.proxy properties make plain
 * http requests for api.example go to that local server. Provider inserts then trigger the sync
 * jobs, and the tests poll row counts, ApiServer.uploads or the request counter. The class is also
 * the ApiCallback and keeps each reply as text in answer.
 */
package com.elrotro.mgarden.job;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import cn.ayogame.algorithm.SqljetDatabaseOpenHelper;

import com.elrotro.mgarden.MGardenApplication;
import com.elrotro.mgarden.network.*;
import com.sun.net.httpserver.*;

import for_.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest implements ApiCallback {
    /**
     * Body sent by the catch-all handler; result 0 makes any upload it answers count as failed.
     */
    private static final String ANSWER = "{\"result\":0}";
    private MGardenApplication app;
    private HttpServer server;
    /**
     * Latest argument passed to SqljetDatabaseOpenHelper observers.
     */
    private volatile Object told;
    /**
     * Number of requests seen by record. It is volatile because the server thread writes it while
     * the test thread polls it.
     */
    private volatile int posts;
    /**
     * Status for the catch-all handler; tests change it mid-run to force failures.
     */
    private volatile int code = 200;
    private volatile HttpExchange request;
    private volatile String body;
    /**
     * Mutable copy of a one-entry map. The space in "u 1" checks encoding: it is sent as u%201 in
     * a form and as raw text in multipart.
     */
    private final Map<String, String> params = new HashMap<>(Map.of("uid", "u 1"));
    /**
     * Last callback outcome: status code followed by body, or the exception's text.
     */
    private volatile String answer;

    // Restarts the app: the job manager of an earlier test watches an earlier app
    @Before
    public void start() throws Exception {
        app = (MGardenApplication) RuntimeEnvironment.getApplication();
        // Must come before clearing the static field, because getInstance here still returns the
        // previous manager and its observer.
        app.getContentResolver().unregisterContentObserver(SyncJobManager.getInstance(app).dataObserver);
        ReflectionHelpers.setStaticField(SyncJobManager.class, "instance", null);
        // With the field cleared, onCreate builds a fresh SyncJobManager for this app.
        app.onCreate();
        login("t1");
        SqljetDatabaseOpenHelper.getInstance().addObserver((o, arg) -> told = arg);
        // uploads is static, so results from earlier tests are cleared.
        ApiServer.uploads.clear();
        // Port 0 lets the system pick a free port.
        server = ApiServer.start(0);
        // HttpServer picks the longest matching context, so only paths other than the three upload
        // paths fall through to record.
        server.createContext("/", this::record);
        // With a proxy, the request line carries the full URL, so the path still selects the
        // server's context.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Catch-all handler: keeps the exchange and body for assertions, counts the request and
     * replies with code and ANSWER.
     */
    private void record(HttpExchange exchange) throws IOException {
        request = exchange;
        body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        posts++;
        ApiServer.answer(exchange, code, ANSWER);
    }

    @Override
    public void onFailure(new__2 call, IOException e) {
        answer = e.toString();
    }

    @Override
    public void onResponse(new__2 call, public_ response) throws IOException {
        // A 200 reply with ANSWER gives 200{"result":0}.
        answer = response.do__6() + response.do__13().do__7();
    }

    private void login(String token) {
        // The uid is always u1; an empty token makes upload return before sending anything.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SP_UID_KEY", "u1").putString("SP_TOKEN_KEY", token).commit();
    }

    private static Uri uri(String table) {
        return Uri.parse("content://com.example.learning.provider/" + table);
    }

    private void insert(String table, String uid, String time) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("u_time", time);
        if (table.equals("rec_wrong")) {
            // rec_wrong also needs its extra column.
            values.put("u_study_wrong_times", "2");
        }
        app.getContentResolver().insert(uri(table), values);
        // Idling the main looper delivers the provider's change notification to observers
        // registered on it.
        ShadowLooper.idleMainLooper();
    }

    private int count(String table) {
        // Counts the rows of every uid.
        try (Cursor cursor = app.getContentResolver().query(uri(table), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // The extra 300 ms lets follow-up work, such as a delete after an upload, finish before
        // the condition is checked once more.
        Thread.sleep(300);
        assertTrue(done.getAsBoolean());
    }

    private static String uploaded() {
        // Exactly one complete upload must have reached ApiServer since start.
        assertEquals(1, ApiServer.uploads.size());
        return ApiServer.uploads.get(0).get("data");
    }

    @Test
    public void startWatchesTheProvider() {
        // Raises the notification an update on update_class produces; the manager is expected to
        // pass the table name on to SqljetDatabaseOpenHelper's observers.
        app.getContentResolver().notifyChange(uri("update_class/update"), null);
        ShadowLooper.idleMainLooper();
        assertEquals("update_class", told);
    }

    @Test
    public void studyLogsAreUploadedThenCleared() throws Exception {
        // This row belongs to u2, not the logged-in user, so it is never sent and is the one row
        // left.
        insert("rec_class", "u2", "1");
        insert("rec_class", "u1", "2");
        insert("rec_ch", "u1", "3");
        insert("rec_wrong", "u1", "4");
        await(() -> count("rec_wrong") + count("rec_ch") + count("rec_class") == 1);
        // The sent JSON is expected to carry u_ch_wrong_times next to u_study_wrong_times, both 2,
        // though only the second was inserted.
        assertTrue(uploaded().contains("\"u_ch_wrong_times\":\"2\",\"u_study_wrong_times\":\"2\""));
        assertEquals(1, count("rec_class"));
    }

    @Test
    public void courseRecordUpdateIsUploaded() throws Exception {
        insert("update_ch", "u1", "1");
        insert("update_class", "u1", "2");
        ContentValues values = new ContentValues();
        values.put("u_time", "3");
        // Updating with no selection changes every update_class row and raises the /update
        // notification.
        app.getContentResolver().update(uri("update_class"), values, null, null);
        ShadowLooper.idleMainLooper();
        await(() -> !ApiServer.uploads.isEmpty());
        // Only u1's rows are sent, keyed ch and cls, with the updated u_time 3.
        assertEquals("{\"ch\":[{\"uid\":\"u1\",\"u_time\":\"1\"}],\"cls\":[{\"uid\":\"u1\",\"u_time\":\"3\"}]}", uploaded());
        // Course records stay in the table after the upload.
        assertEquals(1, count("update_class"));
    }

    @Test
    public void coinsAreUploadedThenDeleted() throws Exception {
        insert("ch_coin", "u1", "7");
        // The row disappears only after the DeleteCoinJob queued by SyncCoinJob has run.
        await(() -> count("ch_coin") == 0);
        assertEquals("{\"cls_coin\":[{\"uid\":\"u1\",\"u_time\":\"7\"}]}", uploaded());
    }

    @Test
    public void studyLogsStayWithoutTokenOrSuccess() throws Exception {
        // Routes study-log posts to record instead of ApiServer, so they are counted and answered
        // with code and ANSWER (result 0) and never stored.
        server.removeContext("/app_das/gradeMarketAction_uploadClassStudyLog.do");
        server.createContext("/app_das/gradeMarketAction_uploadClassStudyLog.do", this::record);
        // With an empty token the first row is expected to cause no request.
        login("");
        insert("rec_class", "u1", "1");
        // Leaves time for any job started by the first row to run before logging in again.
        Thread.sleep(1500);
        login("t1");
        insert("rec_class", "u1", "2");
        // One post answered 200 with result 0: the upload fails without an exception, so no more
        // requests follow.
        await(() -> posts == 1);
        code = 500;
        insert("rec_class", "u1", "3");
        // A 500 reply throws, and posts reaching 4 means three requests for the third row.
        await(() -> posts == 4);
        // No upload succeeded, so all three rows stay.
        assertEquals(3, count("rec_class"));
    }

    @Test
    public void requestSyncPostsFormWithCommonParams() throws Exception {
        // The proxy settings send this to record, which answers 200 with ANSWER.
        public_ response = ApiClient.requestSync("http://api.example/a.do", params);
        assertEquals(200 + ANSWER, response.do__6() + response.do__13().do__7());
        // ApiClient is expected to add the package name and channel to the given params, with the
        // space encoded as %20.
        assertTrue(body, body.contains("uid=u%201") && body.contains("app_pkg_name=com.example.learning") && body.contains("app_channel=official"));
        assertTrue(request.getRequestHeaders().getFirst("User-Agent").endsWith("_2.7.8_68"));
    }

    @Test
    public void callbacksReceiveTheResponse() throws Exception {
        ApiClient.requestAsync("http://api.example/a.do", params, this);
        await(() -> (200 + ANSWER).equals(answer));
        // A 404 still reaches onResponse, not onFailure, so answer becomes 404 followed by the
        // body.
        code = 404;
        ApiClient.requestWithCallback("http://api.example/b.do", params, this);
        await(() -> (404 + ANSWER).equals(answer));
    }

    @Test
    public void uploadPortraitPostsMultipart() throws Exception {
        // A temp .png holding plain text is enough, since only the bytes are checked.
        File file = Files.writeString(Files.createTempFile("face", ".png"), "image bytes").toFile();
        ApiClient.uploadPortrait("http://api.example/p.do", file, params, this);
        await(() -> (200 + ANSWER).equals(answer));
        // Each text part carries its own Content-Length header, and the file part uses the name
        // headPortrait with the temp file's name.
        assertTrue(body, body.contains("name=\"uid\"\r\nContent-Length: 3\r\n\r\nu 1") && body.contains("name=\"headPortrait\"; filename=\"" + file.getName() + "\"") && body.contains("image bytes"));
    }
}
