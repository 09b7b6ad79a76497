/*
 * Exercises the browser's download path end to end: a local HttpServer, started before each test,
 * serves zero-filled bodies, a header-named attachment, a body held back halfway, and a version
 * XML. The tests drive MainActivity's download listener, the panel buttons, the DownloadDao
 * records and the startup update check against that server. The FileDownloader service is bound
 * in-process and its message flow is given a receiver before any download starts. Downloads and
 * update checks run on other threads, so helpers poll the main looper until a condition holds. The
 * hits list and the latch are shared between the server's handler threads and the assertions.
 */
package app.browser.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;

import app.browser.webchrome.JsBridge;
import app.download.db.DownloadDao;
import app.download.db.DownloadInfo;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends TestSupport {
    private HttpServer server;
    /**
     * Every request path the server received, in arrival order; it is copy-on-write because the
     * server's pool threads add to it while the test thread reads it.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    /**
     * Stays closed until stop() or a test counts it down, so a /slow/ answer stalls after its
     * first half; each wait is capped at 9 seconds.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * The body served for any .xml path; launch() fills it before the activity starts.
     */
    private String version = "";
    private Application app;
    private MainActivity activity;

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Binds the FileDownloader separate-process service to an instance created here, so the
        // app's bindService call succeeds inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SeparateProcessService.class),
                Robolectric.buildService(SeparateProcessService.class).create().get().onBind(null));
        // Gives the download message flow a receiver for the status snapshots that the in-process
        // service emits.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Downloads inside external storage as on a device; FileProvider keeps the roots of an earlier test
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            hits.add(p);
            // .xml paths get the version text and every other path gets 100 000 zero bytes, so a
            // finished download is exactly 100_000 bytes long.
            byte[] body = p.endsWith(".xml") ? version.getBytes(UTF_8) : new byte[100_000];
            // Only .html paths answer as text/html; the page test relies on this to see the link
            // loaded as a page instead of downloaded.
            ex.getResponseHeaders().add("Content-Type", p.endsWith(".html") ? "text/html" : "application/octet-stream");
            // /cd/ answers name the file in Content-Disposition, so the saved name is "a b.apk"
            // whatever the URL ends with.
            if (p.startsWith("/cd/")) {
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"a b.apk\"");
            }
            // The full length is declared up front, so a client that leaves after the first half
            // sees a short transfer rather than a complete one.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                // The first half is flushed before the optional wait, so the client reports
                // progress while a /slow/ answer is held.
                out.write(body, 0, body.length / 2);
                out.flush();
                if (p.startsWith("/slow/")) {
                    gate.await(9, TimeUnit.SECONDS);
                }
                // Writing the rest can throw once the client has gone, for example after a pause
                // or cancel; the empty catch lets the handler end quietly.
                out.write(body, body.length / 2, body.length - body.length / 2);
            } catch (Exception clientLeft) {
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Releases any stalled /slow/ handler first, so no handler thread sits out its 9 seconds
        // after the test.
        gate.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void open() {
        activity = start();
        agreeBefore(activity);
    }

    private static File saved(String name) {
        // setExternalStoragePublicDirectory in serve() places this Downloads folder inside
        // external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** What the X5 view does with a link that answers a download. */
    private void click(String link) {
        // The arguments are user agent "ua", disposition "attachment", an empty MIME type and
        // length 0, so the type and name the app uses must come from the server's answer.
        page(activity).getDownloadListener().onDownloadStart(link, "ua", "attachment", "", 0);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Runs up to 2000 rounds; each calls idle(20) and sleeps 5 ms of real time so the server
        // and download threads can progress. The final assert makes a timeout fail instead of
        // passing silently.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean panel() {
        // The tests use the panel's appearance and disappearance to mark the start and end of a
        // download.
        return activity.downloadLayout.getVisibility() == View.VISIBLE;
    }

    /** The download records, newest first: url|name|status|path|size. */
    private String rows() {
        List<String> rows = new ArrayList<>();
        for (DownloadInfo i : new DownloadDao(app).query()) {
            rows.add(i.getUrl() + "|" + i.getName() + "|" + i.getStatus() + "|" + i.getPath() + "|" + i.getSize());
        }
        return rows.toString();
    }

    @Test
    public void pageDownloadSavesUnderGivenNameAndStartsInstall() throws Exception {
        open();
        click(url("/cd/file"));
        // The panel shows and then hides again once the transfer completes.
        until(this::panel);
        until(() -> !panel());
        File file = saved("a b.apk");
        assertEquals(100_000, file.length());
        // The label holds the file name, a line break, then a percentage.
        assertTrue(activity.downloadInfoLabel.getText().toString().matches("a b.apk\n.*%.*"));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries a content: URI with the APK MIME type.
        assertEquals("content application/vnd.android.package-archive", install.getScheme() + " " + install.getType());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(file.getPath()));
        // There is exactly one record, and its size stays null after completion.
        assertEquals("[" + url("/cd/file") + "|a b.apk|completed|" + file + "|null]", rows());
        // a file that is no package is saved but not handed to the installer
        click(url("/r.zip"));
        until(() -> ShadowToast.getTextOfLatestToast().endsWith(saved("r.zip").getPath()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void blobLinkRunsPageScriptWhoseBridgeSavesTheFile() throws Exception {
        open();
        click("blob:" + url("/b"));
        // For a blob: link the app loads a javascript: URL into the page instead of downloading;
        // the test waits for that load.
        until(() -> String.valueOf(page(activity).getLastLoadedUrl()).startsWith("javascript:"));
        assertEquals(activity.getString(R.string.gecffcbdebt), ShadowToast.getTextOfLatestToast());
        String js = page(activity).getLastLoadedUrl();
        // The script must quote the blob URL and call back into the java_obj bridge's down().
        assertTrue(js, js.contains("'blob:" + url("/b") + "'") && js.contains("java_obj.down("));
        ((JsBridge) page(activity).getJavascriptInterface("java_obj")).down("data:text/plain;base64," + Base64.encodeToString("hello".getBytes(UTF_8), Base64.NO_WRAP), "b.txt");
        idle(10);
        File file = saved("b.txt");
        assertEquals("hello", new String(Files.readAllBytes(file.toPath()), UTF_8));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(file.getPath()));
    }

    @Test
    public void htmlAnswerLoadsAsPageAndForbiddenDownloadOnlyToasts() throws Exception {
        open();
        click(url("/p.html"));
        until(() -> url("/p.html").equals(page(activity).getLastLoadedUrl()));
        assertFalse(panel());
        // With downloads disallowed, the same attachment link only toasts: no panel appears, the
        // page stays, and the hits check proves that no request reached the server.
        AppConfig.replaceflag_IS_ALLOW_DOWNLOAD = false;
        click(url("/cd/file"));
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.ffaajafdeec), ShadowToast.getTextOfLatestToast());
        idle(100);
        assertFalse(panel());
        assertEquals(url("/p.html"), page(activity).getLastLoadedUrl());
        assertFalse(hits.contains("/cd/file"));
    }

    @Test
    public void pauseThenAddResumesAndCancelStopsAndHides() throws Exception {
        open();
        String link = url("/slow/x.apk");
        String path = saved("x.apk").getPath();
        // Status that FileDownloader holds for this exact URL and path pair.
        BooleanSupplier paused = () -> FileDownloader.getImpl().getStatus(link, path) == FileDownloadStatus.paused;
        click(link);
        // The label naming x.apk shows that the /slow/ download has begun and is being held by the
        // gate.
        until(() -> activity.downloadInfoLabel.getText().toString().startsWith("x.apk\n"));
        // Pause enables the add button and disables itself, so only one of the two buttons is
        // active at a time.
        activity.pauseDownloadButton.performClick();
        assertTrue(activity.addDownloadButton.isEnabled());
        assertFalse(activity.pauseDownloadButton.isEnabled());
        until(paused);
        // The request count before resuming; a resume must send a new request.
        int asked = hits.size();
        activity.addDownloadButton.performClick();
        assertFalse(activity.addDownloadButton.isEnabled());
        until(() -> hits.size() > asked);
        // Cancel hides the panel at once, and the task then settles in paused status.
        activity.findViewById(R.id.mSingleDownloadCancelBtn).performClick();
        assertFalse(panel());
        until(paused);
        // Opening the gate lets the stalled handler finish. The record must still read downloading
        // and no installer must start, so the cancelled transfer produced no completion.
        gate.countDown();
        idle(100);
        assertEquals("[" + link + "|x.apk|downloading|" + path + "|null]", rows());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recordStoreMergesByUrlAndChangesOnlyWhatItIsGiven() throws Exception {
        List<Object> leaks = new CopyOnWriteArrayList<>();
        // Reports leaked SQLite objects into leaks through a direct executor, so every cursor and
        // database that DownloadDao opens here must be closed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, leaks::add).build());
        DownloadDao dao = new DownloadDao(app);
        dao.insert(info(null, "x.apk", "1MB", "downloading", "/p0")); // fails: no url
        dao.insert(info("u1", "a.apk", "2MB", "downloading", "/p1"));
        // Same url u1, so this merges into the existing row. The empty name, "0MB" size and null
        // path leave the stored values, and only the status becomes completed, as the next
        // assertion shows.
        dao.insert(info("u1", "", "0MB", "completed", null));
        // u2 is inserted last, which is why it leads the newest-first rows.
        dao.insert(info("u2", "b.apk", "1MB", "downloading", "/p2"));
        assertEquals("[u2|b.apk|downloading|/p2|1MB, u1|a.apk|completed|/p1|2MB]", rows());
        // Every field here is empty or "0MB" except the path, so only the path changes, from /p1
        // to /p3.
        dao.update("u1", info("", "", "0MB", "", "/p3"));
        dao.updateStatus("u2", "paused");
        // An empty third argument changes only the size, to 5MB.
        dao.updateSize("u2", "5MB", "");
        assertEquals("[u2|b.apk|paused|/p2|5MB, u1|a.apk|completed|/p3|2MB]", rows());
        // Deletes by path: only the row whose path is /p3 goes.
        dao.clear("/p3");
        assertEquals("[u2|b.apk|paused|/p2|5MB]", rows());
        dao.clear();
        assertEquals("[]", rows());
        // Repeated collection and finalization make any unclosed cursor report before the policy
        // is reset to LAX.
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals(List.of(), leaks);
    }

    private void launch(String code, String must) {
        // The version XML carries a code, a must-update flag, the memo text, and /cd/new as the
        // download link.
        version = "<v><VersionCode>" + code + "</VersionCode><MustUpdate>" + must + "</MustUpdate><VersionMemo>修复"
                + "</VersionMemo><DownloadUrl>" + url("/cd/new") + "</DownloadUrl></v>";
        AppConfig.replaceflag_IS_SHOW_CHECKVERSION = true;
        AppConfig.replaceflag_CHECKVERSION_URL = url("/v.xml");
        // Tears down any running activity first, so each launch runs the startup check anew.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        activity = start();
    }

    /** The update dialog (shown from the check's thread). */
    private static AlertDialog update() {
        AlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A match is a showing AlertDialog whose message ends with the memo; if several match,
            // the last one wins.
            if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).endsWith("修复")) {
                last = (AlertDialog) d;
            }
        }
        return last;
    }

    /** Runs the action, then waits for the update checks it started (which show no dialog). */
    private static void settle(Runnable action) throws InterruptedException {
        // Snapshots the live threads, then joins each new thread carrying the default "Thread-"
        // name for up to 5 s, so a check that shows nothing has finished before the assertions.
        Set<Thread> old = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!old.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(5000);
            }
        }
    }

    /** Cancel's own listener, run on this thread so that exits() traps System.exit. */
    private static void cancel(AlertDialog d) {
        // Reads the framework AlertController's stored negative-button message, whose obj holds
        // the listener that was registered for Cancel.
        Message m = ReflectionHelpers.getField(ReflectionHelpers.getField(d, "mAlert"), "mButtonNegativeMessage");
        ((DialogInterface.OnClickListener) m.obj).onClick(d, DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void newVersionShowsMemoAndOkDownloadsItsLink() throws Exception {
        launch("99", "false");
        until(() -> update() != null);
        // OK downloads the DownloadUrl; /cd/new names the file "a b.apk", as the record shows.
        update().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(this::panel);
        until(() -> !panel());
        assertEquals("[" + url("/cd/new") + "|a b.apk|completed|" + saved("a b.apk") + "|null]", rows());
    }

    @Test
    public void mustUpdateCancelEndsAppElseCheckWaitsTillTomorrow() throws Exception {
        launch("99", "true");
        until(() -> update() != null);
        AlertDialog must = update();
        // With MustUpdate true, Cancel ends the app.
        assertTrue(exits(() -> cancel(must)));
        must.dismiss();
        until(() -> update() == null);
        launch("99", "false");
        until(() -> update() != null);
        AlertDialog d = update();
        // With MustUpdate false, Cancel only closes the dialog.
        assertFalse(exits(() -> cancel(d)));
        until(() -> !d.isShowing());
        int asked = hits.size();
        // The launch after that cancel sends no request at all (hits is unchanged) and shows no
        // dialog.
        settle(() -> launch("99", "false"));
        assertEquals(asked, hits.size());
        assertNull(update());
        // This flag makes the check run again despite the earlier cancel.
        AppConfig.replaceflag_CHECKVERSION_EVERYTIME = true;
        launch("99", "false");
        until(() -> update() != null);
    }

    @Test
    public void sameVersionOrNoAnswerShowsNothing() throws Exception {
        settle(() -> launch("1", "false"));
        // Version code 1 leads to a single request for /v.xml and no download.
        assertEquals("[/v.xml]", hits.toString());
        // With the server stopped, the check gets no answer and must show nothing.
        server.stop(0);
        settle(() -> launch("99", "false"));
        assertNull(update());
    }

    /** url, name, size, status, path */
    private static DownloadInfo info(String... f) {
        // Takes exactly five values in the order url, name, size, status, path; fewer throw
        // ArrayIndexOutOfBoundsException.
        DownloadInfo info = new DownloadInfo();
        info.setUrl(f[0]);
        info.setName(f[1]);
        info.setSize(f[2]);
        info.setStatus(f[3]);
        info.setPath(f[4]);
        return info;
    }
}
