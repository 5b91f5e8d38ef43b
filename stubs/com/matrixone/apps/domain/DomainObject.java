// Stand-in for the PLM server's business object: it expands an object on the store of the session's
// Context.
package com.matrixone.apps.domain;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;
import matrix.util.StringList;

public class DomainObject {

	private final String physicalId;

	public DomainObject(String physicalId) {
		this.physicalId = physicalId;
	}

	/**
	 * Follows, depth first and in the store's order, each connection whose type is in the relationship
	 * pattern and whose other end's type is in the type pattern, reaching each object at most once
	 * (duplicates are always prevented, so that flag is not read). Returns a row a reached object: its
	 * fields for the object selects, and for each select "F[rel]" the connection's field F. The where
	 * clauses, limit, check-hidden, page size, the four last objects, the filter expression (the
	 * server's encoded configuration filter) and the flag are not read.
	 */
	public MapList getRelatedObjects(Context context, String relationshipPattern, String typePattern,
			StringList objectSelects, StringList relationshipSelects, boolean getTo, boolean getFrom,
			short recurseToLevel, String objectWhere, String relationshipWhere, short limit, boolean checkHidden,
			boolean preventDuplicates, short pageSize, Object objectFilter, Object relationshipFilter,
			Object includeMap, Object postPatterns, String filterExpression, short flag) {
		MapList rows = new MapList();
		Set<String> reached = new HashSet<String>();
		reached.add(physicalId);
		expand(context, physicalId, Arrays.asList(relationshipPattern.split(",")), Arrays.asList(typePattern.split(",")),
				objectSelects, relationshipSelects, getTo, getFrom, recurseToLevel, reached, rows);
		return rows;
	}

	/** Levels 0 means all levels. */
	private static void expand(Context context, String id, List<String> relationshipTypes, List<String> types,
			StringList objectSelects, StringList relationshipSelects, boolean getTo, boolean getFrom, int levels,
			Set<String> reached, MapList rows) {
		for (Map<String, String> connection : context.connections) {
			String otherId = getFrom && id.equals(connection.get("from")) ? connection.get("to")
					: getTo && id.equals(connection.get("to")) ? connection.get("from") : null;
			Map<String, String> object = context.objects.get(otherId);
			if (object == null || !relationshipTypes.contains(connection.get("type"))
					|| !types.contains(object.get("type")) || !reached.add(otherId)) {
				continue;
			}
			Map<String, String> row = new HashMap<String, String>();
			for (String select : objectSelects) {
				row.put(select, object.get(select));
			}
			for (String select : relationshipSelects) {
				row.put(select, connection.get(select.replace("[rel]", "")));
			}
			rows.add(row);
			if (levels != 1) {
				expand(context, otherId, relationshipTypes, types, objectSelects, relationshipSelects, getTo, getFrom,
						levels - 1, reached, rows);
			}
		}
	}
}
