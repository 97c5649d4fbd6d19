package com.solralix.x116;

import com.solralix.x116.http.Constants;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.StubServer;

/** Runs each test against a fresh stub server, with the app's background tasks run in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = StubServer.start(URI.create(Constants.SERVER).getPort(), "stubs/data.json");
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}
}
