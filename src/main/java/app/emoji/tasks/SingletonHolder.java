/*
 * Holds a single shared instance; the class has no other members.
 */
package app.emoji.tasks;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
