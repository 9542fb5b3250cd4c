/*
 * Empty class with no fields or methods; it holds no state.
 */
package app.im.model;

public class ImModel {
}
