/*
 * Feeds canned replies to BaseRequest's reply parsing and records in calls which of its callbacks
 * fire and with what. The anonymous BaseRequest writes fail and resultToInfos into calls, and
 * answer also wires an HttpHandler whose AsyncHandler writes there. The list therefore shows every
 * callback, whichever path the parser takes. The empty-reply case uses a real loopback HTTP
 * server, so that request goes through the network path instead.
 */
package com.lanmetro.netapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.lanmetro.AppTestBase;
import com.lanmetro.host.Host;
import com.lanmetro.util.net.AsyncHandler;
import com.lanmetro.util.net.AsyncRequestParams;
import com.lanmetro.util.net.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class BaseRequestTest extends AppTestBase {

	/**
	 * Shared by the overridden callbacks and the assertions; it is cleared before each reply so
	 * results never mix.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void statusZeroHandsOnTheBodyAndAnyOtherStatusFailsWithTheMessage() {
		assertEquals(List.of("success {\"id\":\"7\"}"), answer("{\"status\":0,\"body\":{\"id\":\"7\"}}"));
		assertEquals(List.of("success null"), answer("{\"status\":0}"));
		assertEquals(List.of("fail 密码错误"), answer("{\"status\":2,\"message\":\"密码错误\",\"body\":{}}"));
	}

	@Test
	public void aReplyThatIsNoEnvelopeCallsNothing() {
		assertEquals(List.of(), answer("[{\"status\":0}]"));
		assertEquals(List.of(), answer("{\"body\":{\"id\":\"7\"}}"));
	}

	@Test
	public void brokenJsonAndAnEmptyReplyFail() throws Exception {
		List<String> broken = answer("{\"status\":0,\"body\":");
		assertEquals(1, broken.size());
		// Malformed JSON fails with the Gson exception's text.
		assertTrue(broken.get(0), broken.get(0).startsWith("fail com.google.gson.JsonSyntaxException"));

		// Port 0 lets the system choose a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// A length of -1 sends the headers with no body, which the request reports as a
			// failure.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		calls.clear();
		try {
			// A real activity is set up here, unlike in answer, which passes a null screen.
			request(Robolectric.buildActivity(Activity.class).setup().get(),
					"http://127.0.0.1:" + server.getAddress().getPort() + "/empty").startRequestGet();
			Host.settle();
		} finally {
			// Stopping the server in finally frees the port even when the request throws.
			server.stop(0);
		}
		assertEquals(List.of("fail java.lang.Exception: Entity is NULL!!"), calls);
	}

	/** What the callbacks got from the given reply, read as the request reads a server's reply. */
	private List<String> answer(String reply) {
		calls.clear();
		AsyncRequestParams params = new AsyncRequestParams();
		params.httpHandler = new HttpHandler();
		params.httpHandler.setAsyncHander(new AsyncHandler() {
			@Override
			public void onSuccess(JsonElement body) {
				calls.add("success " + body);
			}

			@Override
			public void onFail(String failInfo) {
				calls.add("fail " + failInfo);
			}
		});
		// Parsing runs directly with no network and a null screen and URL; the main looper is
		// idled so that callbacks posted to it have run before calls is read.
		request(null, null).analysisResponse(reply, params);
		shadowOf(Looper.getMainLooper()).idle();
		// Returns a copy so that a later answer's clear cannot empty the returned list.
		return new ArrayList<String>(calls);
	}

	private BaseRequest request(Activity screen, final String url) {
		return new BaseRequest(screen) {
			{
				setUrl(url);
			}

			@Override
			protected void fail(String failMsg) {
				calls.add("fail " + failMsg);
			}

			@Override
			protected void resultToInfos(JsonElement body) {
				calls.add("success " + body);
			}
		};
	}
}
