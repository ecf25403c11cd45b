/*
 * Captures a throwable's printed stack trace and keeps the one frame that follows the last frame
 * mentioning a marker, so a logger can report its caller's file and line. The constructor extracts
 * that frame into stackLine. getFileName and getLineNumber parse it lazily, caching results in
 * transient fields that are rebuilt from the serialized stackLine.
 */
package com.lordavo.financial.steward.log;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public class StackLocator implements Serializable {
	
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private static final int separatorLength = LINE_SEPARATOR.length();
	private static StringWriter stringWriter = new StringWriter();
	private static PrintWriter printWriter = new PrintWriter(stringWriter);
	private static boolean debugSupported = false;
	transient String lineNumber;
	transient String fileName;
	/**
	 * Normally the text after "at " in one frame, such as "com.x.A.m(B.java:42)"; with debug
	 * support the whole line is kept; null when any search step fails.
	 */
	private String stackLine;
	
	static {
		Class debugSupportClass = null;

		try {
			debugSupportClass = Class.forName("com.ibm.uvm.tools.DebugSupport");
		} catch (Throwable e) {
		}

		if (debugSupportClass != null) {
			debugSupported = true;
		}
	}

	public StackLocator(Throwable throwable, String marker) {
		if (throwable == null)
			return;
		String stack = null;

		// The writer is static and shared, so it is locked while printing and emptied afterwards
		// for the next caller.
		synchronized (stringWriter) {
			throwable.printStackTrace(printWriter);
			stack = stringWriter.toString();
			StringBuffer buffer = stringWriter.getBuffer();
			buffer.setLength(0);
		}

		int index = stack.lastIndexOf(marker);

		if (index == -1)
			return;

		// Moves to the end of the marker's line and then past the separator, so index starts the
		// next frame and start ends it.
		index = stack.indexOf(LINE_SEPARATOR, index);

		if (index == -1)
			return;
		index += separatorLength;

		int start = stack.indexOf(LINE_SEPARATOR, index);

		if (start == -1)
			return;

		if (debugSupported) {
			stackLine = stack.substring(index, start);
		} else {
			index = stack.lastIndexOf("at ", start);
			if (index == -1)
				return;

			stackLine = stack.substring(index + 3, start);
		}
	}

	/**
	 * Returns the text between the '(' and the last ':', which is "B.java" in that example, and
	 * caches it in fileName.
	 */
	public String getFileName() {
		if (stackLine == null)
			return "";
		String name = null;
		if (fileName == null) {
			int colonIndex = stackLine.lastIndexOf(':');
			if (colonIndex == -1) {
				name = "";
			} else {
				int openParenIndex = stackLine.lastIndexOf('(',
						colonIndex - 1);
				name = stackLine.substring(openParenIndex + 1,
						colonIndex);
			}
			fileName = name;
		}
		return fileName;
	}

	/**
	 * Returns the text after the last ':' before ')', which is "42" in that example, and caches it
	 * in lineNumber.
	 */
	public String getLineNumber() {
		if (stackLine == null)
			return "";

		String name = null;
		if (lineNumber == null) {
			int closeParenIndex = stackLine.lastIndexOf(')');
			int colonIndex = stackLine.lastIndexOf(':',
					closeParenIndex - 1);
			if (colonIndex == -1) {
				name = "";
			} else {
				name = stackLine.substring(colonIndex + 1,
						closeParenIndex);
			}
			lineNumber = name;
		}
		return lineNumber;
	}
}
