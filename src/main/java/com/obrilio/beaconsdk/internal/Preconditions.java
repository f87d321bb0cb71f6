/*
 * Static checks that throw NullPointerException or IllegalArgumentException when a condition
 * fails, and otherwise return the checked reference so a call can sit inside an assignment. The
 * templated checkArgument builds its message with format only on failure, so a passing check does
 * no string work.
 */
package com.obrilio.beaconsdk.internal;

public class Preconditions {
  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
  
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
  
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }
  
  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }
  
  public static void checkArgument(boolean expression, String errorMessageTemplate, Object[] errorMessageArgs) {
    if (!expression) {
      throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
    }
  }
  
  /**
   * Each "%s" is replaced in order by the next argument, and a null template becomes "null".
   * Surplus arguments are appended in brackets, and placeholders with no argument left stay as
   * written. For example, template "a %s" with args {1, 2} gives "a 1 [2]". args must be non-null
   * because its length is read first.
   */
  static String format(String template, Object[] args) {
    template = String.valueOf(template);
    
    // Reserves 16 extra characters per argument; this only sizes the buffer.
    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    int templateStart = 0;
    int i = 0;
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template.substring(templateStart, placeholderStart));
      builder.append(args[(i++)]);
      templateStart = placeholderStart + 2;
    }
    builder.append(template.substring(templateStart));
    
    if (i < args.length) {
      builder.append(" [").append(args[(i++)]);
      while (i < args.length) {
        builder.append(", ").append(args[(i++)]);
      }
      builder.append(']');
    }
    
    return builder.toString();
  }
}
