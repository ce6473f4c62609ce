package i.a;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * An immutable map of typed keys to values.
 */
public final class a {

  /**
   * Shared empty instance that new builders start from.
   */
  public static final a a_4 = new a(Collections.emptyMap());

  public final Map<c_2<?>, Object> b;

  public a(Map<c_2<?>, Object> data) {
    this.b = data;
  }


  /**
   * Create a new builder
   * @return a builder
   */
  public static b a() {
    return new b(a_4);
  }

  /**
   * Get a builder initiated with the keys of this instance.
   *
   * @return a builder that is already initialized with data from this instance
   */
  public b b() {
    return new b(this);
  }

  public static final class b {

    /**
     * Null until the first value is set; a() then returns the base unchanged.
     */
    public Map<c_2<?>, Object> b;
    public a a;

    public b(a base) {
      this.a = base;
    }

    /**
     * Builds the result, keeping the base entries whose keys were not set.
     */
    public a a() {
      // Keys set on the builder win; base entries fill only the keys that were not set.
      if (b != null) {
        for (Map.Entry<c_2<?>, Object> entry : a.b.entrySet()) {
          if (!b.containsKey(entry.getKey())) {
            b.put(entry.getKey(), entry.getValue());
          }
        }
        a = new a(b);
        // Clearing the map means a later set starts a fresh map and does not change the instance
        // already returned.
        b = null;
      }
      return a;
    }

    /**
     * Set the value for a key.
     *
     * @return this
     */
    public <T> b b(c_2<T> key, T value) {
      if (b == null) {
        // Allocate the map lazily, only when there will be data.
        b = new IdentityHashMap<>(1);
      }
      b.put(key, value);
      return this;
    }
  }

  /**
   * A key identified by its name.
   */
  public static final class c_2<T> {
    /**
     * Used only as the text of toString.
     */
    public final String a;

    public c_2(String name) {
      this.a = name;
    }

    @Override
    public String toString() {
      return a;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || o.getClass() != a.class) {
      return false;
    }

    a other = (a) o;

    // Sizes must match, so for every key on this side checking containment and value equality is
    // enough.
    if (b.size() != other.b.size()) {
      return false;
    }

    for (Map.Entry<c_2<?>, Object> entry : b.entrySet()) {
      if (!other.b.containsKey(entry.getKey())) {
        return false;
      }

      if (!java.util.Objects.equals(entry.getValue(), other.b.get(entry.getKey()))) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;

    // Summing per-entry hashes makes the result independent of iteration order.
    for (Map.Entry<c_2<?>, Object> entry : b.entrySet()) {
      hash += Arrays.hashCode(new Object[] {entry.getKey(), entry.getValue()});
    }

    return hash;
  }

  @Override
  public String toString() {
    return b.toString();
  }

}
