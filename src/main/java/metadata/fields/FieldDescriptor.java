/*
 * Holds a field name and a properties map as one value, and equality and hashing cover both parts.
 */
package metadata.fields;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

  public final String name;
  public final Map properties;

  /**
   * Takes the map first and the name second. Neither is checked for null, but equals and hashCode
   * call methods on both fields.
   */
  public FieldDescriptor(Map properties, String name) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor withName(String str) {
    return new FieldDescriptor(Collections.EMPTY_MAP, str);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
    return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
  }

  @Override
  public final int hashCode() {
    return properties.hashCode() + (name.hashCode() * 31);
  }

  @Override
  public final String toString() {
    // Prints only the map's values, so its keys do not appear in the text.
    return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
  }
}
