/*
 * Holds a three-part version, each part from 0 to 255, and packs the parts into one int, so
 * ordering, equality and hashing all rest on that single value. BASE is a fixed 1.3.61 instance.
 */
package version;

public final class Version implements Comparable {

  public static final Version BASE = new Version(1, 3, 61);


  public final int major;
  public final int minor;
  public final int patch;

  // All three components packed into one int for comparison
  public final int packed;

  public Version(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;

    boolean valid = 0 <= major
        && major <= 255
        && 0 <= minor
        && minor <= 255
        && 0 <= patch
        && patch <= 255;

    if (!valid) {
      throw new IllegalArgumentException(
          "Version components are out of range: " + major + "." + minor + "." + patch);
    }

    // Shift binds looser than multiplication, so this is major << 16 plus minor << 8 plus patch;
    // BASE 1.3.61 packs to 65536 + 768 + 61 = 66365.
    this.packed = (major << 2 * 8) + (minor << 8) + patch;
  }

  @Override
  public int compareTo(Object o) {
    Version other = (Version) o;
    // Packed values lie between 0 and 16777215, so the subtraction cannot overflow; 1.3.61 against
    // 1.4.0 gives 66365 - 66560 = -195.
    return this.packed - other.packed;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    Version other = obj instanceof Version ? (Version) obj : null;

    if (other == null) {
      return false;
    }

    return this.packed == other.packed;
  }

  @Override
  public int hashCode() {
    return packed;
  }

  @Override
  public String toString() {
    return major + "." + minor + "." + patch;
  }
}
