/*
 * Keeps a process-wide registry, a0.b, of entries in three concurrent maps keyed by a Long id. The
 * static helpers add and remove an entry under the id read from entry.e().d. The nested class b
 * reads a TLS session's cipher suite and leading certificates, and logs at FINE level when the
 * peer is unverified.
 */
package i.a;

import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * A registry which keeps entries by their id.
 */
public final class a0 {
  public static final Logger a = Logger.getLogger(a0.class.getName());

  public static final a0 b = new a0();

  /**
   * This is a skip-list map, so iterating over it yields ids in ascending order.
   */
  public final ConcurrentNavigableMap<Long, c0<?>> c;

  public final ConcurrentMap<Long, c0<?>> d;

  public final ConcurrentMap<Long, c0<?>> e;

  public a0() {
    // maps created but not kept
    new ConcurrentSkipListMap<>();
    c = new ConcurrentSkipListMap<>();
    d = new ConcurrentHashMap<>();
    e = new ConcurrentHashMap<>();
    new ConcurrentHashMap<>();
  }

  /**
   * put replaces any entry already stored under the same id.
   */
  public static <T extends c0<?>> void a(Map<Long, T> map, T entry) {
    T previous = map.put(entry.e().d, entry);
  }

  public static <T extends c0<?>> void b(Map<Long, T> map, T entry) {
    // Removing an id that is not present leaves the map unchanged.
    T previous = map.remove(Long.valueOf(entry.e().d));
  }

  public static final class b {
    public b(SSLSession session) {
      session.getCipherSuite();
      Certificate[] localCertificates = session.getLocalCertificates();
      // getLocalCertificates returns null when no local certificate was sent; otherwise index 0 is
      // this side's own end certificate.
      Certificate localCert = localCertificates == null ? null : localCertificates[0];
      try {
        Certificate[] peerCertificates = session.getPeerCertificates();
        Certificate peerCert = peerCertificates == null ? null : peerCertificates[0];
      } catch (SSLPeerUnverifiedException e) {
        a0.a.log(
            Level.FINE,
            String.format("Peer cert not available for peerHost=%s", session.getPeerHost()),
            e);
      }
    }
  }

}
