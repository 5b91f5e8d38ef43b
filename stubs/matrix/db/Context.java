// Stand-in for the PLM server's session: it holds the business objects and connections read from a
// plain text store file, one record a line, fields split by '|':
//   physicalid|logicalid|majorid|type                                  an object
//   physicalid|logicalid|majorid|type|from physicalid|to physicalid   a connection
// Lines that start with '#', and blank lines, are skipped.
package matrix.db;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Context {

	private static final String[] FIELDS = {"physicalid", "logicalid", "majorid", "type", "from", "to"};

	/** Objects by physical id, each a map from field name to value. */
	public final Map<String, Map<String, String>> objects = new HashMap<String, Map<String, String>>();
	/** Connections in the order that the store lists them. */
	public final List<Map<String, String>> connections = new ArrayList<Map<String, String>>();

	public Context(String storeFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(storeFile))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] values = line.split("\\|");
			Map<String, String> record = new HashMap<String, String>();
			for (int i = 0; i < values.length; i++) {
				record.put(FIELDS[i], values[i].trim());
			}
			if (values.length > 4) {
				connections.add(record);
			} else {
				objects.put(record.get("physicalid"), record);
			}
		}
	}
}
