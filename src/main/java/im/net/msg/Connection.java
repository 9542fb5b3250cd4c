/*
 * Declares an empty Connection class with no members.
 */
package im.net.msg;

public class Connection {
}
