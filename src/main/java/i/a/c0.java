/*
 * Generic interface whose method e returns an Id, a holder of one final long d.
 */
package i.a;

/**
 * An entry of the registry a0 (a minified copy of a library type): e() gives its id holder,
 * whose field d is the id a0 keys it by.
 */
public interface c0<T> {
  Id e();

  final class Id {
    public final long d;

    public Id(long d) {
      this.d = d;
    }
  }
}
