package decide;

import static decide.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit destroys the MIDlet, so it runs in a JVM of its own (surefire forks one per class). */
public class ExitTest {

	@Test
	public void exitAsksFirstThenEndsTheMIDlet() throws Exception {
		openMenuItem(6);
		assertEquals(6, FlowerGameCanvas.state);
		press(RIGHT_SOFT);
		assertEquals(0, FlowerGameCanvas.state);
		press(SELECT);
		assertEquals(6, FlowerGameCanvas.state);
		assertNotNull(MIDletBridge.getMIDletContext(GameMID.instance));
		press(LEFT_SOFT);
		assertNull(MIDletBridge.getMIDletContext(GameMID.instance));
	}
}
