/*
 * Stand-in for the phone's camera and video encoder behind android.media.MediaRecorder (a device, not
 * to be had under Robolectric): a Robolectric shadow, registered in
 * src/test/resources/robolectric.properties, so tests and the start command use it alike. Robolectric's
 * own ShadowMediaRecorder keeps the settings the app makes (camera, sources, profile, video size, bit
 * rate, output file); this adds the orientation hint and the recording: from start() to stop() on the
 * (Robolectric) clock, then at stop() the file named with setOutputFile holds that recording: a header
 * line with the settings, the output path and the duration, then one line per frame filmed at the
 * frame rate. No picture is encoded.
 */
package com.dratetia.stubs;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the orientation hint and the start time, and at stop writes text instead of the encoded
 * video a real MediaRecorder produces: for example, 2500 ms at 30 fps gives 75 frame lines.
 */
@Implements(MediaRecorder.class)
public class ShadowMediaRecorder extends org.robolectric.shadows.ShadowMediaRecorder {
	private int orientation;
	private long startedAt = -1;

	@Implementation
	protected void setOrientationHint(int degrees) {
		orientation = degrees;
	}

	@Override
	@Implementation
	protected void start() {
		super.start();
		startedAt = SystemClock.uptimeMillis();
	}

	@Override
	@Implementation
	protected void stop() {
		super.stop();
		if (startedAt < 0) {
			return;
		}
		long ms = SystemClock.uptimeMillis() - startedAt;
		startedAt = -1;
		int rate = getVideoFrameRate();
		StringBuilder out = new StringBuilder(String.format(
				"stand-in video %dx%d %d fps, format %d, video encoder %d at %d bit/s, audio encoder %d at %d Hz,"
						+ " rotation %d, %s, %d ms%n",
				getVideoWidth(), getVideoHeight(), rate, getOutputFormat(), getVideoEncoder(), getVideoEncodingBitRate(),
				getAudioEncoder(), getAudioSamplingRate(), orientation, getOutputPath(), ms));
		for (long frame = 0; frame < ms * rate / 1000; frame++) {
			out.append(String.format("frame %d at %d ms%n", frame, frame * 1000 / rate));
		}
		try {
			Files.write(Paths.get(getOutputPath()), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
