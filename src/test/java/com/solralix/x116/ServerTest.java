package com.solralix.x116;

import com.solralix.x116.entity.ShowUserInfo;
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
		// AsyncTasks run on the calling thread, so their results wait only on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SolraLixDragonApp.updateApp(SolraLixDragonApp.metedataPid);
		// Listens on the port of Constants.SERVER, so the app's own requests reach the stub.
		server = StubServer.start(URI.create(Constants.SERVER).getPort(), "stubs/data.json");
	}

	/** Signs in as the server's user uid, or as a guest for null. */
	void signIn(String uid) throws Exception {
		// A guest has an empty myuserid and a user with no data.
		SolraLixDragonApp.myuserid = uid == null ? "" : uid;
		SolraLixDragonApp.user = new ShowUserInfo();
		if (uid != null) {
			SolraLixDragonApp.user.fillThis(server.data.getJSONObject("users").getJSONObject(uid));
		}
	}

	@After
	public void stopServer() {
		// A test may stop the server itself and set it to null, as StarDataActivityTest does.
		if (server != null) {
			server.stop();
		}
	}
}
