/*
 * Empty class with no fields or methods.
 */
package app.ui.adapter;

public class PlaceholderHolder {
}
