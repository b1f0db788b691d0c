// Stand-in for the speech SDK's API (not served by any registry here): the parameter names and
// values the app passes to SpeechSynthesizer.setParameter.
package com.iflytek.cloud;

public class SpeechConstant {

	public static final String VOICE_NAME = "voice_name";
	public static final String SPEED = "speed";
	public static final String PITCH = "pitch";
	public static final String VOLUME = "volume";
	public static final String ENGINE_TYPE = "engine_type";
	public static final String TYPE_CLOUD = "cloud";

	private SpeechConstant() {
	}
}
