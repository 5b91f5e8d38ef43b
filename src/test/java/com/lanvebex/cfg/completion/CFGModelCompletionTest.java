/*
 * Tests the model completion by calling its doInvoke with a store file and args of model ids, then
 * level numbers, and checking the ids it returns. Each reached object comes before the relation
 * that reaches it, grouped by model in the order given. Missing levels, a null level or an
 * unreadable store give a one-element array holding null. No models, or an id without a physical
 * id, give no ids.
 */
package com.lanvebex.cfg.completion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CFGModelCompletionTest {

	private static final String STORE = "stubs/store.txt";
	private static final String M1 = "PLMIDv2(M1,M1L,M1M,Class/Model,PLM1)";
	private static final String M2 = "PLMIDv2(M2,M2L,M2M,Class/Model,PLM1)";

	private static Object[] complete(String store, Object[] args) throws Exception {
		// The one-element flag array is passed as the server would pass it; these tests never read
		// it.
		return new CFGModelCompletion().doInvoke(store, args, new boolean[1]);
	}

	private static Object[] ids(Integer[] levels, Object... models) throws Exception {
		return (Object[]) complete(STORE, new Object[] {models, levels})[0];
	}

	/** The physical ids of the result, in order. */
	private static String pids(Integer[] levels, Object... models) throws Exception {
		StringBuilder pids = new StringBuilder();
		for (Object id : ids(levels, models)) {
			// Splitting on '(' or ',' leaves the physical id second, so "PLMIDv2(F1,F1L,...)"
			// yields "F1".
			pids.append(((String) id).split("[(,]")[1]).append(' ');
		}
		// Trimming drops the last space, so a result with no ids gives an empty string.
		return pids.toString().trim();
	}

	@Test
	public void completesFeaturesAndProductConfigurations() throws Exception {
		assertArrayEquals(new Object[] {
				"PLMIDv2(F1,F1L,F1M,Class/Configuration Feature,PLM1)",
				"PLMIDv2(R1,R1L,R1M,RelationClass/Configuration Features,PLM1)",
				"PLMIDv2(O1,O1L,O1M,Class/Configuration Option,PLM1)",
				"PLMIDv2(R2,R2L,R2M,RelationClass/Configuration Options,PLM1)",
				"PLMIDv2(P1,P1L,P1M,Class/Products,PLM1)",
				"PLMIDv2(R3,R3L,R3M,RelationClass/Products,PLM1)",
				"PLMIDv2(C1,C1L,C1M,Class/Product Configuration,PLM1)",
				"PLMIDv2(R4,R4L,R4M,RelationClass/Product Configuration,PLM1)"},
				ids(new Integer[] {1, 8}, M1));
	}

	@Test
	public void levelsChooseWhatIsReached() throws Exception {
		assertEquals("P1 R3", pids(new Integer[] {2}, M1));
		assertEquals("B1 R5", pids(new Integer[] {3}, M1));
		assertEquals("T1 R7", pids(new Integer[] {9}, M1));
		assertEquals("", pids(new Integer[] {4}, M1));
		// Level 4 alone gives nothing, yet with level 2 it adds P2 R6 after P1 R3.
		assertEquals("P1 R3 P2 R6", pids(new Integer[] {4, 2}, M1));
		assertEquals("F1 R1 O1 R2", pids(new Integer[] {1, 5}, M1));
		assertEquals("F1 R1 O1 R2 F2 R9", pids(new Integer[] {1}, M1, M2));
	}

	@Test
	public void badInputGivesNullOrNothing() throws Exception {
		Object[] nullResult = {null};
		assertArrayEquals(nullResult, complete(STORE, new Object[] {new Object[] {M1}}));
		assertArrayEquals(nullResult, complete("stubs/missing.txt", new Object[] {new Object[] {M1}, new Integer[] {1}}));
		assertArrayEquals(nullResult, complete(STORE, new Object[] {new Object[] {M1}, new Integer[] {null}}));
		assertEquals(0, ids(new Integer[] {1}).length);
		assertEquals(0, ids(new Integer[] {1}, "PLMIDv2(,M1L,M1M,Class/Model,PLM1)").length);
	}
}
