/*
 * Starts GameMID once per JVM through MicroEmulator's headless launcher and gives tests keys,
 * reflection and waiting helpers for driving its canvas. canvas() is the entry point: the first
 * call launches the MIDlet, polls the static FlowerGameCanvas.state until the wheel screen (1)
 * appears, and caches the current displayable. Other helpers call it lazily, except hold, which
 * needs the MIDlet already started. Every test in the JVM shares this one running MIDlet and its
 * static state, so home() brings the canvas back to the wheel screen whatever an earlier test
 * left.
 */
package decide;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMID once per JVM as MicroEmulator's headless host does, and drives its canvas by keys.
 */
final class Host {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	/** the states seen while the MIDlet started, and how long the splash (20) lasted */
	static final Vector startStates = new Vector();
	static long splashMillis;

	private static FlowerGameCanvas canvas;

	static synchronized FlowerGameCanvas canvas() throws Exception {
		if (canvas == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--appclassloader", "system", "decide.GameMID" });
			long splashStart = 0;
			// Polls every 5 ms for up to 20 s. The loop ends before state 1 is recorded, so 1 is
			// appended afterwards.
			for (long end = System.currentTimeMillis() + 20000; FlowerGameCanvas.state != 1;) {
				Integer state = new Integer(FlowerGameCanvas.state);
				// Records a state only when it differs from the last one recorded. With an empty
				// Vector the comparison is against null, so the first state is always added.
				if (!state.equals(startStates.isEmpty() ? null : startStates.lastElement())) {
					startStates.addElement(state);
					if (state.intValue() == 20)
						splashStart = System.currentTimeMillis();
				}
				if (System.currentTimeMillis() > end)
					throw new AssertionError("no wheel screen; states " + startStates);
				Thread.sleep(5);
			}
			splashMillis = System.currentTimeMillis() - splashStart;
			startStates.addElement(new Integer(1));
			canvas = (FlowerGameCanvas) Display.getDisplay(GameMID.instance).getCurrent();
		}
		return canvas;
	}

	/**
	 * Calls the canvas handler directly on the calling thread, so the tests can assert on its
	 * state changes as soon as press returns.
	 */
	static void press(int key) throws Exception {
		canvas().keyPressed(key);
	}

	static void press(int key, int times) throws Exception {
		for (int i = 0; i < times; i++)
			press(key);
	}

	/** holds a key down through the host's display, so that the canvas's key states see it */
	static void hold(int key, long millis) throws Exception {
		MIDletBridge.getMIDletAccess(GameMID.instance).getDisplayAccess().keyPressed(key);
		Thread.sleep(millis);
		MIDletBridge.getMIDletAccess(GameMID.instance).getDisplayAccess().keyReleased(key);
		Thread.sleep(200);
	}

	/**
	 * Only fields declared by the owner's own class are found; a field inherited from a superclass
	 * throws NoSuchFieldException.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static int intField(String name) throws Exception {
		return ((Integer) field(canvas(), name)).intValue();
	}

	static Flower wheel() throws Exception {
		return (Flower) field(canvas(), "wheel");
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Checks the condition before each 10 ms sleep and fails once the time has passed. Exceptions
	 * thrown by the condition reach the caller.
	 */
	static void await(String what, long millis, Condition condition) throws Exception {
		for (long end = System.currentTimeMillis() + millis; !condition.holds(); Thread.sleep(10))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
	}

	static void awaitSettled() throws Exception {
		await("the slide to settle", 2000, () -> intField("slideOffset") == 0);
	}

	/** back to the wheel screen (1) from any state, by keys */
	static void home() throws Exception {
		// In states 11, 12 and 13 these keys reach the wheel directly. In states 2 to 6 they reach
		// the menu (0), which the next step handles.
		switch (FlowerGameCanvas.state) {
		case 2: case 3: case 11: case 12: press(LEFT_SOFT); break;
		case 4: case 5: case 6: case 13: press(RIGHT_SOFT); break;
		}
		if (FlowerGameCanvas.state == 0) {
			// The menu wraps, so UP always reaches item 1.
			while (intField("menuIndex") != 1)
				press(UP);
			press(SELECT);
		}
		if (FlowerGameCanvas.state != 1)
			throw new AssertionError("not on the wheel screen: " + FlowerGameCanvas.state);
		awaitSettled();
	}

	/** from the wheel screen, opens menu item n */
	static void openMenuItem(int n) throws Exception {
		// Left soft on the wheel opens the menu at item 1, so n - 1 presses of DOWN select item n;
		// for example, n = 6 takes five presses.
		home();
		press(LEFT_SOFT);
		press(DOWN, n - 1);
		press(SELECT);
	}
}
