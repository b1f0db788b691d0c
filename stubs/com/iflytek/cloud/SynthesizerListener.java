// Stand-in for the speech SDK's API (not served by any registry here): the callbacks of one
// synthesis, as the app's PushOrderActivity implements them.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onCompleted(SpeechError error);

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakProgress(int percent, int beginPos, int endPos);

	void onSpeakResumed();

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
