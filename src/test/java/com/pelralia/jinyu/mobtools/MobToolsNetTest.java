/*
 * Checks the tools library's network helpers. One part covers a composite source that chains file
 * sources into one stream and adds up their lengths. The other covers two response wrappers: one
 * over a live URL connection to the local API server, and one over an Apache HTTP response built
 * in memory. Temp files from file() feed the composite tests, and text() turns a stream into one
 * line record. The header test compares the wrapper's header map with headers added by hand.
 */
package com.pelralia.jinyu.mobtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mob.tools.net.CompositeSource;
import com.mob.tools.net.FileSource;
import com.mob.tools.net.HttpClientResponse;
import com.mob.tools.net.Response;
import com.mob.tools.net.UrlConnectionResponse;
import com.pelralia.jinyu.standin.ApiServer;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class MobToolsNetTest {

	private static FileSource file(String text) throws Exception {
		// Each call makes a fresh temp file, so sources never share content; deleteOnExit removes
		// them when the JVM ends.
		File f = File.createTempFile("mobtools", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		FileSource s = new FileSource();
		s.setPath(f.getPath());
		return s;
	}

	/** Exposes the protected length of the composite. */
	private static class Composite extends CompositeSource {
		long length() throws Throwable {
			return getLength();
		}
	}

	/**
	 * Appends a '|' after every line, so a last line with no newline still shows: "ab\n", "" and
	 * "cd\nef" read as "ab|cd|ef|", and the empty file adds nothing.
	 */
	private static String text(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		while ((line = r.readLine()) != null) {
			sb.append(line).append('|');
		}
		return sb.toString();
	}

	@Test
	public void concatenatedStreamReadsTheChildrenInOrderAndEndsCleanly() throws Throwable {
		Composite c = new Composite();
		// add returns the composite, so calls chain; the empty middle child checks that a
		// zero-length source does not end the stream before "cd\nef" is read.
		c.add(file("ab\n")).add(file("")).add(file("cd\nef"));
		InputStream in = c.getInputStream();
		// a reader asks again after the last stream's end: it gets -1, not an index error
		assertEquals("ab|cd|ef|", text(in));
		assertEquals(-1, in.read());
		// available reports 0 once every child has been read to its end.
		assertEquals(0, in.available());
		in.close();
	}

	@Test
	public void compositeSumsLengthsAndJoinsNames() throws Throwable {
		Composite c = new Composite();
		// A composite with no children has length 0.
		assertEquals(0, c.length());
		FileSource a = file("abc");
		FileSource b = file("defg");
		c.add(a).add(b);
		// 3 bytes of "abc" plus 4 of "defg" give 7.
		assertEquals(7, c.length());
		// toString is the children's strings joined in add order with no separator.
		assertEquals(a.toString() + b.toString(), c.toString());
	}

	@Test
	public void urlConnectionResponseReadsTheStandIn() throws Throwable {
		String base = ApiServer.shared().baseUrl();
		Response ok = new UrlConnectionResponse((HttpURLConnection) new URL(base + "files/app-version.json").openConnection());
		// A known file answers 200, and its body parses as a JSON object with both version fields.
		assertEquals(200, ok.getStatusCode());
		JsonObject v = new JsonParser().parse(new InputStreamReader(ok.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
		assertTrue(v.has("versionCode") && v.has("versionName"));

		Response missing = new UrlConnectionResponse((HttpURLConnection) new URL(base + "files/none.apk").openConnection());
		// A path that does not exist gives 404 from getStatusCode instead of throwing.
		assertEquals(404, missing.getStatusCode());
	}

	@Test
	public void httpClientResponseSplitsValuesAndCollectsRepeatedHeaders() throws Throwable {
		BasicHttpResponse raw = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		raw.addHeader("Set-Cookie", "a=1");
		raw.addHeader("Set-Cookie", "b=2");
		raw.addHeader("Accept", "text/plain, image/png");
		raw.addHeader("Expires", "Wed, 21 Oct 2015 07:28:00 GMT");
		Response r = new HttpClientResponse(raw);
		// Repeated headers with one name are gathered into one list, in the order they were added.
		assertEquals(Arrays.asList("a=1", "b=2"), r.getHeaders().get("Set-Cookie"));
		// A comma-separated value is split into items, and the space after each comma is dropped.
		assertEquals(Arrays.asList("text/plain", "image/png"), r.getHeaders().get("Accept"));
		// This value also holds a comma but stays one item, so values are not split on every
		// comma.
		assertEquals(Arrays.asList("Wed, 21 Oct 2015 07:28:00 GMT"), r.getHeaders().get("Expires"));
	}
}
