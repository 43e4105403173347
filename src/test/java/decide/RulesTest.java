/*
 * Checks three rules directly, without keys: greedy text wrapping by font width, the inclusive
 * range of Utils.randomInt, and the order in which a Flower gives up its petals. The host is
 * started once so that Config.font is available for measuring.
 */
package decide;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: text wrapping, random numbers, and the flower's petals. */
public class RulesTest {
	private static Font font;

	@BeforeClass
	public static void startHost() throws Exception {
		Host.canvas();
		font = Config.font;
	}

	@Test
	public void wrapTextBreaksAtNewlinesAndAfterTheLastSpaceThatFits() {
		assertEquals("[ab, cd]", Utils.wrapText("ab\ncd", font, 140, " ").toString());

		String text = "one two three four five six seven eight nine ten eleven twelve thirteen";
		Vector lines = Utils.wrapText(text, font, 140, " ");
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			joined.append(line);
			assertTrue(line, font.stringWidth(line) <= 140);
			if (i + 1 < lines.size()) {
				String next = (String) lines.elementAt(i + 1);
				// Each line but the last keeps its trailing space. Adding the next line's first
				// word, with its space, would push the line past 140.
				assertTrue(line, line.endsWith(" "));
				assertTrue(line, font.stringWidth(line + next.substring(0, next.indexOf(' ') + 1)) > 140);
			}
		}
		assertTrue(lines.size() > 1);
		// Joining the lines gives back the text, so wrapping neither drops nor adds characters.
		assertEquals(text, joined.toString());

		assertEquals(0, Utils.wrapText(null, font, 140, " ").size());
	}

	@Test
	public void randomIntReachesBothBoundsAndGivesZeroWhenLowIsAboveHigh() {
		boolean low = false, high = false;
		// 2000 draws over 13 values make it near certain that both ends appear.
		for (int i = 0; i < 2000; i++) {
			int value = Utils.randomInt(-6, 6);
			assertTrue(value >= -6 && value <= 6);
			low |= value == -6;
			high |= value == 6;
		}
		assertTrue(low && high);
		// When low is above high the result is 0.
		assertEquals(0, Utils.randomInt(5, 1));
	}

	@Test
	public void theFlowerHas14To18PetalsThatLeaveLastAddedFirst() {
		Flower flower = new Flower();
		// populate is called again on the same flower each round, so it must refill an emptied
		// flower.
		for (int round = 0; round < 20; round++) {
			flower.populate();
			Vector petals = flower.petals;
			assertNull(flower.current);
			assertTrue(petals.size() >= 14 && petals.size() <= 18);
			for (int i = 0; i < petals.size(); i++) {
				Petal petal = (Petal) petals.elementAt(i);
				assertTrue(petal.column >= -6 && petal.column <= 6);
				assertTrue(petal.direction == 1 || petal.direction == -1);
			}
			Vector order = (Vector) petals.clone();
			// takePetal removes the last-added petal, makes it current, and returns true only
			// while petals remain. It therefore returns false on the final one.
			for (int left = order.size() - 1; left >= 0; left--) {
				assertEquals(left > 0, flower.takePetal());
				assertSame(order.elementAt(left), flower.current);
			}
			assertEquals(0, petals.size());
		}
	}
}
