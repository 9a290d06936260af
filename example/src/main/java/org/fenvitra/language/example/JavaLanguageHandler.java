package org.fenvitra.language.example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.fenvitra.language.LanguageHandler;
import org.fenvitra.language.Result;
import org.fenvitra.language.exercise.MethodDeclaration;
import org.fenvitra.xml.schema.framework.Framework;
import org.fenvitra.xml.schema.framework.Method;

/**
 * A small language plug-in for Java sources: it finds the methods that Framework.xml names and
 * compiles the sources with the JDK's own compiler.
 */
public class JavaLanguageHandler extends LanguageHandler<MethodDeclaration> {

  public JavaLanguageHandler(String root) {
    super(root);
  }

  @Override
  protected String getLanguageDelimiter() {
    return ".java";
  }

  /**
   * Finds the method by its name among the sources.
   * @param method The method to look for.
   * @param modifiedCode Not used by this plug-in.
   * @return The comment line above the method (or an empty description), its header line, its
   *         body and its closing brace; null if no source holds the method.
   */
  @Override
  protected MethodDeclaration getMethodDeclaration(Method method, boolean modifiedCode) {
    for (File source : sources) {
      List<String> lines = readLines(source);
      for (int i = 0; i < lines.size(); i++) {
        String header = lines.get(i);
        if (header.matches(".*\\b" + method.getName() + "\\s*\\(.*\\{\\s*")) {
          String above = i > 0 ? lines.get(i - 1).trim() : "";
          String description = above.startsWith("//") || above.startsWith("/*") || above.startsWith("*") ? above : "";
          // The body ends before the line that closes the header's brace.
          long depth = 1;
          int end = i;
          while (depth > 0) {
            String line = lines.get(++end);
            depth += line.chars().filter(c -> c == '{').count() - line.chars().filter(c -> c == '}').count();
          }
          String body = String.join("\n", lines.subList(i + 1, end));
          return new MethodDeclaration(method, description, header, lines.get(end), body);
        }
      }
    }
    return null;
  }

  private static List<String> readLines(File file) {
    try {
      return Files.readAllLines(file.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  protected void saveMethodDeclaration(MethodDeclaration methodDeclaration, boolean modifiedCode) {
  }

  /**
   * Compiles the sources into root/build.
   * @param modifiedCode Not used by this plug-in.
   * @return Whether the compiler passed, with its messages.
   */
  @Override
  public Result compile(boolean modifiedCode) {
    List<String> arguments = new ArrayList<>(List.of("-d", root + File.separator + "build"));
    sources.forEach(f -> arguments.add(f.getPath()));
    ByteArrayOutputStream messages = new ByteArrayOutputStream();
    int status = ToolProvider.getSystemJavaCompiler().run(null, messages, messages, arguments.toArray(new String[0]));
    return new Result(status == 0, messages.toString());
  }

  @Override
  public List<Result> runTests(boolean modifiedCode) {
    return null;
  }

  @Override
  public void applyModifications() {
  }

  @Override
  protected Framework generateMethodsFromFramework() {
    return null;
  }
}
