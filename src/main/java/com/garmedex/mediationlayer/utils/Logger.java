package com.garmedex.mediationlayer.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Single shared logger. Output goes to logcat under the tag "GarmeDexMediation" and is also passed
 * to the delegate, if one is set.
 */
public enum Logger {
	INSTANCE;

	private boolean logging = false;
	private LoggerDelegate delegate;

	public boolean isLogging() {
		return logging;
	}

	public void setLogging(final boolean loggable) {
		if (loggable) {
			// The version line is written every time logging is switched on, even if it was
			// already on.
			Log.d("GarmeDexMediation", "GarmeDexMediation version 2.6.0/20600");
		}
		logging = loggable;
	}

	public void d(final Object... args) {
		if (logging) {
			String log = buildMessage(args);
			Log.d("GarmeDexMediation", log);
			if (delegate != null){
				delegate.d(log);
			}
		}
	}

	/** Logs regardless of the logging flag. */
	public void D(final Object... args) {
		String log = buildMessage(args);
		Log.d("GarmeDexMediation", log);
		if (delegate != null){
			delegate.d(log);
		}
	}

	@NonNull
	private String buildMessage( final Object[] args) {
		StringBuilder msgBuilder = new StringBuilder();
		// A null argument is written as "null" with no space after it. Blank arguments get no
		// separator. For example, ("a", null, "b") gives "a nullb", and no arguments give "".
		for (Object object : args) {
			msgBuilder.append(object);
			if (object != null && !object.toString().trim().isEmpty()) {
				msgBuilder.append(" ");
			}
		}
		return msgBuilder.toString().trim();
	}

	public void setListener(@Nullable LoggerDelegate listener ){
		delegate = listener ;
	}

	public void clearListener(){
		delegate = null;
	}

	public interface LoggerDelegate {
		void d(@Nullable  String log );
	}
}
