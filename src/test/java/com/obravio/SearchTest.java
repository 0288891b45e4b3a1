package com.obravio;

import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import com.obravio.utils.HttpQuery;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;

import org.junit.Test;

public class SearchTest extends StandInServerTest {
	/**
	 * The question is URL-encoded, so the quotes and the trailing backslash of the second poll
	 * reach the service as typed.
	 */
	private void store(String question, boolean secret) throws IOException {
		new HttpQuery("localhost/api/v1/poll.php?question=" + URLEncoder.encode(question, "UTF-8")
				+ "&displayname=Tester&answers=%5B%22Yes%22%5D&oip=true&secret=" + secret, "POST");
	}

	@Test
	public void listsTheMatchingPublicPollsToPlayerAndConsole() throws Exception {
		// The links awaited below expect ids 1 and 2 for the first two polls, so the store order
		// matters.
		store("Best dog breed?", false);
		store("Is a \"hot dog\" a sandwich? C:\\", false);
		store("Secret dog poll", true);
		store("Favourite cat?", false);
		start(false);

		// DOG in capitals must still find the lower-case questions; the secret poll also matches
		// but must not be listed, as the checks at the end show.
		type("@Steve /obravio search DOG");
		await("[Steve] Searching...");
		await("2 result(s)!");
		await("Best dog breed? [link: https://www.votesite.example/poll.php?id=1]\n");
		await("Is a \"hot dog\" a sandwich? C:\\ [link: https://www.votesite.example/poll.php?id=2]\n");

		// The console may leave out the slash; a single match is expected to show its question and
		// then its vote count, as the regex on the console's lines requires.
		type("obravio search dog breed");
		await("0 votes!");
		assertTrue(output().matches("(?s).*\\[Console\\] +Best dog breed\\?\n\\[Console\\] +0 votes!\n.*"));
		// Only listed polls carry the "[link" suffix, so these prove that the secret and the
		// unrelated polls were never listed.
		assertThat(output(), not(containsString("Secret dog poll [link")));
		assertThat(output(), not(containsString("Favourite cat? [link")));
	}

	@Test
	public void saysWhyItFindsNothing() throws Exception {
		start(false);
		type("@Steve /obravio search");
		await("[Steve] /obravio search [query]");

		type("@Steve /obravio search zebra");
		await("No search results!");

		// With the service stopped, nothing listens on port 80 and the query cannot connect.
		service.stop();
		type("@Steve /obravio search zebra");
		await("No connection to ObraVio!");

		// Answers every path with a 403 status and a JSON body; HttpQuery reads the error stream
		// for codes of 400 and above, so the ban reason reaches the plug-in.
		HttpServer banning = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		banning.createContext("/", exchange -> {
			byte[] body = "{\"Bukkit_Response\": \"Banned\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(403, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		banning.start();
		try {
			type("obravio search zebra");
			await("This server's IP has been banned from accessing the ObraVio servers.");
		} finally {
			banning.stop(0);
		}
	}
}
