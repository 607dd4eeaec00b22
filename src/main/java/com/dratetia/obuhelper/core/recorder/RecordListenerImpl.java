/*
 * Passed to VideoRecorder.setOutput with each output path; RecordListener declares no methods, so
 * nothing is called back.
 */
package com.dratetia.obuhelper.core.recorder;

final class RecordListenerImpl implements VideoRecorder.RecordListener {

	final RecorderManager manager;

	RecordListenerImpl(RecorderManager manager) {
		this.manager = manager;
	}

}
