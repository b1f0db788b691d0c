// Stand-in for the speech SDK's API (not served by any registry here): told when a synthesizer
// is ready; code 0 means success.
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
