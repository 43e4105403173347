/*
 * Wraps a media player that loops an MP3 resource. The constructor prepares it, and setVolume both
 * sets the level and starts or stops playback; the registered listener ignores every event.
 */
package decide;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements PlayerListener {
	private Player player;
	private VolumeControl volumeControl;

	public MusicPlayer(String location) {
		InputStream mediaInputStream = this.getClass().getResourceAsStream(
				location);
		// A missing resource is only logged. Creation still runs, and any exception is printed by
		// the catch below, leaving unset any field it had not reached.
		if (mediaInputStream == null)
			System.out.println("Error happens: InputStream not found "
					+ location);
		try {
			player = Manager.createPlayer(mediaInputStream, "audio/mpeg");
			player.realize();
			player.addPlayerListener(this);
			player.prefetch();
			player.setLoopCount(9999);
			volumeControl = (VolumeControl) player
					.getControl("VolumeControl");
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
	}

	public final void setVolume(int volume) {
		System.out.println("a");
		volumeControl.setLevel(volume);
		try {
			// The level is read back after it is set, so zero stops playback and a nonzero level
			// starts it only when it is not already started.
			if (volumeControl.getLevel() == 0) {
				player.stop();
				return;
			}
			if (volumeControl.getLevel() != 0
					&& player.getState() != Player.STARTED)
				try {
					player.start();
				} catch (MediaException me) {
					me.printStackTrace();
				}
		} catch (Exception e) {
		}
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
	}
}
