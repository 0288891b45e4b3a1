package com.obravio.create;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import com.obravio.StandInServerTest;

import java.util.Arrays;

import org.json.simple.JSONObject;
import org.junit.Test;

public class CreateDialogueTest extends StandInServerTest {

	@Test
	public void createsThePollWithTheChosenSettings() throws Exception {
		start(false);
		// Slot 22 toggles the current screen's setting, 31 moves on and 3 creates the poll; one
		// toggle each turns oip from true to false and secret from false to true.
		type("@Steve /obravio create", "@Steve PollMaster", "@Steve Which pet is best?", "@Steve Dog", "@Steve Cat", "@Steve DONE",
				"@Steve click 22", "@Steve click 31", "@Steve click 22", "@Steve click 31", "@Steve click 3");

		// polls holds what the service received; a size of one shows that the dialogue posted
		// exactly once.
		assertEquals(1, service.polls.size());
		JSONObject poll = service.polls.get(0);
		assertEquals("PollMaster", poll.get("displayname"));
		assertEquals("Which pet is best?", poll.get("question"));
		assertEquals(Arrays.asList("Dog", "Cat"), poll.get("answers"));
		assertEquals(false, poll.get("oip"));
		assertEquals(true, poll.get("secret"));
		await("Which pet is best? [link: https://www.vote-service.example/poll.php?id=1]");
		await("Message from ObraVio");
		await("Your poll has been created!");
	}

	@Test
	public void eachScreenTogglesItsOwnSettingAndAPublicPollIsFound() throws Exception {
		start(false);
		type("@Steve /obravio create", "@Steve PollMaster", "@Steve Which pet is best?", "@Steve Dog", "@Steve DONE",
				"@Steve click 22", "@Steve click 22", "@Steve click 31", "@Steve click 22");
		// Two clicks on 22 put oip back to true; this line proves that the second screen's 22 now
		// shows Secret ON before the next click turns it off.
		await("slot 22: EMERALD_BLOCK \"YES\" [Currently, Secret is turned, ON]");
		type("@Steve click 22", "@Steve click 31", "@Steve click 3");
		assertEquals(true, service.polls.get(0).get("oip"));
		assertEquals(false, service.polls.get(0).get("secret"));

		// Another player can find the poll only because secret ended false.
		type("@Alex /obravio search pet");
		await("Which pet is best? [link: https://www.votesite.example/poll.php?id=1]");
	}

	@Test
	public void needsAnAnswerAndCancels() throws Exception {
		start(false);
		// A bare "@Alex" makes Alex join, so he is a chat recipient later; DONE with no answers is
		// refused and the dialogue waits for one.
		type("@Alex", "@Steve /obravio create", "@Steve PollMaster", "@Steve Which pet is best?", "@Steve DONE");
		await("You need to have atleast 1 answer!");
		type("@Steve Dog");
		await("1/10");

		// After CANCEL, Steve's next line is ordinary chat again, so Alex receives it.
		type("@Steve CANCEL", "@Steve hello");
		await("Cancelled Poll.");
		await("[Alex] <Steve> hello");

		// Passing both settings screens with 31 and then clicking 5 cancels as well; two
		// "Cancelled Poll." lines and an empty service are expected.
		type("@Steve /obravio create", "@Steve PollMaster", "@Steve Which pet is best?", "@Steve Dog", "@Steve DONE",
				"@Steve click 31", "@Steve click 31", "@Steve click 5");
		assertTrue(output().matches("(?s).*Cancelled Poll\\..*Cancelled Poll\\..*"));
		assertTrue(service.polls.isEmpty());
	}

	@Test
	public void protocolLibHidesChatFromAPlayerInTheDialogue() throws Exception {
		start(true);
		// With ProtocolLib loaded, Alex still sees his own chat but Steve, who is in the dialogue,
		// must not.
		type("@Alex", "@Steve /obravio create", "@Alex hello");
		await("[Alex] <Alex> hello");
		assertThat(output(), not(containsString("[Steve] <Alex> hello")));

		// Cancelling ends the hiding, so Steve sees Alex's next line.
		type("@Steve CANCEL", "@Alex again");
		await("[Steve] <Alex> again");
	}
}
