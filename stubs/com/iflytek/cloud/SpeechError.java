// Stand-in for the speech SDK's API (not served by any registry here): an error a synthesis
// reports to SynthesizerListener.onCompleted (null when it went well).
package com.iflytek.cloud;

/**
 * Empty here; the SDK's class offers getErrorCode and getErrorDescription.
 */
public class SpeechError {
}
