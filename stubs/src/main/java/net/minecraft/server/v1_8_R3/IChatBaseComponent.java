// Stand-in for Minecraft 1.8.8's chat component and its JSON serializer.
package net.minecraft.server.v1_8_R3;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class IChatBaseComponent {
	private final JSONObject json;

	private IChatBaseComponent(JSONObject json) {
		this.json = json;
	}

	public static class ChatSerializer {
		/** Parses a JSON chat component; malformed JSON fails, as on the server. */
		public static IChatBaseComponent a(String json) {
			try {
				return new IChatBaseComponent((JSONObject) new JSONParser().parse(json));
			} catch (ParseException | ClassCastException e) {
				throw new IllegalArgumentException("Malformed chat component: " + json, e);
			}
		}
	}

	/** The text the player reads, then the link of each click event. */
	String toPlainText() {
		StringBuilder text = new StringBuilder();
		StringBuilder links = new StringBuilder();
		collect(json, text, links);
		return text.append(links).toString();
	}

	private static void collect(JSONObject part, StringBuilder text, StringBuilder links) {
		text.append(part.get("text") == null ? "" : part.get("text"));
		if (part.get("clickEvent") instanceof JSONObject) {
			links.append(" [link: ").append(((JSONObject) part.get("clickEvent")).get("value")).append(']');
		}
		if (part.get("extra") instanceof JSONArray) {
			for (Object child : (JSONArray) part.get("extra")) {
				collect((JSONObject) child, text, links);
			}
		}
	}
}
