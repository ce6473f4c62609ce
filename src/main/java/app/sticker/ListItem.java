/*
 * Marker type for list entries; it declares no methods and only makes implementers Serializable.
 */
package app.sticker;

import java.io.Serializable;

public interface ListItem extends Serializable {
  }
