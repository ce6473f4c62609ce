/*
 * Declares an abstract Room database that has no DAO accessors.
 */
package com.garvolor.emoji.db;

import androidx.room.RoomDatabase;

public abstract class StickersAppDatabaseOld extends RoomDatabase {

}
