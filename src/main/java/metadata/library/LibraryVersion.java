/*
 * Pairs a library name with a version string as one value, and equality, hashing and text all use
 * both fields.
 */
package metadata.library;

import helpers.FragmentHelper;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only version is checked here. A null libraryName is accepted, but equals and hashCode later
    // call methods on it.
    if (version != null) {
      this.version = version;
    } else {
      throw new NullPointerException("Null version");
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LibraryVersion) {
      LibraryVersion libraryVersion = (LibraryVersion) obj;
      return libraryName.equals(libraryVersion.libraryName) && version.equals(libraryVersion.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // XORs the name hash with 1000003, multiplies by 1000003 (wrapping on int overflow), then XORs
    // in the version hash.
    return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
    sb.append(libraryName);
    sb.append(", version=");
    return FragmentHelper.build(sb, version, "}");
  }
}
