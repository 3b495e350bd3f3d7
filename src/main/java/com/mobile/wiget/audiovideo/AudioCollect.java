/*
 * Captures 16-bit PCM from the microphone and streams it to native code in fixed chunks.
 * createAudioRecord builds the AudioRecord and stores the handle that tags every chunk.
 * startRecord starts capture and a worker thread that forwards each read through
 * sendAudioRecordData. stopRecord clears the shared isRecord flag, waits for the thread, then
 * stops and releases the recorder, so a new createAudioRecord is needed before recording again.
 */
package com.mobile.wiget.audiovideo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.mobile.jni.SW_DecodePlayerJNIAPI;

public class AudioCollect {

    public static final String TAG = "AudioRecord";

    /**
     * Bytes per read: at 8000 Hz, 16-bit mono this is 320 samples, or 40 ms.
     */
    private final int RECORD_BUF_SIZE = 640;

    private int callback_fd;

    private AudioRecord audioRecord = null;
    private int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    private int sampleRateInHz = 8000;
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private int bufferSizeInBytes = 0;

    private boolean isRecord = false;

    private Thread audioThread = null;

    public int createAudioRecord(int fd, int sampleRate, int channel, int Feature) {

        sampleRateInHz = sampleRate;

        // Channel values other than 1 and 2 keep the previous channelConfig, which is stereo by
        // default.
        if (channel == 1)//单声道
        {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        } else if (channel == 2)//双声道 
        {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }

        callback_fd = fd;

        try {

            // For an unsupported rate or layout, getMinBufferSize returns a negative error code;
            // the AudioRecord constructor then throws, and the catch below returns -1.
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

            if (audioRecord == null) {
                Log.e(TAG, "audioRecord == null");

                return -1;
            }

            return 0;
        } catch (Exception e) {
            Log.e(TAG, "error " + e.getMessage());
            e.printStackTrace();
        }

        return -1;
    }

    class AudioRecordThread implements Runnable {

        @Override
        public void run() {

            byte[] aacBuf = new byte[RECORD_BUF_SIZE];

            int recordLen = 0;

            while (isRecord) {

                // Blocks for up to one chunk; isRecord is re-checked after each read, so
                // stopRecord's join returns once the current read ends.
                recordLen = audioRecord.read(aacBuf, 0, RECORD_BUF_SIZE);

                if (AudioRecord.ERROR_INVALID_OPERATION == recordLen) {
                    continue;
                }

                SW_DecodePlayerJNIAPI.GetInstance().sendAudioRecordData(callback_fd, aacBuf, recordLen);
            }

        }

    }

    public int startRecord() {
        if (audioRecord == null) {
            Log.e(TAG, "audioRecord == null");

            return -1;
        }

        try {
            // Recording starts before the flag is set and the thread launched, so the first read
            // meets an active recorder; if this throws, no thread starts.
            audioRecord.startRecording();

            isRecord = true;

            audioThread = new Thread(new AudioRecordThread());
            audioThread.start();

            return 0;
        } catch (Exception e) {
            Log.e(TAG, "error " + e.getMessage());
            e.printStackTrace();
        }

        return -1;

    }

    public int stopRecord() {

    	if (audioRecord == null) {
    		Log.e(TAG, "audioRecord == null");

    		return -1;
    	}
    	
    	try {
    		// Clearing the flag and joining first means the worker is no longer reading when the
    		// recorder is stopped and released.
    		isRecord = false;
    		audioThread.join();
    		audioRecord.stop();
    		audioRecord.release();
    		audioRecord = null;

    		return 0;
    	} catch (Exception e) {
    		Log.e(TAG, "error " + e.getMessage());
    		e.printStackTrace();
    	}

    	return -1;

    }

	public int createAudioRecordEx(int fd, int sampleRate, int channel, int audioFormat, int Feature) {
		return 0;
	}
}
