/*
 * TabModel subtype with no members of its own, distinguished only by type.
 */
package com.garvolor.emoji.models;

public class HListTabItem extends TabModel {
}
