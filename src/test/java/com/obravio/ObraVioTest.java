package com.obravio;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ObraVioTest extends StandInServerTest {

	@Test
	public void enablesAndShowsTheHelpCentredToConsoleAndPlayer() throws Exception {
		File dataFolder = start(false);
		assertTrue(new File(dataFolder, "config.yml").isFile());
		await("Testing connection to localhost");
		await("ProtocolLib hasn't been found");

		type("obravio", "@Steve /obravio info");
		// At least twenty spaces before Help, for both senders, shows that getCenteredMessage
		// padded the line; the console strips only colour codes, so the spaces stay.
		assertTrue(output().matches("(?s).*\\[Console\\] {20,}Help\n.*\\[Steve\\] {20,}Help\n.*"));
		await("[Steve] /obravio create - Start the create process");

		start(true);
		await("ObraVio ProtocolLib functions have been enabled!");
	}
}
