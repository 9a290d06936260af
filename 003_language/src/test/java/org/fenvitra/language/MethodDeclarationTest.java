/*
 * Expects toString to end the description, header and body each with a newline then a carriage
 * return, leaving out the footer argument "}".
 */
package org.fenvitra.language;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MethodDeclarationTest {
  @Test
  public void toStringJoinsDescriptionHeaderAndBodyWithoutTheFooter() {
    MethodDeclaration declaration = new MethodDeclaration(null, "/** adds */", "int add() {", "}", "return 1;");
    assertEquals("/** adds */\n\rint add() {\n\rreturn 1;\n\r", declaration.toString());
  }
}
