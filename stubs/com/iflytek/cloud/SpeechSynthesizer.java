// Stand-in for the speech SDK's API (not served by any registry here): there is no voice device,
// so startSpeaking keeps the text that would be said (getLastSpokenText) and reports the begin
// and the end of speaking to the listener on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

	private static volatile String lastSpokenText;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Bumped by stopSpeaking, so that callbacks of a stopped synthesis are dropped. */
	private int session;

	private SpeechSynthesizer() {
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (listener != null) {
			listener.onInit(0);
		}
		return synthesizer;
	}

	/** The text the last startSpeaking of any synthesizer was given, or null. */
	public static String getLastSpokenText() {
		return lastSpokenText;
	}

	/** The stand-in has no voice settings to apply. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		lastSpokenText = text;
		final int current = ++session;
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (current != session) {
						return;
					}
					// Begin and completion arrive together in one posted task with no buffer or
					// speak progress between; the real SDK plays audio and reports progress first.
					listener.onSpeakBegin();
					listener.onCompleted(null);
				}
			});
		}
		return 0;
	}

	public void stopSpeaking() {
		session++;
	}

	public boolean destroy() {
		stopSpeaking();
		return true;
	}
}
