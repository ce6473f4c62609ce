package com.garvolor.emoji.db;

import e.y.k_2;

/**
 * Declares no DAOs; the tables are created by its implementation.
 */
public abstract class StickersAppDatabaseOld extends k_2 {

}
