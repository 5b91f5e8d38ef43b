// Stand-in for the PLM server's bridge that calls a Java class from its procedures. Its main does the
// server's part for a try from a shell:
//   java -cp target/classes com.lanvebex.vplm.procQL.JavaInvocationWrapper <class name> <store file> <levels, comma-separated> <model id>...
package com.lanvebex.vplm.procQL;

import java.util.Arrays;

public abstract class JavaInvocationWrapper {

	protected abstract Object[] doInvoke(String jniWrapContextInfo, Object[] args, boolean[] errExceptionCases) throws Exception;

	public static void main(String[] args) throws Exception {
		JavaInvocationWrapper wrapper = (JavaInvocationWrapper) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] levelTexts = args[2].split(",");
		Integer[] levels = new Integer[levelTexts.length];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = Integer.valueOf(levelTexts[i].trim());
		}
		Object[] models = Arrays.copyOfRange(args, 3, args.length, Object[].class);
		System.out.println(Arrays.deepToString(wrapper.doInvoke(args[1], new Object[] {models, levels}, new boolean[1])));
	}
}
