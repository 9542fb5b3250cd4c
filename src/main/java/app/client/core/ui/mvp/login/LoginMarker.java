package app.client.core.ui.mvp.login;

/**
 * Marker interface with no methods.
 */
public interface LoginMarker {
}
