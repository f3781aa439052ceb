package com.ralnebex.db;

import static org.junit.Assert.*;

import com.ralnebex.AppTestBase;
import com.ralnebex.RalneBexApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class BankSmokeTest extends AppTestBase {
	@Test
	public void bankIsBuilt() {
		ProblemService ps = RalneBexApplication.getSingleDBInstance(RuntimeEnvironment.getApplication());
		assertTrue(new File(DB_DIR + "ExamOne_Gdp.db").exists());
		assertTrue(ps.getAllUndoProbsIndex_Brief(false).size() > 0);
	}
}
