/*
 * Drives NetDataService against a local config server that each test starts on the ports of the
 * main and backup base addresses, then checks what the downloads left in ACache and in the
 * question bank. Before each test, NetDataService's static address state is reset. A test serves a
 * directory of JSON files, triggers downloads through MainActivity or through
 * getAppCfgFromNetFile, and waits for Ion's callbacks with awaitDownloads. When a test must
 * rewrite or delete fixture files, they are first copied into a temporary folder, and every server
 * a test registers is stopped after it.
 */
package com.ralnebex.service;

import static org.junit.Assert.*;

import android.content.Context;

import com.koushikdutta.ion.Ion;
import com.ralnebex.AppTestBase;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.stub.CfgServer;
import com.ralnebex.tool.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * NetDataService against the config server's stand-in on 127.0.0.1. The two base addresses come from
 * the system properties that pom.xml gives surefire; each test binds the stand-in on their ports.
 */
public class NetDataServiceTest extends AppTestBase {

	/**
	 * Names of system properties, not addresses; serve reads the property and binds only to the
	 * port of the URL it holds.
	 */
	private static final String MAIN = "ralnebex.cfg.url";
	private static final String BACKUP = "ralnebex.cfg.url.backup";
	/**
	 * Shared fixture directory; tests that change files work on copies from copyData, so this tree
	 * stays as it is.
	 */
	private static final File DATA = new File("stubs/cfgserver");
	/**
	 * Path of the app config JSON, relative to a served directory; cfg rewrites its text and the
	 * failover test deletes or replaces it.
	 */
	private static final String CFG = "appcfg/examcfgone11.json";
	/**
	 * ACache key of the support QQ number; fetchCfgQQ returns it, so it shows whether a config
	 * answer was stored.
	 */
	private static final String QQ = "CACHE_KEY_customSupQQnum";
	/**
	 * Per-download day stamps; their value decides whether a download runs again, as the second
	 * half of the first test shows.
	 */
	private static final String[] DAY_KEYS = { "DOWN_APP_CFG_INFO_DAY_KEY", "MESSAGE_KEY_DAY_GET",
			"DOWN_APP_URL_LIST_INFO_DAY_KEY" };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every server started by serve, so stopServers can stop the ones from a test that failed
	 * partway.
	 */
	private final List<CfgServer> servers = new ArrayList<>();
	private Context app;
	private ACache cache;

	@Before
	public void startOnMainAddress() throws Exception {
		app = RuntimeEnvironment.getApplication();
		cache = ACache.get(app);
		// a request left by an earlier test must not call back in this one; a fresh start asks the main address
		Ion.getDefault(app).cancelAll();
		// Both fields are static, so they are written with a null target and would otherwise carry
		// the address a previous test switched to.
		netField("mCurrNetCheckPathStr").set(null, netField("NET_PATH_TIM_MAIN_URL").get(null));
		// Path type 1001 goes with the main URL set on the line above; the two are set together.
		netField("mCurrPathType").set(null, 1001);
	}

	@After
	public void stopServers() {
		for (CfgServer server : servers) {
			server.stop();
		}
	}

	@Test
	public void mainScreenDownloadsFillCacheAndBank() throws Exception {
		serve(MAIN, DATA);
		// setup() runs the activity lifecycle, which starts the downloads; awaitDownloads then
		// lets their callbacks run on the main looper.
		awaitDownloads(Robolectric.buildActivity(MainActivity.class).setup().get());

		String base = System.getProperty(MAIN);
		String today = DateUtils.getCurrentDayStr();
		assertEquals("10000001", cache.getAsString(QQ));
		assertEquals("13800000001", cache.getAsString("CACHE_KEY_customSupTelnum"));
		assertEquals("https://shop.example/stub-tb", cache.getAsString("CACHE_KEY_APP_CFG_TB_SHOP_ADDR"));
		assertEquals("https://microshop.example/stub-wx", cache.getAsString("CACHE_KEY_APP_CFG_SHOP_ADDR_WX"));
		// Message and app-list addresses are stored as the served base plus a relative path, so
		// they point back at this server.
		assertEquals(base + "message/message2.json", cache.getAsString("CACHE_KEY_CUSTOM_MESSAGE"));
		assertEquals(base + "appcfg/applist9.json", cache.getAsString("CACHE_KEY_APP_LIST_URL"));
		assertEquals("20000002", cache.getAsString("CACHE_KEY_QQ_GROUP_NUM"));
		assertEquals("0", cache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE"));
		// Stored versions take the form "0$" plus the number; the config's is 3, messages 2 and
		// the app list 9.
		assertEquals("0$3", cache.getAsString("CACHE_KEY_APP_INFO_VERSION"));
		assertEquals("0$2", cache.getAsString("MESSAGE_KEY_VERSION"));
		assertEquals("0$9", cache.getAsString("CACHE_KEY_APP_URL_INFO_VERSION"));
		for (String key : DAY_KEYS) {
			// After a first run, each day key reads "0$" followed by today's date from DateUtils.
			assertEquals(key, "0$" + today, cache.getAsString(key));
		}

		ProblemService bank = ProblemService.createSingleDB(app);
		List<Message_NetInfo> msgs = bank.getNetMsgInfo();
		// Both messages from the served message list reach the bank, and the second one is listed
		// first.
		assertEquals(2, msgs.size());
		assertEquals("本地测试消息二", msgs.get(0).getMsg_Title());
		assertEquals("本地测试消息一", msgs.get(1).getMsg_Title());
		AppUrlInfo mine = bank.getAppUrlInfoByPackName(app.getPackageName());
		// The row for this app's own package name carries the served version code 500 and free
		// flag 0.
		assertEquals(500, mine.getVerCode());
		assertEquals(0, mine.getApp_free_flag());
		assertNotNull(bank.getAppUrlInfoByPackName("com.example.otherexam"));
		// Level 1001 survives because the served check date is not after today;
		// checkDateAheadWithdrawsRights covers the other side.
		assertEquals("check_date in the past keeps the rights", 1001, userLevel(bank));

		// next day, same versions: the cached message / app-list addresses are asked, only the days are written
		for (String key : DAY_KEYS) {
			// An old day on every key makes the next MainActivity start download again, while the
			// cached versions stay the same.
			cache.put(key, "0$2000-01-01");
		}
		// Sentinel values: if the config were stored again, these would be overwritten by the
		// served numbers.
		cache.put(QQ, "kept");
		cache.put("CACHE_KEY_QQ_GROUP_NUM", "kept");
		awaitDownloads(Robolectric.buildActivity(MainActivity.class).setup().get());
		for (String key : DAY_KEYS) {
			// This time the day keys hold the plain date, without the "0$" prefix that the first
			// run wrote.
			assertEquals(key, today, cache.getAsString(key));
		}
		assertEquals("kept", cache.getAsString(QQ));
		assertEquals("kept", cache.getAsString("CACHE_KEY_QQ_GROUP_NUM"));
		// The unchanged version entry shows that only the day stamps were written.
		assertEquals("0$3", cache.getAsString("CACHE_KEY_APP_INFO_VERSION"));
	}

	@Test
	public void failedAnswerSendsNextRequestToOtherAddress() throws Exception {
		// Two copied trees, so this test can delete and rewrite files without touching DATA.
		File main = copyData("main");
		File backup = copyData("backup");
		new File(main, CFG).delete();
		write(backup, CFG, cfg("20000001", 3));
		serve(MAIN, main);
		serve(BACKUP, backup);
		// A single instance is reused across every fetch, so the address it moves to after a
		// failed answer carries into the next call.
		NetDataService net = new NetDataService(app);

		// main answers 404 (no JSON): nothing stored, the next request goes to the backup
		assertNull(fetchCfgQQ(net));
		// Each successful answer raises version_num (3, then 4, then 5); as the first test shows,
		// an unchanged version would leave the stored QQ as it was.
		assertEquals("20000001", fetchCfgQQ(net));

		// the backup answers with an "error" field: the next request goes back to the main address
		write(backup, CFG, "{\"code\": 0, \"error\": \"busy\", \"type\": 1001, \"version_num\": 9}");
		write(main, CFG, cfg("20000002", 4));
		// The error answer stores nothing, so the QQ from the backup's earlier answer is still
		// there.
		assertEquals("20000001", fetchCfgQQ(net));
		assertEquals("20000002", fetchCfgQQ(net));

		// main answers without "code": the next request goes to the backup again
		write(main, CFG, cfg("20000009", 9).replace("\"code\": 0,", ""));
		write(backup, CFG, cfg("20000003", 5));
		// The main server now answers without "code", so the QQ it returned before stays; the next
		// call goes to the backup, which serves version 5.
		assertEquals("20000002", fetchCfgQQ(net));
		assertEquals("20000003", fetchCfgQQ(net));
	}

	@Test
	public void checkDateAheadWithdrawsRights() throws Exception {
		File main = copyData("main");
		// Locale.CHINA and the yyyy-MM-dd pattern give the served check date the same form as the
		// fixture's, one day after the current time.
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
				.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
		write(main, CFG, cfg("10000001", 3).replace("\"2020-01-01\"", "\"" + tomorrow + "\""));
		serve(MAIN, main);
		ProblemService bank = ProblemService.createSingleDB(app);
		// The user starts at level 1001, so the drop after the fetch comes from this download.
		assertEquals(1001, userLevel(bank));

		assertEquals("10000001", fetchCfgQQ(new NetDataService(app)));
		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
		bank.getUserPrivate(user);
		// After a check date in the future, the user has level 1044, both valid flags are off and
		// the cache records the user as blocked.
		assertEquals(1044, user.getVip_level());
		assertFalse(user.isValid_Sel());
		assertFalse(user.isValid_QA());
		assertEquals("BLACK", cache.getAsString("CACHE_KEY_CUST_IFVALIDED"));
	}

	/**
	 * Runs one config download and returns the QQ it stored, or whatever was in the cache before
	 * if the answer was refused.
	 */
	private String fetchCfgQQ(NetDataService net) throws Exception {
		net.getAppCfgFromNetFile();
		awaitDownloads(app);
		return cache.getAsString(QQ);
	}

	// Ion asks for real on its own thread and posts the callback to the main thread: idle the main looper
	// until every request of this context has called back (at most 10 s)
	private static void awaitDownloads(Context ctx) throws InterruptedException {
		Ion ion = Ion.getDefault(ctx);
		long end = System.currentTimeMillis() + 10000;
		// The do-while idles the looper at least once, even when nothing is pending at entry.
		do {
			Thread.sleep(5);
			idleMain();
		} while (ion.getPendingRequestCount(ctx) > 0 && System.currentTimeMillis() < end);
		// Fails the test when the ten seconds ran out with requests still open.
		assertEquals("requests still pending", 0, ion.getPendingRequestCount(ctx));
	}

	private void serve(String urlProperty, File dir) throws Exception {
		String url = System.getProperty(urlProperty);
		// Fails early, with the property name, when the test is run without the property set.
		assertNotNull(urlProperty + " is set by pom.xml (surefire)", url);
		CfgServer server = new CfgServer(dir);
		// The server joins the list before it starts, so stopServers also reaches it when the test
		// fails afterwards.
		servers.add(server);
		server.start(new URL(url).getPort());
	}

	// the stand-in's app config with another support QQ and version
	private static String cfg(String qq, int version) throws Exception {
		// Relies on the fixture spelling "10000001" and "version_num": 3, exactly; with other
		// spacing, replace matches nothing and the text is returned unchanged.
		return read(DATA, CFG).replace("\"10000001\"", "\"" + qq + "\"")
				.replace("\"version_num\": 3,", "\"version_num\": " + version + ",");
	}

	private File copyData(String name) throws Exception {
		// Copies only the config, app list and message files into a fresh temporary folder named
		// after the caller's label.
		File dir = tmp.newFolder(name);
		for (String path : new String[] { CFG, "appcfg/applist9.json", "message/message2.json" }) {
			write(dir, path, read(DATA, path));
		}
		return dir;
	}

	private static String read(File dir, String path) throws Exception {
		return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
	}

	private static void write(File dir, String path, String text) throws Exception {
		File file = new File(dir, path);
		// Creates parent directories so paths like appcfg/ work in an empty folder; an existing
		// file is overwritten.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static int userLevel(ProblemService bank) {
		ST_UserCtrlInfo user = new ST_UserCtrlInfo();
		bank.getUserPrivate(user);
		return user.getVip_level();
	}

	/**
	 * Opens a declared field of NetDataService for reflection; the callers pass null as the target
	 * because these fields are static.
	 */
	private static Field netField(String name) throws Exception {
		Field f = NetDataService.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
