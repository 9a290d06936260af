/*
 * Expects toString to end the description, header, body and footer, in that order, each with a
 * newline then a carriage return.
 */
package org.fenvitra.language.exercise;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MethodDeclarationTest {

	@Test
	public void toStringJoinsDescriptionHeaderBodyAndFooter() {
		MethodDeclaration declaration = new MethodDeclaration(null, "/** adds */", "int add() {", "}", "return 1;");
		assertEquals("/** adds */\n\rint add() {\n\rreturn 1;\n\r}\n\r", declaration.toString());
	}
}
