// Stand-in for the PLM server's session manager: a session is named by the path of its store file.
package com.lanvebex.vplm.modeler;

import java.io.IOException;

import matrix.db.Context;

public class PLMSessionManager {

	private static final PLMSessionManager INSTANCE = new PLMSessionManager();

	public static PLMSessionManager getPLMSessionManager() {
		return INSTANCE;
	}

	/** Opens the session on the store file that the info names; null where that file can't be read. */
	public Context pushM1Context(String jniWrapContextInfo) {
		try {
			return new Context(jniWrapContextInfo);
		} catch (IOException e) {
			return null;
		}
	}

	/** Ends the session: the stand-in's Context holds nothing open, so there is nothing to release. */
	public void popM1Context(String jniWrapContextInfo) {
	}
}
