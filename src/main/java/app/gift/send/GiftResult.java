/*
 * Outcome of a gift asset query: gift id, list position and status, where 2 means downloaded and
 * handleGiftList uses 1 for a failed query.
 */
package app.gift.send;

public class GiftResult {
  public int rid;
  public int pos;
  public int status;
}
