/*
 * Marker view contract typed on Object, with no members of its own.
 */
package app.gift.callback;

import app.module.core.ui.mvp.base.BaseView;

public interface ResultCallback extends BaseView<Object> {
}
