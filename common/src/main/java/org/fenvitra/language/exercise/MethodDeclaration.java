/*
 * Keeps one framework method as four text parts: description, header, body and footer. Only the
 * body can change after construction, so new code can replace it while the text around it stays
 * fixed.
 */
package org.fenvitra.language.exercise;

import org.fenvitra.xml.schema.framework.Method;

public class MethodDeclaration {

	private final Method m;
	private final String methodDescription;
	private final String methodHeader;
	private final String methodFooter;
	private String methodBody;

	public MethodDeclaration(Method m, String methodDescription, String methodHeader, String methodFooter,
			String methodBody) {
		this.m = m;
		this.methodDescription = methodDescription;
		this.methodHeader = methodHeader;
		this.methodFooter = methodFooter;
		this.methodBody = methodBody;
	}

	public Method getM() {
		return m;
	}

	public String getMethodDescription() {
		return methodDescription;
	}

	public String getMethodHeader() {
		return methodHeader;
	}

	public String getMethodFooter() {
		return methodFooter;
	}

	public String getMethodBody() {
		return methodBody;
	}

	public void setMethodBody(String methodBody) {
		this.methodBody = methodBody;
	}

	@Override
	public String toString() {
		// Joins the parts in order, each followed by "\n\r" (newline, then carriage return). A
		// null part shows up as the text "null".
		return this.methodDescription + "\n\r" + this.methodHeader + "\n\r" + this.methodBody + "\n\r"
				+ this.methodFooter + "\n\r";
	}
}
