// Stand-in for the PLM server's MapList: a list of maps, such as the rows of an expansion.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

public class MapList extends ArrayList<Map<String, String>> {
}
