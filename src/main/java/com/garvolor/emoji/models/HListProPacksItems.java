/*
 * HListItems row that adds one bg string.
 */
package com.garvolor.emoji.models;

public class HListProPacksItems extends HListItems {
    public String bg;
}
