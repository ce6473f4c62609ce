package app.sticker;

/**
 * Stateless no-op callback, so the single INSTANCE is shared.
 */
public final class PackDetailsCallback implements g.f.f_2 {
  @Override
  public final void a() {
  }

  public static final PackDetailsCallback INSTANCE = new PackDetailsCallback();

}
