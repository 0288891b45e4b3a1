package com.obravio;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.craftbukkit.Main;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import service.PollService;

/**
 * Runs ObraVio in the stand-in server of stubs/ as its start does, typing lines as a user would, against the
 * stand-in poll service on port 80; what the players and the console see, and the log, go to one output.
 */
public abstract class StandInServerTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Each record is flushed at once, so output() and await see log lines without waiting for the
	 * handler's buffer.
	 */
	private final Handler log = new StreamHandler(output, new SimpleFormatter()) {
		@Override
		public synchronized void publish(LogRecord record) {
			super.publish(record);
			flush();
		}
	};
	private PrintStream stdout;
	protected PollService service;

	@Before
	public void startServiceAndCapture() throws IOException {
		// Binds port 80 before each test, so a port already in use fails the setup.
		service = new PollService(80);
		stdout = System.out;
		// Autoflush makes each printed line visible to await at once.
		System.setOut(new PrintStream(output, true));
		// The root logger also gets the records of child loggers, so the plugin's log lands in the
		// same output.
		Logger.getLogger("").addHandler(log);
	}

	@After
	public void restore() {
		System.setOut(stdout);
		Logger.getLogger("").removeHandler(log);
		// Frees port 80 for the next test.
		service.stop();
	}

	/** Enables ObraVio, its settings.yml pointing at the service on this machine. */
	protected File start(boolean protocolLib) throws Exception {
		File dataFolder = new File(plugins.getRoot(), "ObraVio");
		dataFolder.mkdirs();
		// Written before the start so the plugin reads it when it is enabled.
		Files.write(new File(dataFolder, "settings.yml").toPath(), "address: localhost\n".getBytes(StandardCharsets.UTF_8));
		Main.start(plugins.getRoot(), protocolLib);
		return dataFolder;
	}

	protected void type(String... lines) {
		for (String line : lines) {
			Main.handle(line);
		}
	}

	protected String output() {
		// Holds everything since the test began, so text printed earlier still matches later.
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Waits up to ten seconds for the output to hold the text, as a search answers off the main thread. */
	protected void await(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !output().contains(text); i++) {
			Thread.sleep(100);
		}
		// On timeout this fails and shows the whole output.
		assertThat(output(), containsString(text));
	}
}
