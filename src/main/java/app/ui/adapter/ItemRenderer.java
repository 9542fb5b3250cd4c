/*
 * Renders an item in two steps: createView builds the view for a position, then bindView fills it
 * with an entity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

public interface ItemRenderer<T> {

    //create template view
    View createView(Context context, int position);

    //bind data
    void bindView(Context context, int position, T entity);

}
