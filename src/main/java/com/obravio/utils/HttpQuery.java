package com.obravio.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/**
 * One request to the ObraVio service, made when it is created.
 */
public class HttpQuery {
	private final int responseCode;
	private final String response;

	/**
	 * @param url the address, taken as http when it has no scheme
	 * @param method GET or POST
	 */
	public HttpQuery(String url, String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url.contains("://") ? url : "http://" + url).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		responseCode = connection.getResponseCode();
		// The body of an error status is read too: it holds the service's message
		InputStream body = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (body == null) {
			response = "";
			return;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(body, StandardCharsets.UTF_8))) {
			response = reader.lines().collect(Collectors.joining("\n"));
		}
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponse() {
		return response;
	}
}
