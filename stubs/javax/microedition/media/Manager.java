/*
 * STAND-IN for the phone's audio device; not MicroEmulator's code and not a real media engine.
 * microemu-midp's own Manager.createPlayer(InputStream, "audio/mpeg") hands out a player whose
 * getControl always answers null, and this machine has neither an MP3 decoder nor a sound card.
 * This class stands ahead of microemu's Manager on the classpath of the tests and of the start
 * command (Maven compiles stubs/ with the tests), and is never part of the MIDlet jar.
 * Its player walks the MMAPI states, keeps the loop count and the listeners, and hands out a
 * VolumeControl whose level stays within 0..100. It plays no sound.
 */
package javax.microedition.media;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.control.VolumeControl;

public final class Manager {

	public static Player createPlayer(InputStream stream, String type) throws MediaException {
		if (stream == null)
			throw new IllegalArgumentException("stream is null");
		return new SilentPlayer(type);
	}

	private static final class SilentPlayer implements Player, VolumeControl {
		private final String type;
		private final Vector listeners = new Vector();
		private int state = UNREALIZED;
		private int loopCount = 1;
		private int level = 100;
		private boolean muted;

		SilentPlayer(String type) {
			this.type = type;
		}

		private void open() {
			if (state == CLOSED)
				throw new IllegalStateException("player is closed");
		}

		private void tell(String event, Object data) {
			for (int i = 0; i < listeners.size(); i++)
				((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
		}

		public void realize() {
			open();
			if (state == UNREALIZED)
				state = REALIZED;
		}

		public void prefetch() {
			realize();
			if (state == REALIZED)
				state = PREFETCHED;
		}

		public void start() {
			prefetch();
			if (state != STARTED) {
				state = STARTED;
				tell(PlayerListener.STARTED, new Long(0));
			}
		}

		public void stop() {
			open();
			if (state == STARTED) {
				state = PREFETCHED;
				tell(PlayerListener.STOPPED, new Long(0));
			}
		}

		public void deallocate() {
			stop();
			if (state == PREFETCHED)
				state = REALIZED;
		}

		public void close() {
			if (state != CLOSED) {
				state = CLOSED;
				tell(PlayerListener.CLOSED, null);
			}
		}

		public long setMediaTime(long now) {
			open();
			return 0;
		}

		public long getMediaTime() {
			return 0;
		}

		public int getState() {
			return state;
		}

		public long getDuration() {
			return TIME_UNKNOWN;
		}

		public String getContentType() {
			open();
			return type;
		}

		public void setLoopCount(int count) {
			open();
			if (state == STARTED)
				throw new IllegalStateException("player is started");
			if (count == 0)
				throw new IllegalArgumentException("loop count 0");
			loopCount = count;
		}

		public void addPlayerListener(PlayerListener listener) {
			open();
			if (listener != null)
				listeners.addElement(listener);
		}

		public void removePlayerListener(PlayerListener listener) {
			open();
			listeners.removeElement(listener);
		}

		public Control[] getControls() {
			return new Control[] { getControl("VolumeControl") };
		}

		public Control getControl(String name) {
			if (state == UNREALIZED || state == CLOSED)
				throw new IllegalStateException("player is not realized");
			if ("VolumeControl".equals(name)
					|| "javax.microedition.media.control.VolumeControl".equals(name))
				return this;
			return null;
		}

		public void setMute(boolean mute) {
			muted = mute;
			tell(PlayerListener.VOLUME_CHANGED, this);
		}

		public boolean isMuted() {
			return muted;
		}

		public int setLevel(int newLevel) {
			level = Math.max(0, Math.min(100, newLevel));
			tell(PlayerListener.VOLUME_CHANGED, this);
			return level;
		}

		public int getLevel() {
			return level;
		}
	}
}
