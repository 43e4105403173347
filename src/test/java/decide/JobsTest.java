/*
 * Runs end-to-end tests against the one running MIDlet by pressing keys through Host and reading
 * the canvas's private fields by reflection. Because all tests share that MIDlet, each one first
 * returns to a known screen with home() or openMenuItem(). Timings are checked with bounds that
 * allow for polling slack. Music is checked through the canvas's sound object: the player's state
 * and its VolumeControl level.
 */
package decide;

import static decide.Host.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

/** One test a job of ../shared/jobs.md, through GameMID as MicroEmulator starts it. */
public class JobsTest {

	/**
	 * Reaches the player through the canvas's sound field and then that object's player field.
	 */
	private static Player player() throws Exception {
		return (Player) field(field(canvas(), "sound"), "player");
	}

	private static int musicLevel() throws Exception {
		return ((VolumeControl) field(field(canvas(), "sound"), "volumeControl")).getLevel();
	}

	/**
	 * 14 to 18 petals and no current petal is what Flower.populate produces, as RulesTest checks.
	 */
	private static boolean freshFlower() throws Exception {
		int petals = wheel().petals.size();
		return wheel().current == null && petals >= 14 && petals <= 18;
	}

	/**
	 * Plucks all but one petal while the menu shows (nothing draws the wheel then), so that Start
	 * resumes the spin and it ends after one step.
	 */
	private static void shortSpin() throws Exception {
		// setSize(2) keeps the first two petals. takePetal then removes the last of them and sets
		// current, which leaves one petal for the resumed spin.
		home();
		press(LEFT_SOFT);
		wheel().petals.setSize(2);
		wheel().takePetal();
		press(SELECT);
		await("the decision", 5000, () -> FlowerGameCanvas.state == 13);
	}

	@Test
	public void startFadesBothLogosThenShowsTheSplashThenTheWheel() throws Exception {
		canvas();
		assertEquals("[14, 15, 20, 1]", startStates.toString());
		assertTrue("splash lasted " + splashMillis, splashMillis >= 2950);
		assertTrue(freshFlower());
	}

	@Test
	public void leftAndRightStepTheLitHeartWithWrapAround() throws Exception {
		home();
		int count = intField("borderCount");
		int start = intField("borderIndex");
		press(RIGHT);
		// borderIndex runs from 1 to count. With count 4, start 4 gives 1 and start 2 gives 3.
		assertEquals(start % count + 1, intField("borderIndex"));
		assertTrue(intField("slideOffset") != 0);
		press(RIGHT); // ignored until the slide settles
		assertEquals(start % count + 1, intField("borderIndex"));
		awaitSettled();
		press(LEFT);
		awaitSettled();
		press(LEFT);
		// After one RIGHT and two LEFTs the heart is one before start, so start 1 wraps to count.
		assertEquals(start == 1 ? count : start - 1, intField("borderIndex"));
	}

	@Test
	public void theFlowerDecidesAfterTheLastPetal() throws Exception {
		home();
		int count = intField("borderCount");
		int heart = intField("borderIndex");
		int petals = wheel().petals.size();
		long started = System.currentTimeMillis();
		press(RIGHT_SOFT);
		assertEquals(11, FlowerGameCanvas.state);
		// Integer scaling of the 0..6 level to 0..100; for example, level 5 gives 500 / 6 = 83.
		assertEquals(intField("volumeLevel") * 100 / 6, musicLevel());
		assertEquals(Player.STARTED, player().getState());
		await("the first petal", 1000, () -> wheel().petals.size() == petals - 1);
		long first = wheel().current.timestamp;
		await("the second petal", 2000, () -> wheel().petals.size() == petals - 2);
		long gap = wheel().current.timestamp - first;
		assertTrue("petals " + gap + " ms apart", gap >= 1600 && gap < 2100);
		await("the decision", 40000, () -> FlowerGameCanvas.state == 13);
		long took = System.currentTimeMillis() - started;
		// Each petal after the first comes at least 1600 ms after the one before. With 16 petals
		// that is at least 24000 ms and less than 30000 ms.
		assertTrue("spin took " + took, took >= (petals - 1) * 1600L && took < (petals - 1) * 1600L + 6000);
		assertEquals(0, wheel().petals.size());
		// The lit heart moves once for each petal after the first. With heart 2, 15 petals and
		// count 4: (1 + 14) % 4 + 1 = 4.
		assertEquals((heart - 1 + petals - 1) % count + 1, intField("borderIndex"));
		assertTrue(player().getState() != Player.STARTED);
		// The centre is read when the decision appears, and must equal Config.centerY before it
		// moves below 320.
		int centerY = wheel().centerY;
		await("the centre to leave", 4000, () -> wheel().centerY > 320);
		assertEquals(Config.centerY, centerY);
	}

	@Test
	public void rightSoftPausesAndResumesLeftSoftGivesAFreshFlower() throws Exception {
		home();
		press(RIGHT_SOFT);
		await("the first petal", 1000, () -> wheel().current != null);
		press(RIGHT_SOFT);
		assertEquals(12, FlowerGameCanvas.state);
		assertTrue(player().getState() != Player.STARTED);
		int petals = wheel().petals.size();
		// Two seconds is longer than the gap between petals, so an unchanged count shows the pause
		// holds.
		Thread.sleep(2000);
		assertEquals(petals, wheel().petals.size());
		press(RIGHT_SOFT);
		assertEquals(11, FlowerGameCanvas.state);
		assertEquals(Player.STARTED, player().getState());
		await("a petal after resuming", 1000, () -> wheel().petals.size() == petals - 1);
		press(LEFT_SOFT);
		assertEquals(1, FlowerGameCanvas.state);
		assertTrue(freshFlower());
		// Left soft pressed during a pause also gives a fresh flower.
		press(RIGHT_SOFT);
		press(RIGHT_SOFT);
		press(LEFT_SOFT);
		assertEquals(1, FlowerGameCanvas.state);
		assertTrue(freshFlower());
	}

	@Test
	public void afterTheDecisionRightSoftGivesTheWheelLeftSoftTheMenu() throws Exception {
		shortSpin();
		press(RIGHT_SOFT);
		assertEquals(1, FlowerGameCanvas.state);
		assertTrue(freshFlower());
		shortSpin();
		player().start(); // so that left soft has music to stop
		press(LEFT_SOFT);
		assertEquals(0, FlowerGameCanvas.state);
		assertTrue(freshFlower());
		assertTrue(player().getState() != Player.STARTED);
	}

	@Test
	public void theMenuWrapsScrollsAndStartsTheWheel() throws Exception {
		home();
		press(LEFT_SOFT);
		assertEquals(0, FlowerGameCanvas.state);
		// With the petals cleared, the fresh flower asserted after SELECT must come from starting
		// the wheel again.
		wheel().petals.removeAllElements();
		assertEquals(1, intField("menuIndex"));
		press(UP);
		assertEquals(6, intField("menuIndex"));
		assertEquals(0, intField("subIndex"));
		// This DOWN wraps from item 6 back to item 1, where the loop's checks begin.
		press(DOWN);
		for (int item = 2; item <= 6; item++) {
			press(DOWN);
			assertEquals(item, intField("menuIndex"));
			assertEquals(Math.min(item, 2), intField("subIndex"));
		}
		press(DOWN);
		assertEquals(1, intField("menuIndex"));
		press(SELECT);
		assertEquals(1, FlowerGameCanvas.state);
		assertTrue(freshFlower());
	}

	@Test
	public void theCountStaysWithin2To5AndTheWheelWrapsAtIt() throws Exception {
		// Five RIGHTs reach the upper limit 5 from any start in 2..5, and five LEFTs reach 2.
		openMenuItem(2);
		assertEquals(2, FlowerGameCanvas.state);
		press(RIGHT, 5);
		assertEquals(5, intField("levelValue"));
		press(LEFT, 5);
		assertEquals(2, intField("levelValue"));
		press(LEFT_SOFT);
		assertEquals(0, FlowerGameCanvas.state);
		assertEquals(2, intField("borderCount"));
		// SELECT reopens item 2 because the menu still points at it. A second SELECT returns to
		// the menu, keeping the new count 3.
		press(SELECT);
		press(RIGHT);
		press(SELECT);
		assertEquals(0, FlowerGameCanvas.state);
		assertEquals(3, intField("borderCount"));
		home();
		int start = intField("borderIndex");
		for (int step = 1; step <= 3; step++) {
			press(RIGHT);
			assertTrue(intField("borderIndex") <= 3);
			assertEquals(step == 3, intField("borderIndex") == start);
			awaitSettled();
		}
	}

	@Test
	public void theVolumeStaysWithin0To6AndSetsTheNextSpin() throws Exception {
		openMenuItem(3);
		assertEquals(3, FlowerGameCanvas.state);
		// Seven LEFTs reach 0 from any level in 0..6.
		press(LEFT, 7);
		assertEquals(0, intField("volumeLevel"));
		press(LEFT_SOFT);
		assertEquals(0, FlowerGameCanvas.state);
		home();
		press(RIGHT_SOFT);
		assertEquals(0, musicLevel());
		assertTrue(player().getState() != Player.STARTED);
		openMenuItem(3);
		press(RIGHT, 7);
		assertEquals(6, intField("volumeLevel"));
		// One LEFT from 6 leaves level 5, which the spin turns into 83.
		press(LEFT);
		press(LEFT_SOFT);
		home();
		press(RIGHT_SOFT);
		assertEquals(83, musicLevel());
		assertEquals(Player.STARTED, player().getState());
		// Leaves the spin for the wheel.
		press(LEFT_SOFT);
	}

	private static void assertTextPage(int item) throws Exception {
		openMenuItem(item);
		assertEquals(item, FlowerGameCanvas.state);
		Vector lines = (Vector) field(canvas(), "lines");
		assertTrue(lines.size() > 1);
		for (int i = 0; i < lines.size(); i++)
			assertTrue((String) lines.elementAt(i), Config.font.stringWidth((String) lines.elementAt(i)) <= 140);
		// The end of the scroll range is 1.5 font heights per line, less the text area, and never
		// below 0. With 20 lines and a 12-pixel font that is 360 minus textAreaHeight.
		int end = Math.max(0, lines.size() * Config.font.getHeight() * 3 / 2 - Config.textAreaHeight);
		// Holding for 2.5 s must carry the scroll to its end and keep it clamped there.
		hold(DOWN, 2500);
		assertEquals(end, intField("scrollY"));
		hold(UP, 2500);
		assertEquals(0, intField("scrollY"));
		press(RIGHT_SOFT);
		assertEquals(0, FlowerGameCanvas.state);
	}

	@Test
	public void aboutShowsItsWrappedTextAndScrollsWithinIt() throws Exception {
		assertTextPage(4);
	}

	@Test
	public void instructionsShowTheirWrappedTextAndScrollWithinIt() throws Exception {
		assertTextPage(5);
	}

	@Test
	public void theMusicLoopsFromOneMp3AndLevelZeroStopsIt() throws Exception {
		canvas();
		MusicPlayer sound = (MusicPlayer) field(canvas(), "sound");
		sound.setVolume(40);
		assertEquals(40, musicLevel());
		assertEquals(Player.STARTED, player().getState());
		assertEquals("audio/mpeg", player().getContentType());
		// Level 0 leaves the player prefetched rather than started.
		sound.setVolume(0);
		assertEquals(0, musicLevel());
		assertEquals(Player.PREFETCHED, player().getState());
	}
}
