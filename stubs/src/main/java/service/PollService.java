// Stand-in for the ObraVio poll web service (/api/v1/poll.php and /api/v1/search.php), keeping its polls in memory.
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Runs an HTTP server on the loopback address that keeps its polls in memory. poll.php reads the
 * answers as a JSON array from the query string, drops blank entries, and stores a poll whose id
 * is the list size plus one; it answers 400 when the question or answers end up empty. search.php
 * returns each non-secret poll, keyed by id, whose lower-cased question contains every
 * whitespace-separated word of the query.
 */
public class PollService {
	/** The stored polls: id, question, displayname, answers, oip, secret and votes. */
	public final List<JSONObject> polls = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	/** Serves on the loopback address at the port. */
	public PollService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/v1/poll.php", exchange -> create(exchange, query(exchange)));
		server.createContext("/api/v1/search.php", exchange -> search(exchange, query(exchange)));
		server.start();
	}

	/** java ... service.PollService [port]: port 80 unless another is given. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new PollService(port);
		System.out.println("Poll service listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void create(HttpExchange exchange, Map<String, String> query) throws IOException {
		JSONArray answers = new JSONArray();
		try {
			for (Object answer : (JSONArray) new JSONParser().parse(query.getOrDefault("answers", "[]"))) {
				if (answer != null && !answer.toString().trim().isEmpty()) {
					answers.add(answer);
				}
			}
		} catch (ParseException | ClassCastException e) {
			answers.clear();
		}
		String question = query.getOrDefault("question", "").trim();
		JSONObject response = new JSONObject();
		if (question.isEmpty() || answers.isEmpty()) {
			response.put("Bukkit_Response", "&cA poll needs a question and at least one answer!");
			send(exchange, 400, response);
			return;
		}
		JSONObject poll = new JSONObject();
		poll.put("id", String.valueOf(polls.size() + 1));
		poll.put("question", question);
		poll.put("displayname", query.get("displayname"));
		poll.put("answers", answers);
		poll.put("oip", Boolean.parseBoolean(query.get("oip")));
		poll.put("secret", Boolean.parseBoolean(query.get("secret")));
		poll.put("votes", 0L);
		polls.add(poll);
		System.out.println("Stored poll " + poll.toJSONString());
		response.put("ID", poll.get("id"));
		response.put("Bukkit_Response", "Your poll has been created! Click its question to view it online.");
		send(exchange, 200, response);
	}

	/** The polls that aren't secret and whose question holds every word of the query, case ignored. */
	private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
		String[] words = query.getOrDefault("query", "").toLowerCase().trim().split("\\s+");
		JSONObject results = new JSONObject();
		for (JSONObject poll : polls) {
			boolean matches = !(Boolean) poll.get("secret");
			for (String word : words) {
				matches &= ((String) poll.get("question")).toLowerCase().contains(word);
			}
			if (matches) {
				JSONObject result = new JSONObject();
				result.put("id", poll.get("id"));
				result.put("question", poll.get("question"));
				result.put("votes", poll.get("votes"));
				results.put(poll.get("id"), result);
			}
		}
		JSONObject data = new JSONObject();
		data.put("Results", results);
		JSONObject response = new JSONObject();
		response.put("Data", data);
		send(exchange, 200, response);
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
		byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
