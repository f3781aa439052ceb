package com.ralnebex.zz;
import com.ralnebex.*;
import com.ralnebex.db.ProblemService;
import com.ralnebex.tool.DeviceUtility;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
public class DbgScratchTest extends AppTestBase {
	@Test public void dbg() {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
		System.out.println("DBG stored=" + ps.getVersionCodeFromRunningTbl() + " pkg=" + DeviceUtility.getVersionCodeFromXml(RuntimeEnvironment.getApplication()).versionCode
		 + " name=" + DeviceUtility.getVersionCodeFromXml(RuntimeEnvironment.getApplication()).versionName + " latest=" + ps.isLastedVersion(RuntimeEnvironment.getApplication()));
	}
}
