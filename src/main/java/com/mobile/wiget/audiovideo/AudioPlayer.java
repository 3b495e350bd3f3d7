/*
 * Plays 16-bit PCM through a streaming AudioTrack fed from a shared byte array. createAudio
 * releases any previous track, builds a new one and allocates audioBuffer, which the controllers
 * hand to native code. refreashAudio then writes the first length bytes of that array to the
 * track. startAudio and stopAudio control playback, and destroyAudio releases the track and drops
 * the buffer.
 */
package com.mobile.wiget.audiovideo;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AudioPlayer {

	private static final String TAG = "AudioPlayer";

	/**
	 * 204,800 bytes, the most one refreashAudio call can take from audioBuffer.
	 */
	private final int AUDIO_BUF_SIZE = 200*1024;
	
	public byte[] audioBuffer = null;
	
	private AudioTrack audioTrack = null;

	private int audioBufSize = 0;

	private boolean init(int sampleRate, int channel, int feature) {

		// Any channel count other than 1 is treated as stereo.
		int channelConfiguration = (channel == 1) ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;

		try {

			audioBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);

			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT, audioBufSize, AudioTrack.MODE_STREAM);

		} catch (Exception e) {

			audioTrack = null;

			Log.e(TAG, "error " + e.getMessage());
			e.printStackTrace();

			return false;

		}

		return true;
	}

	public int createAudio(int sampleRate, int channel, int feature) {

		// Releasing first lets createAudio run again on the same object without keeping the old
		// track alive.
		destroyAudio();

		if (!init(sampleRate, channel, feature)) {

			Log.e(TAG, "init failed");

			return -1;

		}

		// Allocated only after init succeeds, so on failure audioBuffer stays null from
		// destroyAudio.
		audioBuffer = new byte[AUDIO_BUF_SIZE];

		return 0;

	}

	public int destroyAudio() {

		try {

			if (audioTrack != null) {

				audioTrack.release();
				audioTrack = null;

			}

			audioBuffer = null;

			return 0;

		} catch (Exception e) {

			Log.e(TAG, "error " + e.getMessage());
			e.printStackTrace();

			return -1;

		}

	}
	
	public byte[] getAudioBuffer()
	{
		return audioBuffer;
	}

	public int refreashAudio(int length) {

		try {

			if (audioTrack == null) {
				return -1;
			}
			
			// Returns the number of bytes written or a negative AudioTrack error code, unchanged.
			return audioTrack.write(audioBuffer, 0, length);

		} catch (Exception e) {

			Log.e(TAG, "error " + e.getMessage());
			e.printStackTrace();

			return -1;

		}

	}

	public int startAudio() {

		if (audioTrack == null) {

			Log.e(TAG, "audioTrack == null");

			return -1;

		}

		try {

			audioTrack.play();

		} catch (Exception e) {

			Log.e(TAG, "error " + e.getMessage());
			e.printStackTrace();

			return -1;

		}

		return 0;

	}

	public int stopAudio() {

		if (audioTrack == null) {
			Log.e(TAG, "audioTrack == null");

			return -1;
		}

		try {

			audioTrack.stop();

			return 0;

		} catch (Exception e) {

			Log.e(TAG, "error " + e.getMessage());
			e.printStackTrace();

			return -1;

		}

		
	}

}
