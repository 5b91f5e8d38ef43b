// Stand-in for the PLM server's session manager: a session is named by the path of its store file.
package com.lanvebex.vplm.modeler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class PLMSessionManager {

	private static final PLMSessionManager INSTANCE = new PLMSessionManager();

	private final Map<String, Context> sessions = new HashMap<String, Context>();

	public static PLMSessionManager getPLMSessionManager() {
		return INSTANCE;
	}

	/** Opens the session on the store file that the info names; null where that file can't be read. */
	public Context pushM1Context(String jniWrapContextInfo) {
		try {
			Context context = new Context(jniWrapContextInfo);
			sessions.put(jniWrapContextInfo, context);
			return context;
		} catch (IOException e) {
			return null;
		}
	}

	public void popM1Context(String jniWrapContextInfo) {
		sessions.remove(jniWrapContextInfo);
	}
}
