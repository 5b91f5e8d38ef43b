// Stand-in for the PLM server's id service: it reads ids of the form
// PLMIDv2(physicalid,logicalid,majorid,Class/type,PLM1).
package com.lanvebex.vplm.modeler.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PLMIDService {

	private static final Pattern PLMID_V2 = Pattern.compile("PLMIDv2\\(([^,]*),[^,]*,[^,]*,Class/[^,]*,PLM1\\)");

	/** The pid is null where the string is not in that form. */
	public static PLMID convertToPLMID(String id) {
		Matcher matcher = PLMID_V2.matcher(id);
		return new PLMID(matcher.matches() ? matcher.group(1) : null);
	}

	public static class PLMID {

		private final String pid;

		PLMID(String pid) {
			this.pid = pid;
		}

		public String getPid() {
			return pid;
		}
	}
}
