/*
 * Holds one framework method together with its description, header and body text. Only the body
 * can be replaced after construction, so callers can rewrite code while the rest stays fixed.
 */
package org.fenvitra.language;

import org.fenvitra.xml.schema.framework.Method;

public class MethodDeclaration {
  private final Method m;
  private final String methodDescription;
  private final String methodHeader;
  private String methodBody;
  
  public MethodDeclaration (Method m, String methodDescription, String methodHeader, 
      String methodFooter, String methodBody) {
    this.m = m;
    this.methodDescription = methodDescription;
    this.methodHeader = methodHeader;
    this.methodBody = methodBody;
  }
  
  public Method getM() {
    return this.m;
  }
  
  public String getMethodDescription () {
    return this.methodDescription;
  }
  
  public String getMethodHeader () {
    return this.methodHeader;
  }
  
  public String getMethodBody () {
    return this.methodBody;
  }
  
  /**
   * This is the only mutator, used to swap in new body text.
   */
  public void setMethodBody (String methodBody) {
    this.methodBody = methodBody;
  }
  
  @Override
  public String toString () {
    // Each part is followed by "\n\r", and a null part prints as "null".
    return this.methodDescription + "\n\r" + this.methodHeader + "\n\r" + 
        this.methodBody + "\n\r";
  }
}
