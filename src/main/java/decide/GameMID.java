/*
 * MIDlet entry point: the constructor stores itself in instance, creates a FlowerGameCanvas with
 * false and makes it the current display, while the lifecycle callbacks do nothing.
 */
package decide;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {
	private FlowerGameCanvas canvas;
	static GameMID instance;
	protected void startApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	public GameMID() {
		instance=this;
		canvas = new FlowerGameCanvas(false);
		
		Display display = Display.getDisplay(this);
		display.setCurrent(canvas);
		
	}
}
